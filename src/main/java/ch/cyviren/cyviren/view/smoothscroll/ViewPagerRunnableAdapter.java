/*
 * Adds the pager's offset-sync callback to ViewPagerAdapter: the scroll view of the page at a
 * position is moved to a requested vertical offset, and the runnable runs afterwards. Only
 * RecyclerView and NestedScrollView pages are moved; for any other view, or none, nothing scrolls
 * and the runnable is not run.
 */
package ch.cyviren.cyviren.view.smoothscroll;

import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.henrytao.smoothappbarlayout.PagerAdapter.OnSyncOffsetRunnable;

public class ViewPagerRunnableAdapter extends ViewPagerAdapter implements
    OnSyncOffsetRunnable {

  public ViewPagerRunnableAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public void onSyncOffset(int position, final int offset, Runnable runnable) {
    View view = getScrollView(position);
    if (view instanceof RecyclerView) {
      // Offset zero jumps straight to the first item rather than computing a distance.
      if (offset == 0) {
        ((RecyclerView) view).scrollToPosition(0);
      } else {
        // RecyclerView is scrolled relatively by the difference from its current offset, e.g.
        // current 120 and target 300 scrolls down by 180.
        view.scrollBy(0,
            offset - ((RecyclerView) view).computeVerticalScrollOffset());
      }
      if (runnable != null) {
        runnable.run();
      }
    } else if (view instanceof NestedScrollView) {
      // NestedScrollView accepts an absolute position, so no difference is needed.
      view.scrollTo(0, offset);
      if (runnable != null) {
        runnable.run();
      }
    }
  }
}
