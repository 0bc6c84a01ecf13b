/*
 * Wires the Category screen's fields to views in its layout. bind looks up each required id in the
 * source and assigns it to the target, casting rvList and toolbar to their field types and keeping
 * mProgress and rlCategory as plain views. unbind clears the same four fields.
 */
package ch.cyviren.cyviren.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.cyviren.cyviren.R;

public class Category$$ViewBinder<T extends ch.cyviren.cyviren.ui.Category> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The last argument names the field in the error raised when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.fabric, "field 'mProgress'");
    target.mProgress = view;
    view = finder.findRequiredView(source, R.id.rl_category, "field 'rlCategory'");
    target.rlCategory = view;
  }

  @Override public void unbind(T target) {
    target.rvList = null;
    target.toolbar = null;
    target.mProgress = null;
    target.rlCategory = null;
  }
}
