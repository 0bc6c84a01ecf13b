package ch.cyviren.cyviren.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;

/**
 * Holder for a friend row. Its fields are only filled after ButterKnife.bind runs in the
 * constructor.
 */
public class SearchFriendsAdapter$FriendVH extends RecyclerView.ViewHolder {
  View row;
  SwipeLayout swipeLayout;
  TextView tvName;
  ImageButton buttonDelete;
  ImageView ivAvatar;
  final SearchFriendsAdapter adapter;

  public SearchFriendsAdapter$FriendVH(SearchFriendsAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
    ButterKnife.bind(this, itemView);
  }
}
