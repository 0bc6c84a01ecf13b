/*
 * Binds a Schedule screen through ButterKnife: bind looks up the required toolbar and list views
 * and casts each into its field, failing if either is missing, and unbind sets both fields back to
 * null.
 */
package ch.cyviren.cyviren.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class Schedule$$ViewBinder<T extends ch.cyviren.cyviren.ui.Schedule> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689618, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131689618, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131689623, "field 'rvList'");
    target.rvList = finder.castView(view, 2131689623, "field 'rvList'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.rvList = null;
  }
}
