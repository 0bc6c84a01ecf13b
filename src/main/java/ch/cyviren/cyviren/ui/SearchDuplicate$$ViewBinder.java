/*
 * Copies six views of a SearchDuplicate layout into the activity's fields in bind and sets the
 * same six fields back to null in unbind. Each lookup uses ButterKnife's findRequiredView, which
 * fails with the quoted field description when the view is absent. toolbar, etSearch and rvResults
 * go through castView to reach their field types, while progressBar, vEmpty and vBlank take the
 * found View directly.
 */
package ch.cyviren.cyviren.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class SearchDuplicate$$ViewBinder<T extends ch.cyviren.cyviren.ui.SearchDuplicate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689618, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131689618, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131689630, "field 'etSearch'");
    target.etSearch = finder.castView(view, 2131689630, "field 'etSearch'");
    view = finder.findRequiredView(source, 2131689636, "field 'rvResults'");
    target.rvResults = finder.castView(view, 2131689636, "field 'rvResults'");
    view = finder.findRequiredView(source, 2131689629, "field 'progressBar'");
    target.progressBar = view;
    view = finder.findRequiredView(source, 2131689631, "field 'vEmpty'");
    target.vEmpty = view;
    view = finder.findRequiredView(source, 2131689633, "field 'vBlank'");
    target.vBlank = view;
  }

  /**
   * After this runs, each of the six fields is null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.etSearch = null;
    target.rvResults = null;
    target.progressBar = null;
    target.vEmpty = null;
    target.vBlank = null;
  }
}
