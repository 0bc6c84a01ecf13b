/*
 * Row in the search results that offers to create a new place from the current query. The
 * constructor makes the holder the click listener for the whole row and lets ButterKnife fill
 * tvTitle. A click logs an analytics event and opens PlaceCreationName with the query.
 */
package ch.cyviren.cyviren.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.ui.creation.PlaceCreationName;

public class SearchAdapter$CreateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView tvTitle;
    final SearchAdapter adapter;

    public SearchAdapter$CreateViewHolder(SearchAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(this);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onClick(View v) {
        // placeQuery is read from the adapter at click time, so the event label and the intent
        // extra carry the same text.
        AnalyticsManager.sendEvent("search", "Search", "search_place_creation", adapter.placeQuery);
        Intent i = new Intent(adapter.mContext, PlaceCreationName.class);
        i.putExtra("query_place_name", adapter.placeQuery);
        adapter.mContext.startActivity(i);
    }
}
