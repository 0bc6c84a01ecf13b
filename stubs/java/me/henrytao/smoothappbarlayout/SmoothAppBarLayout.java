/* Stand-in for SmoothAppBarLayout (me.henrytao.smoothappbarlayout.SmoothAppBarLayout), a UI library that no registry here serves. */
package me.henrytao.smoothappbarlayout;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * An AppBarLayout that can bring the scrolling content back in line with its own collapse offset.
 * syncOffsetDelayed() waits for pending layout, then asks the adapter of the ViewPager next to the
 * bar (when it implements PagerAdapter.OnSyncOffsetRunnable) to scroll the current page to the
 * height the bar is collapsed by.
 */
public class SmoothAppBarLayout extends AppBarLayout {

    private static final long SYNC_DELAY_MS = 100L;

    /**
     * The bar's current offset: 0 when expanded, minus the total scroll range when collapsed.
     */
    private int currentOffset = 0;

    private final Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            syncOffset();
        }
    };

    public SmoothAppBarLayout(Context context) {
        super(context);
        trackOffset();
    }

    public SmoothAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackOffset();
    }

    private void trackOffset() {
        addOnOffsetChangedListener(new OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                currentOffset = verticalOffset;
            }
        });
    }

    public void syncOffsetDelayed() {
        removeCallbacks(syncRunnable);
        postDelayed(syncRunnable, SYNC_DELAY_MS);
    }

    private void syncOffset() {
        ViewPager pager = findViewPager();
        if (pager != null && pager.getAdapter() instanceof PagerAdapter.OnSyncOffsetRunnable) {
            ((PagerAdapter.OnSyncOffsetRunnable) pager.getAdapter())
                    .onSyncOffset(pager.getCurrentItem(), -currentOffset, null);
        }
    }

    /**
     * The first ViewPager among the bar's siblings and their descendants.
     */
    private ViewPager findViewPager() {
        ViewParent parent = getParent();
        if (!(parent instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) parent;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child != this) {
                ViewPager found = findViewPager(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ViewPager findViewPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager found = findViewPager(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
