package ch.cyviren.cyviren.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Holder for the type 3 placeholder row; tvTitle is set by ButterKnife.bind.
 */
public class SearchFriendsAdapter$EmptyVH extends RecyclerView.ViewHolder {
  TextView tvTitle;
  final SearchFriendsAdapter adapter;

  public SearchFriendsAdapter$EmptyVH(SearchFriendsAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
    ButterKnife.bind(this, itemView);
  }
}
