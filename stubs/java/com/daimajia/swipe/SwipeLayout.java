/* Stand-in for AndroidSwipeLayout's SwipeLayout (com.daimajia.swipe), a UI library that no registry here serves. */
package com.daimajia.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose top child (the surface, its last child) is dragged to the left to show the bottom
 * view (its first child) along the right edge. In LayDown mode the bottom view stays under the
 * surface; in PullOut mode it slides in next to it. A release past half of the bottom view's width,
 * or a fling to the left, opens the row; otherwise it closes again.
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        LayDown,
        PullOut
    }

    /**
     * The stub's listener has only these three callbacks, while the library's SwipeListener also
     * has onStartOpen, onStartClose and onHandRelease, which nothing here ever calls.
     */
    public interface SwipeListener {

        /**
         * The surface moved; leftOffset is its left edge relative to the closed position (negative
         * while open).
         */
        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private enum Status {
        Open,
        Middle,
        Close
    }

    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private ShowMode showMode = ShowMode.PullOut;
    private boolean swipeEnabled = true;
    private int surfaceOffset = 0;
    private Status status = Status.Close;
    /**
     * Set by open() before the first layout, when the bottom view's width is not known yet.
     */
    private boolean openOnLayout = false;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        swipeListeners.remove(listener);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    /**
     * Slides the surface back over the bottom view.
     */
    public void close() {
        close(true);
    }

    void close(boolean smooth) {
        openOnLayout = false;
        moveSurfaceTo(0, smooth);
    }

    /**
     * Package-private in this stub, while the library makes open(boolean) public and also offers a
     * public open() with no argument.
     */
    void open(boolean smooth) {
        if (!ViewCompat.isLaidOut(this)) {
            openOnLayout = true;
            return;
        }
        moveSurfaceTo(-bottomWidth(), smooth);
    }

    private void moveSurfaceTo(int offset, boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        if (smooth && ViewCompat.isLaidOut(this)) {
            if (dragHelper.smoothSlideViewTo(surface, getPaddingLeft() + offset, surface.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            dragHelper.abort();
            surfaceOffset = offset;
            if (ViewCompat.isLaidOut(this)) {
                placeChildren();
            }
            dispatchOffset();
        }
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private int bottomWidth() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (openOnLayout) {
            openOnLayout = false;
            surfaceOffset = -bottomWidth();
            placeChildren();
            dispatchOffset();
            return;
        }
        surfaceOffset = Math.max(-bottomWidth(), Math.min(0, surfaceOffset));
        placeChildren();
    }

    /**
     * Puts the surface at the current offset and the bottom view on the right edge (LayDown) or
     * just right of the surface (PullOut).
     */
    private void placeChildren() {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        int surfaceLeft = getPaddingLeft() + surfaceOffset;
        surface.layout(surfaceLeft, surface.getTop(), surfaceLeft + surface.getMeasuredWidth(), surface.getBottom());
        View bottom = getBottomView();
        if (bottom != null) {
            int bottomLeft;
            if (showMode == ShowMode.PullOut) {
                bottomLeft = surface.getRight();
            } else {
                bottomLeft = getWidth() - getPaddingRight() - bottom.getMeasuredWidth();
            }
            bottom.layout(bottomLeft, bottom.getTop(), bottomLeft + bottom.getMeasuredWidth(), bottom.getBottom());
        }
    }

    private void dispatchOffset() {
        for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            listener.onUpdate(this, surfaceOffset, 0);
        }
        Status newStatus;
        int width = bottomWidth();
        if (surfaceOffset == 0) {
            newStatus = Status.Close;
        } else if (width > 0 && surfaceOffset == -width) {
            newStatus = Status.Open;
        } else {
            newStatus = Status.Middle;
        }
        if (newStatus == status) {
            return;
        }
        status = newStatus;
        if (newStatus == Status.Open) {
            for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                listener.onOpen(this);
            }
        } else if (newStatus == Status.Close) {
            for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                listener.onClose(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return swipeEnabled && child == getSurfaceView() && getBottomView() != null;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return bottomWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int closedLeft = getPaddingLeft();
            return Math.max(closedLeft - bottomWidth(), Math.min(closedLeft, left));
        }

        /**
         * The surface moves only sideways, and only to the left, so the bottom view always shows
         * along the right edge. The library also supports left, top and bottom drag edges.
         */
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            surfaceOffset = left - getPaddingLeft();
            placeChildren();
            dispatchOffset();
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = bottomWidth();
            boolean open = xvel < -dragHelper.getMinVelocity()
                    || (xvel <= dragHelper.getMinVelocity() && surfaceOffset < -width / 2);
            int targetLeft = getPaddingLeft() + (open ? -width : 0);
            if (dragHelper.settleCapturedViewAt(targetLeft, releasedChild.getTop())) {
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        }
    }
}
