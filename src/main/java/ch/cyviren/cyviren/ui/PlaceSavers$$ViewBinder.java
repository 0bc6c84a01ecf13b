/*
 * Connects the toolbar, results list and progress view of a PlaceSavers screen to its fields. Each
 * is looked up by id with ButterKnife's Finder, which rejects a missing view, and cast to the
 * field type; unbind nulls all three.
 */
package ch.cyviren.cyviren.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class PlaceSavers$$ViewBinder<T extends PlaceSavers> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689618, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131689618, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131689636, "field 'rvResults'");
    target.rvResults = finder.castView(view, 2131689636, "field 'rvResults'");
    view = finder.findRequiredView(source, 2131689629, "field 'progressBar'");
    target.progressBar = view;
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.rvResults = null;
    target.progressBar = null;
  }
}
