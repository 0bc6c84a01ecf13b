/* Stand-in for SmoothAppBarLayout's PagerAdapter callbacks (me.henrytao.smoothappbarlayout.PagerAdapter), a UI library that no registry here serves. */
package me.henrytao.smoothappbarlayout;

/**
 * Callbacks a ViewPager adapter implements to keep its pages in step with a SmoothAppBarLayout.
 */
public interface PagerAdapter {

    /**
     * Scrolls a page's scrolling view to a vertical offset, then runs the runnable (if not null).
     */
    interface OnSyncOffsetRunnable {

        void onSyncOffset(int position, int offset, Runnable runnable);
    }
}
