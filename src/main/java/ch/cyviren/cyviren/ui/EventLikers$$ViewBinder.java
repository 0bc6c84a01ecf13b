/*
 * Binds the EventLikers screen's views from a source into its annotated fields and clears them
 * again on unbind. Each view is looked up as required, so a missing one makes binding fail with
 * the quoted field name. The toolbar, list and container are cast to their field types, while
 * progressBar and empty stay plain views.
 */
package ch.cyviren.cyviren.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class EventLikers$$ViewBinder<T extends EventLikers> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689618, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131689618, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131689636, "field 'rvResults'");
    target.rvResults = finder.castView(view, 2131689636, "field 'rvResults'");
    view = finder.findRequiredView(source, 2131689629, "field 'progressBar'");
    target.progressBar = view;
    view = finder.findRequiredView(source, 2131689635, "field 'rlEventLikers'");
    target.rlEventLikers = finder.castView(view, 2131689635, "field 'rlEventLikers'");
    view = finder.findRequiredView(source, 2131689631, "field 'empty'");
    target.empty = view;
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.rvResults = null;
    target.progressBar = null;
    target.rlEventLikers = null;
    target.empty = null;
  }
}
