/*
 * Connects a SearchViewHolder to its layout. bind finds the icon and title views by numeric id,
 * casts each to its field's type, and fails with that field's name if one is missing. unbind nulls
 * both fields so the holder stops referencing the views.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class FriendSuggestionsAdapter$SearchViewHolder$$ViewBinder<T extends ch.cyviren.cyviren.adapter.FriendSuggestionsAdapter.SearchViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689670, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, 2131689670, "field 'ivIcon'");
    view = finder.findRequiredView(source, 2131689705, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, 2131689705, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvTitle = null;
  }
}
