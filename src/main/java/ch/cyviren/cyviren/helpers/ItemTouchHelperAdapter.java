/*
 * Receives swipe direction callbacks along with the swiped item's adapter position.
 */
package ch.cyviren.cyviren.helpers;

public interface ItemTouchHelperAdapter {

    void onSwipeRight(int position);
    void onSwipeLeft(int position);
}
