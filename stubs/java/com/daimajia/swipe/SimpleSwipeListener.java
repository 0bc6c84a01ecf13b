/* Stand-in for AndroidSwipeLayout's SimpleSwipeListener (com.daimajia.swipe), a UI library that no registry here serves. */
package com.daimajia.swipe;

/**
 * A SwipeListener with empty callbacks, to override selectively.
 */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

    @Override
    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
    }

    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}
