/*
 * Callback for reporting an ObservableScrollView's new and previous scroll positions.
 */
package ch.cyviren.cyviren.view.smoothscroll;

public interface ScrollViewListener {
  void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
