/*
 * Fills the five view fields of a FriendVH holder from its row view on bind and nulls them all on
 * unbind.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class SearchFriendsAdapter$FriendVH$$ViewBinder<T extends SearchFriendsAdapter.FriendVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its description if the row layout lacks that id, so every one of
    // these views is required.
    view = finder.findRequiredView(source, 2131689870, "field 'row'");
    // row is kept as a plain View, so no cast is needed.
    target.row = view;
    view = finder.findRequiredView(source, 2131689868, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, 2131689868, "field 'swipeLayout'");
    view = finder.findRequiredView(source, 2131689705, "field 'tvName'");
    target.tvName = finder.castView(view, 2131689705, "field 'tvName'");
    view = finder.findRequiredView(source, 2131689817, "field 'buttonDelete'");
    target.buttonDelete = finder.castView(view, 2131689817, "field 'buttonDelete'");
    view = finder.findRequiredView(source, 2131689733, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, 2131689733, "field 'ivAvatar'");
  }

  /**
   * Nulling every field drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.row = null;
    target.swipeLayout = null;
    target.tvName = null;
    target.buttonDelete = null;
    target.ivAvatar = null;
  }
}
