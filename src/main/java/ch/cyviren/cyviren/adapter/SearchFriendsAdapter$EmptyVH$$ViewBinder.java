/*
 * Copies the tvTitle view of an EmptyVH row into its field on bind and clears it again on unbind.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class SearchFriendsAdapter$EmptyVH$$ViewBinder<T extends SearchFriendsAdapter.EmptyVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with this description if the row layout has no such view.
    view = finder.findRequiredView(source, 2131689705, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, 2131689705, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}
