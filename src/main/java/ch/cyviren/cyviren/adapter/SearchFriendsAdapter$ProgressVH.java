package ch.cyviren.cyviren.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.view.TintedProgressBar;

/**
 * Holder for the loading row used by null items; it needs no binding in onBindViewHolder.
 */
public class SearchFriendsAdapter$ProgressVH extends RecyclerView.ViewHolder {
  TintedProgressBar progressBar;
  final SearchFriendsAdapter adapter;

  public SearchFriendsAdapter$ProgressVH(SearchFriendsAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
    ButterKnife.bind(this, itemView);
  }
}
