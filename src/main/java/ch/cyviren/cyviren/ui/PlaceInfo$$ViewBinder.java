/*
 * Wires the views of a PlaceInfo screen into its fields and clears them again. bind looks up each
 * view by id in the source through ButterKnife's Finder, which fails on a missing view, then casts
 * it to the field's type; unbind nulls the same four fields so the activity stops holding them.
 */
package ch.cyviren.cyviren.ui;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class PlaceInfo$$ViewBinder<T extends PlaceInfo> implements ViewBinder<T> {
  /**
   * Each string only labels the field in the error raised when a required view is missing.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689623, "field 'rvList'");
    target.rvList = finder.castView(view, 2131689623, "field 'rvList'");
    view = finder.findRequiredView(source, 2131689618, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, 2131689618, "field 'mToolbar'");
    view = finder.findRequiredView(source, 2131689629, "field 'mProgress'");
    // mProgress is a plain View, so no cast is needed.
    target.mProgress = view;
    view = finder.findRequiredView(source, 2131689621, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, 2131689621, "field 'coordinatorLayout'");
  }

  @Override public void unbind(T target) {
    target.rvList = null;
    target.mToolbar = null;
    target.mProgress = null;
    target.coordinatorLayout = null;
  }
}
