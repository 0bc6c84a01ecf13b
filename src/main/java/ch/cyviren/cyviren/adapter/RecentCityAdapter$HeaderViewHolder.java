/*
 * Holds the title view of the recent-cities header row; ButterKnife fills tvTitle when the holder
 * is built.
 */
package ch.cyviren.cyviren.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class RecentCityAdapter$HeaderViewHolder extends RecyclerView.ViewHolder {
    final RecentCityAdapter adapter;
    TextView tvTitle;

    public RecentCityAdapter$HeaderViewHolder(RecentCityAdapter mAdapter, View v) {
        super(v);
        adapter = mAdapter;

        ButterKnife.bind(this, v);
    }
}
