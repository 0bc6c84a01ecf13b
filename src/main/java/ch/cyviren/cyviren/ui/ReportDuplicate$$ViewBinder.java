/*
 * Binds a ReportDuplicate screen through ButterKnife: bind casts the required toolbar view into
 * its field and routes clicks on the submit view through a debouncing listener to onSubmitClick,
 * and unbind clears only the toolbar field, since the click listener is kept in no field.
 */
package ch.cyviren.cyviren.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ReportDuplicate$$ViewBinder<T extends ch.cyviren.cyviren.ui.ReportDuplicate> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689618, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131689618, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131689634, "method 'onSubmitClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
  }
}
