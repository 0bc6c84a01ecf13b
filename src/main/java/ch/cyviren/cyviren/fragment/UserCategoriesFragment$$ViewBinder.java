/*
 * Binds the categories RecyclerView into UserCategoriesFragment.rvList by id, failing if it is
 * absent, and nulls that field again on unbind.
 */
package ch.cyviren.cyviren.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class UserCategoriesFragment$$ViewBinder<T extends ch.cyviren.cyviren.fragment.UserCategoriesFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 16908298, "field 'rvList'");
    target.rvList = finder.castView(view, 16908298, "field 'rvList'");
  }

  @Override
  public void unbind(T target) {
    target.rvList = null;
  }
}
