/*
 * Lists recently used cities with a section title as row 0 and one row per city after it. Row
 * positions index the cities list directly, so the element at index 0 lies under the title row and
 * is never shown as a city. Taps on city rows are handled by RecentCityAdapter$ItemViewHolder,
 * which reads the cities and mContext fields kept here.
 */
package ch.cyviren.cyviren.adapter;

import ch.cyviren.cyviren.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.cyviren.cyviren.database.RecentCity;
import ch.cyviren.cyviren.utils.LocalizedInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class RecentCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = RecentCityAdapter.class.getSimpleName();
    /**
     * Holds the caller's list itself, not a copy, so outside changes appear after a notify.
     */
    List<RecentCity> cities = new ArrayList<>();
    /**
     * Must be an Activity, since item clicks cast it to set a result and go back.
     */
    Context mContext;

    public RecentCityAdapter(Context context, List<RecentCity> cities) {
        mContext = context;
        this.cities = cities;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Code 0 builds the header; any other code builds a city row.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_section_title, parent, false);
            holder = new RecentCityAdapter$HeaderViewHolder(this, itemView);
        } else { // ViewType.ITEM
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_city, parent, false);
            holder = new RecentCityAdapter$ItemViewHolder(this, itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecentCityAdapter$ItemViewHolder) {
            RecentCity mCity = cities.get(position);
            // A null entry and a null formatted name both show the unknown-city text.
            if (mCity != null) {
                String city = LocalizedInfoUtil.formatCity(mContext, mCity.getCc(), mCity.getName(), mCity.getState());
                if (city != null)
                    ((RecentCityAdapter$ItemViewHolder) holder).tvTitle.setText(city);
                else
                    ((RecentCityAdapter$ItemViewHolder) holder).tvTitle.setText(R.string.recent_city_unknown);
            } else
                ((RecentCityAdapter$ItemViewHolder) holder).tvTitle.setText(R.string.recent_city_unknown);
        } else if (holder instanceof RecentCityAdapter$HeaderViewHolder) {
            ((RecentCityAdapter$HeaderViewHolder) holder).tvTitle.setText(R.string.recent_cities_title);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getHeaderPosition(position) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // The count includes the header row because it occupies one of the list's own positions.
        return cities.size();
    }

    private boolean getHeaderPosition(int position) {
        return position == 0;
    }
}
