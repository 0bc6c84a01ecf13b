/*
 * Binds the posts list, progress view and coordinator layout into a UserPostsFragment by resource
 * id, casting where the field is narrower than View. unbind nulls the same three fields.
 */
package ch.cyviren.cyviren.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class UserPostsFragment$$ViewBinder<T extends ch.cyviren.cyviren.fragment.UserPostsFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with the quoted field description if the id is not found in
    // source.
    view = finder.findRequiredView(source, 2131690023, "field 'rvList'");
    target.rvList = finder.castView(view, 2131690023, "field 'rvList'");
    view = finder.findRequiredView(source, 2131689629, "field 'mProgress'");
    target.mProgress = view;
    view = finder.findRequiredView(source, 2131689621, "field 'coordinator'");
    target.coordinator = finder.castView(view, 2131689621, "field 'coordinator'");
  }

  @Override
  public void unbind(T target) {
    target.rvList = null;
    target.mProgress = null;
    target.coordinator = null;
  }
}
