/*
 * Copies five views of a SearchFriends layout into the activity's fields in bind and clears the
 * same fields in unbind. findRequiredView from ButterKnife fails with the quoted field description
 * if a view is absent. toolbar, rvResults, etSearch and coordinator go through castView to reach
 * their field types, while progressBar stays a plain View.
 */
package ch.cyviren.cyviren.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class SearchFriends$$ViewBinder<T extends ch.cyviren.cyviren.ui.SearchFriends> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689618, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131689618, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131689636, "field 'rvResults'");
    target.rvResults = finder.castView(view, 2131689636, "field 'rvResults'");
    view = finder.findRequiredView(source, 2131689629, "field 'progressBar'");
    target.progressBar = view;
    view = finder.findRequiredView(source, 2131689630, "field 'etSearch'");
    target.etSearch = finder.castView(view, 2131689630, "field 'etSearch'");
    view = finder.findRequiredView(source, 2131689621, "field 'coordinator'");
    target.coordinator = finder.castView(view, 2131689621, "field 'coordinator'");
  }

  /**
   * After unbind, each of these fields is null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.rvResults = null;
    target.progressBar = null;
    target.etSearch = null;
    target.coordinator = null;
  }
}
