/*
 * Copies the progressBar view of a ProgressVH row into its field on bind and clears it again on
 * unbind.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class SearchFriendsAdapter$ProgressVH$$ViewBinder<T extends SearchFriendsAdapter.ProgressVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689680, "field 'progressBar'");
    // castView fails if the found view is not of the field's type.
    target.progressBar = finder.castView(view, 2131689680, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
  }
}
