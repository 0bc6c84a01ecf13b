package ch.cyviren.cyviren.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Holder for section title rows, meaning non-null items without a friend; tvTitle is set on
 * construction.
 */
public class SearchFriendsAdapter$SectionTitleVH extends RecyclerView.ViewHolder {
  TextView tvTitle;
  final SearchFriendsAdapter adapter;

  public SearchFriendsAdapter$SectionTitleVH(SearchFriendsAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
    ButterKnife.bind(this, itemView);
  }
}
