/*
 * Connects a ProgressVH to its layout: bind finds the progress bar by numeric id and casts it into
 * the holder's field, failing with the field's name if absent. unbind nulls that field.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class FriendSuggestionsAdapter$ProgressVH$$ViewBinder<T extends ch.cyviren.cyviren.adapter.FriendSuggestionsAdapter.ProgressVH> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689680, "field 'progressBar'");
    target.progressBar = finder.castView(view, 2131689680, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
  }
}
