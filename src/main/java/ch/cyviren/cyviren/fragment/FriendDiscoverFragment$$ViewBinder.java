/*
 * Looks up the list, progress view, swipe-refresh layout and coordinator in the inflated layout by
 * resource id and assigns them to the fragment's fields, failing if any of them is absent. unbind
 * sets all four fields back to null, so the fragment must not touch them after that.
 */
package ch.cyviren.cyviren.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.cyviren.cyviren.R;

public class FriendDiscoverFragment$$ViewBinder<T extends FriendDiscoverFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = view;
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.coordinator, "field 'coordinator'");
    target.coordinator = finder.castView(view, R.id.coordinator, "field 'coordinator'");
  }

  @Override public void unbind(T target) {
    target.rvList = null;
    target.mProgress = null;
    target.refresh = null;
    target.coordinator = null;
  }
}
