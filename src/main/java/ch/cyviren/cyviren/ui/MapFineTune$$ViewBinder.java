/*
 * Generated view binder for the fine-tune map screen. bind finds the required toolbar view by id
 * and stores it, and unbind sets it back to null.
 */
package ch.cyviren.cyviren.ui;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.cyviren.cyviren.R;

public class MapFineTune$$ViewBinder<T extends MapFineTune> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
