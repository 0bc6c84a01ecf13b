/*
 * Looks up the required ivIcon view of a FriendsListAdapter.SearchViewHolder row, casts it to the
 * field's type and stores it, then nulls the field on unbind; a row without that id makes the bind
 * throw, naming the field.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.cyviren.cyviren.R;

public class FriendsListAdapter$SearchViewHolder$$ViewBinder<T extends FriendsListAdapter.SearchViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
  }

  @Override public void unbind(T target) {
    target.ivIcon = null;
  }
}
