/*
 * Wires the SignIn screen's views and click handlers from a source, then clears them again. bind
 * looks up each view by id with findRequiredView, casts it when the field type is narrower than
 * View, stores it on target, and attaches debouncing click listeners that forward to target's
 * click methods. unbind nulls the five stored fields and leaves the listeners in place.
 */
package ch.cyviren.cyviren.ui.onboarding;

import android.view.View;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;

public class SignIn$$ViewBinder<T extends ch.cyviren.cyviren.ui.onboarding.SignIn> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for a missing id instead of returning null, and the quoted
    // description names the field in that failure.
    view = finder.findRequiredView(source, 2131689677, "field 'llProgressBar'");
    target.llProgressBar = finder.castView(view, 2131689677, "field 'llProgressBar'");
    view = finder.findRequiredView(source, 2131689618, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131689618, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131689676, "field 'etEmail'");
    target.etEmail = finder.castView(view, 2131689676, "field 'etEmail'");
    view = finder.findRequiredView(source, 2131689720, "field 'etPassword'");
    target.etPassword = finder.castView(view, 2131689720, "field 'etPassword'");
    view = finder.findRequiredView(source, 2131689662, "field 'btFacebook' and method 'onFacebookClick'");
    // btFacebook is declared as a plain View, so it is stored without castView.
    target.btFacebook = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap launches the Facebook screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookClick();
      }
    });
    // This view is looked up only to attach its listener; no field holds it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, 2131689628, "method 'onForgotClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.llProgressBar = null;
    target.toolbar = null;
    target.etEmail = null;
    target.etPassword = null;
    target.btFacebook = null;
  }
}
