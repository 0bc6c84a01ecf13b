/*
 * Turns a press-and-release on one view into horizontal swipe callbacks. The constructor registers
 * this object as that view's touch listener. onTouch records the down point; on release it
 * compares horizontal and vertical travel and calls onLeftToRightSwipe or onRightToLeftSwipe.
 * Those methods forward the view and a SwipeTypeEnum to the listener set with setOnSwipeListener.
 * Other touch actions are handed to the view's own onTouchEvent.
 */
package ch.cyviren.cyviren.helpers;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class SwipeDetector implements View.OnTouchListener {

    public static enum SwipeTypeEnum {RIGHT_TO_LEFT, LEFT_TO_RIGHT}

    private float downX, downY, upX, upY;

    private View v;

    /**
     * Horizontal travel in pixels that a swipe must exceed; setMinDistanceInPixels changes it and
     * returns this for chaining.
     */
    private int min_distance = 100;

    public SwipeDetector(View v) {
        this.v = v;
        v.setOnTouchListener(this);
    }

    public void setOnSwipeListener(onSwipeEvent listener) {
        try {
            swipeEventListener = listener;
        } catch (ClassCastException e) {
            Log.e("ClassCastException",
                    "please pass SwipeDetector.onSwipeEvent Interface instance", e);
        }
    }

    public void onRightToLeftSwipe() {
        //Detect right to left swipe event
        if (swipeEventListener != null)
            swipeEventListener.SwipeEventDetected(v, SwipeTypeEnum.RIGHT_TO_LEFT);
        else Log.e("SwipeDetector error",
                "please pass SwipeDetector.onSwipeEvent Interface instance");
    }

    public void onLeftToRightSwipe() {
        //Detect left to right swipe event
        if (swipeEventListener != null)
            swipeEventListener.SwipeEventDetected(v, SwipeTypeEnum.LEFT_TO_RIGHT);
        else Log.e("SwipeDetector error",
                "please pass SwipeDetector.onSwipeEvent Interface instance");
    }


    /**
     * Stays null until setOnSwipeListener is called; swipes detected before then are only logged.
     */
    private onSwipeEvent swipeEventListener;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                // Consuming the down event is what makes Android deliver the later up event to
                // this listener.
                return true;
            }
            case MotionEvent.ACTION_UP: {
                upX = event.getX();
                upY = event.getY();

                // A positive deltaX means the finger moved left. For example, down at x=300 and up
                // at x=150 gives deltaX=150, which exceeds 100 and triggers onRightToLeftSwipe.
                float deltaX = downX - upX;
                float deltaY = downY - upY;

                // swipe horizontal?
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    if (Math.abs(deltaX) > this.min_distance) {
                        // left or right
                        if (deltaX < 0) {
                            this.onLeftToRightSwipe();
                            return true;
                        }
                        if (deltaX > 0) {
                            this.onRightToLeftSwipe();
                            return true;
                        }
                    } else {
                        return false; // We don't consume the event
                    }
                }
                return true;
            }

            default: {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Any other action, such as a move, goes to the view's own handler and is reported
                // as not consumed.
                v.onTouchEvent(event);
                return false;
            }
        }
    }

    public interface onSwipeEvent {
        public void SwipeEventDetected(View v, SwipeTypeEnum SwipeType);
    }

    public SwipeDetector setMinDistanceInPixels(int min_distance){
        this.min_distance = min_distance;
        return this;
    }
}
