/*
 * Wires the Validation screen's next button, avatar, title and coordinator by id. The next button
 * also gets a debouncing click listener that calls onNextClick, and unbind nulls the four fields
 * while leaving the listener attached.
 */
package ch.cyviren.cyviren.ui.onboarding;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class Validation$$ViewBinder<T extends ch.cyviren.cyviren.ui.onboarding.Validation> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The same view is both stored as btNext and used as the click source, which is why the
    // description names both the field and the method.
    view = finder.findRequiredView(source, 2131689563, "field 'btNext' and method 'onNextClick'");
    target.btNext = finder.castView(view, 2131689563, "field 'btNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = finder.findRequiredView(source, 2131689733, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, 2131689733, "field 'ivAvatar'");
    view = finder.findRequiredView(source, 2131689731, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, 2131689731, "field 'tvTitle'");
    // The coordinator stored here is the view that Validation.showError hands to showSnackBar.
    view = finder.findRequiredView(source, 2131689621, "field 'coordinator'");
    target.coordinator = finder.castView(view, 2131689621, "field 'coordinator'");
  }

  @Override
  public void unbind(T target) {
    target.btNext = null;
    target.ivAvatar = null;
    target.tvTitle = null;
    target.coordinator = null;
  }
}
