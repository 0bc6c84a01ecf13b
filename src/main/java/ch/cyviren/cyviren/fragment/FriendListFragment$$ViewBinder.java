/*
 * Wires the friend list layout into FriendListFragment: the list, progress view, swipe-refresh
 * layout, coordinator and empty-state view are looked up by id, and each one must be present.
 * unbind sets the same five fields to null, after which calls such as hideLoading or showEmptyView
 * would find no view.
 */
package ch.cyviren.cyviren.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.cyviren.cyviren.R;

public class FriendListFragment$$ViewBinder<T extends FriendListFragment> implements ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = view;
  }

  @Override public void unbind(T target) {
    target.rvList = null;
    target.mProgress = null;
    target.refresh = null;
    target.coordinator = null;
    target.empty = null;
  }
}
