/*
 * Binds the FilterSearch screen's toolbar, two collection pickers and action button into the
 * activity, and routes button clicks to onValidateClick. Each view is required, so a missing one
 * makes binding fail with the quoted name. Unbind nulls the four fields but leaves the click
 * listener on the button view.
 */
package ch.cyviren.cyviren.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class FilterSearch$$ViewBinder<T extends FilterSearch> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689618, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131689618, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131689644, "field 'collectionListCategory'");
    target.collectionListCategory = finder.castView(view, 2131689644, "field 'collectionListCategory'");
    view = finder.findRequiredView(source, 2131689646, "field 'collectionListPrivacy'");
    target.collectionListPrivacy = finder.castView(view, 2131689646, "field 'collectionListPrivacy'");
    view = finder.findRequiredView(source, 2131689647, "field 'btAction' and method 'onValidateClick'");
    target.btAction = finder.castView(view, 2131689647, "field 'btAction'");
    // The debouncing listener ignores further clicks while one is being handled, so a quick double
    // tap does not validate twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onValidateClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.collectionListCategory = null;
    target.collectionListPrivacy = null;
    target.btAction = null;
  }
}
