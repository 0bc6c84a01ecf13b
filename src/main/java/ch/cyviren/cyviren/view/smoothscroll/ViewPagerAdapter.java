package ch.cyviren.cyviren.view.smoothscroll;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fixed list of titled fragments, in the order they were added (the titles
 * become the tab labels with TabLayout.setupWithViewPager). It also hands out each page's
 * scrolling view.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

  private final List<Fragment> fragments = new ArrayList<>();
  private final List<String> titles = new ArrayList<>();

  public ViewPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  /**
   * Pages must be added before the adapter is set on the pager.
   */
  public void addFragment(Fragment fragment, String title) {
    fragments.add(fragment);
    titles.add(title);
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles.get(position);
  }

  /**
   * The scrolling view of the page, or null when the page does not expose one (it must implement
   * ch.cyviren.cyviren.view.ObservableScrollView).
   */
  public View getScrollView(int position) {
    Fragment fragment = getItem(position);
    if (fragment instanceof ch.cyviren.cyviren.view.ObservableScrollView) {
      return ((ch.cyviren.cyviren.view.ObservableScrollView) fragment).getScrollView();
    }
    return null;
  }
}
