/*
 * Binds the onboarding fragment's title text view and picture image view from the inflated view
 * tree into its fields, and sets both fields back to null on unbind.
 */
package ch.cyviren.cyviren.fragment.onboarding;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import ch.cyviren.cyviren.R;

public class ScreenSlideIntroFragment$$ViewBinder<T extends ScreenSlideIntroFragment> implements ViewBinder<T>{
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time with this description if the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivPicture, "field 'ivPicture'");
    target.ivPicture = finder.castView(view, R.id.ivPicture, "field 'ivPicture'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivPicture = null;
  }
}
