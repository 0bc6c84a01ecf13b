/*
 * Binds the view with the platform id android.R.id.list into the fragment's rvList field and
 * clears that field again on unbind; findRequiredView fails the bind if the layout lacks that
 * view.
 */
package ch.cyviren.cyviren.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class FollowUserTipFragment$$ViewBinder<T extends FollowUserTipFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'rvList'");
    target.rvList = finder.castView(view, android.R.id.list, "field 'rvList'");
  }

  @Override public void unbind(T target) {
    target.rvList = null;
  }
}
