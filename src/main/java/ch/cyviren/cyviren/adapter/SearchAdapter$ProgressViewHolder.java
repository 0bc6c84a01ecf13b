/*
 * Holder for the loading row that the adapter uses for null list entries. It finds its progress
 * bar directly by id, and the adapter makes the bar indeterminate when binding.
 */
package ch.cyviren.cyviren.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import ch.cyviren.cyviren.R;

public class SearchAdapter$ProgressViewHolder extends RecyclerView.ViewHolder {
    public ProgressBar progressBar;
    final SearchAdapter adapter;

    public SearchAdapter$ProgressViewHolder(SearchAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        progressBar = (ProgressBar) v.findViewById(R.id.pb_progressBar);
    }

}
