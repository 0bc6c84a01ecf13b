/*
 * Holder for one place row in the search results; SearchAdapter.onBindViewHolder fills its text,
 * image and savers views. A click takes the place at the row's layout position in the adapter's
 * list and logs it. If the hosting activity was started as a place picker, the place is returned
 * to the caller; otherwise the place detail screen opens.
 */
package ch.cyviren.cyviren.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.ui.PlaceMain;
import ch.cyviren.cyviren.ui.SearchActivity;

import java.io.Serializable;

public class SearchAdapter$SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final SearchAdapter adapter;

    TextView tvTitle;
    TextView tvSubtitle;
    TextView tvCategory;
    ImageView ivIcon;
    View savers;
    TextView tvDistance;
    TextView tvSaves;

    public SearchAdapter$SearchViewHolder(SearchAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(this);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onClick(View v) {
        // The event label is the place id, or an empty string when the entry or its id is null.
        AnalyticsManager.sendEvent("search", "Search", "search_place",
                (adapter.places.get(getLayoutPosition()) != null && adapter.places.get(getLayoutPosition()).getId() != null) ?
                        adapter.places.get(getLayoutPosition()).getId() : "");
        // mContext must be an Activity here, and a SearchActivity in picker mode, or the casts
        // below throw.
        if (((Activity)adapter.mContext).getIntent().getBooleanExtra("search_mode_place_picker", false)) {
            Intent intent = new Intent();
            intent.putExtra("place_name", adapter.places.get(getLayoutPosition()).getName());
            intent.putExtra("place_id", adapter.places.get(getLayoutPosition()).getId());
            ((Activity)adapter.mContext).setResult(4, intent);
            ((SearchActivity)adapter.mContext).hideSoftKeyboardOnBackPressed();
        } else {
            Intent i = new Intent(adapter.mContext, PlaceMain.class);
            SearchActivity.blockRefresh = true;
            // The cast needs the entry to implement Serializable, otherwise it throws
            // ClassCastException.
            i.putExtra("Object_place", (Serializable) adapter.places.get(getLayoutPosition()));
            adapter.mContext.startActivity(i);
        }
    }
}
