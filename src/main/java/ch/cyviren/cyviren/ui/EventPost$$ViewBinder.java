/*
 * Binds the EventPost screen's toolbar and event list from a source into the activity's fields,
 * failing with the quoted field name if either view is absent, and nulls both fields on unbind.
 */
package ch.cyviren.cyviren.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class EventPost$$ViewBinder<T extends EventPost> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689618, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131689618, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131689637, "field 'rvEvents'");
    target.rvEvents = finder.castView(view, 2131689637, "field 'rvEvents'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.rvEvents = null;
  }
}
