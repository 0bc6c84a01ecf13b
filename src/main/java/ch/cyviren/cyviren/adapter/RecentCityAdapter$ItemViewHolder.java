/*
 * Turns a tap on a recent-city row into the screen's result: the tapped city, converted by
 * PojoToDBConverter, goes into the result intent under "city" and is also saved as a new recent
 * city. The geolocation flag on PlaceCreationCity is cleared, the result code is set and the
 * activity is closed through onBackPressed.
 */
package ch.cyviren.cyviren.adapter;

import ch.cyviren.cyviren.utils.C;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.ui.creation.PlaceCreationCity;
import ch.cyviren.cyviren.utils.PojoToDBConverter;

public class RecentCityAdapter$ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final RecentCityAdapter adapter;
    TextView tvTitle;

    public RecentCityAdapter$ItemViewHolder(RecentCityAdapter mAdapter, View v) {
        super(v);
        adapter = mAdapter;

        v.setOnClickListener(this);
        ButterKnife.bind(this, v);
    }

    @Override
    public void onClick(View view) {
        Intent returnIntent = new Intent();
        // The row position indexes adapter.cities directly, matching how the adapter binds rows.
        returnIntent.putExtra("city", PojoToDBConverter.getPojoCity(adapter.cities.get(getPosition())));

        DatabaseHandler.addNewRecentCity(PojoToDBConverter.getPojoCity(adapter.cities.get(getPosition())));

        PlaceCreationCity.isGeolocated = false;

        ((Activity) adapter.mContext).setResult(C.RESULT_UPDATE_CITY, returnIntent);
        ((Activity) adapter.mContext).onBackPressed();
    }
}
