/*
 * Generated view binder for the linked accounts screen. bind looks up the toolbar, identity list
 * and progress views in the source by id and stores them in the activity's fields, failing on any
 * missing view. unbind sets the same three fields back to null.
 */
package ch.cyviren.cyviren.ui;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.cyviren.cyviren.R;

public class LinkedAccounts$$ViewBinder<T extends LinkedAccounts> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.rvIdentities = finder.castView(finder.findRequiredView(source, R.id.rvIdentities, "field 'rvIdentities'"), R.id.rvIdentities, "field 'rvIdentities'");
    target.progress = finder.findRequiredView(source, R.id.progress, "field 'progress'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.rvIdentities = null;
    target.progress = null;
  }
}
