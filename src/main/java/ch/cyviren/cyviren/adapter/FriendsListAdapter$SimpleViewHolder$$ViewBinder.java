/*
 * Fills the five view fields of a FriendsListAdapter.SimpleViewHolder from its row and clears them
 * on unbind. Every id is required, so a missing one makes the bind throw, naming the field.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ch.cyviren.cyviren.R;

public class FriendsListAdapter$SimpleViewHolder$$ViewBinder<T extends FriendsListAdapter.SimpleViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The id swipe is stored in the field swipeLayout; the id and the field name differ.
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.buttonDelete, "field 'buttonDelete'");
    target.buttonDelete = finder.castView(view, R.id.buttonDelete, "field 'buttonDelete'");
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.row, "field 'row'");
    // row is stored as the View that was found without castView, because the field is a plain
    // View.
    target.row = view;
  }

  @Override public void unbind(T target) {
    target.swipeLayout = null;
    target.tvName = null;
    target.buttonDelete = null;
    target.ivAvatar = null;
    target.row = null;
  }
}
