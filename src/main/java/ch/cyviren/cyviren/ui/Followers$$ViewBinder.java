/*
 * Binds the Followers screen's toolbar, result list, progress view, container layout and empty
 * view from the view hierarchy into the target's fields, and clears the same five fields again on
 * unbind.
 */
package ch.cyviren.cyviren.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.cyviren.cyviren.R;

public class Followers$$ViewBinder<T extends Followers> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rv_results, "field 'rvResults'");
    target.rvResults = finder.castView(view, R.id.rv_results, "field 'rvResults'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = view;
    view = finder.findRequiredView(source, R.id.rl_momorizers, "field 'rlMomorizers'");
    target.rlMomorizers = finder.castView(view, R.id.rl_momorizers, "field 'rlMomorizers'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = view;
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.rvResults = null;
    target.progressBar = null;
    target.rlMomorizers = null;
    target.empty = null;
  }
}
