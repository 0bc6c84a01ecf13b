/*
 * Feeds a RecyclerView used to pick a city, in two modes chosen by query. With no query, the list
 * holds placeholder nulls that getItemViewType turns into a current-location row at position 0
 * and, when recent cities exist, a recent-cities row at position 1. With a query, submit fetches
 * results through getCities, appends them to cities, and marks a further page with a trailing null
 * that renders as a spinner, which the scroll listener set up in the constructor replaces with the
 * next page from showMore. searchId makes success responses from superseded searches be ignored.
 * Tapping a result returns it to the hosting Activity and records it as a recent city.
 */
package ch.cyviren.cyviren.adapter;

import ch.cyviren.cyviren.utils.C;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.database.RecentCity;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.City;
import ch.cyviren.cyviren.rest.entities.response.CitiesResponse;
import ch.cyviren.cyviren.service.LocationSingleton;
import ch.cyviren.cyviren.ui.SearchCity;
import ch.cyviren.cyviren.ui.creation.PlaceCreationCity;
import ch.cyviren.cyviren.utils.LocalizedInfoUtil;
import ch.cyviren.cyviren.utils.MoreLoadScrollListener;
import ch.cyviren.cyviren.utils.Utils;
import ch.cyviren.cyviren.view.EmptyRecyclerView;
import ch.cyviren.cyviren.view.NonScrollableRecyclerView;
import ch.cyviren.cyviren.view.WrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * Rows shown by the adapter; a null entry stands for the location row, the recent-cities row
     * or the loading spinner, depending on query and position.
     */
    List<City> cities = new ArrayList<>();
    /**
     * Paging token from the last response; null means no further page, which stops both
     * addLoadingSpinner and the load-more fetch.
     */
    String showMore;
    static final String TAG = SearchCityAdapter.class.getSimpleName();
    /**
     * Current search text; null selects the location and recent-cities mode in getItemViewType and
     * turns off load-more.
     */
    String query;
    /**
     * Set by each new search and cleared by the first response with results, so the empty view
     * appears only when a search's first response has none.
     */
    boolean start;
    /**
     * Incremented by each submit; getCities captures it so a success for an older search is
     * dropped.
     */
    private int searchId;
    OnLocationSearchListener mListener;
    /**
     * Copy of the recent cities given to submit; onBindViewHolder puts a header null at index 0.
     */
    private List<RecentCity> recentCities = new ArrayList<>();
    private RecentCityAdapter recentCityAdapter;


    public interface OnLocationSearchListener {
        void onLocationSearch();
    }

    /**
     * View type codes returned by getItemViewType and mapped to layouts in onCreateViewHolder.
     */
    static class ViewType {
        private static final int PROG = 0;
        private static final int ITEM = 1;
        private static final int RECENT = 2;
        private static final int LOCATE = 3;

        private ViewType() {
        }
    }

    /**
     * The scroll listener and the list share one LinearLayoutManager, so load-more reads the
     * positions of the manager that actually lays out the list.
     */
    public SearchCityAdapter(Context context, EmptyRecyclerView listView, OnLocationSearchListener mListener) {
        mContext = context;
        this.mListener = mListener;

        final LinearLayoutManager layoutManager = new LinearLayoutManager(listView.getContext());
        listView.addOnScrollListener(new MoreLoadScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // Load-more applies only to search results; with a null query the rows are the
                // location and recent placeholders.
                if (query != null) {
                    Log.d(TAG, "onLoadMore");
                    // With a paging token, fetch the next page of 20 after it; without one, just
                    // drop any trailing spinner.
                    if (showMore != null) {
                        getCities(query, showMore,null,null, String.valueOf(20));
                    } else {
                        removeLoadingSpinner();
                    }
                }
            }
        });
        listView.setHasFixedSize(false);
        listView.setLayoutManager(layoutManager);

    }


    /**
     * Removes the trailing null spinner, if any, and notifies its old index; because getItemCount
     * is cities.size(), after the removal it equals that index. Example: 21 entries with a null
     * last removes index 20 and sends notifyItemRemoved(20).
     */
    final void removeLoadingSpinner() {
        Log.d(TAG, "removeLoadingSpinner");
        if (cities.size() != 0) {
            if ((cities.get(getItemCount() - 1) == null)) {
                Log.d(TAG, "remove spinner");
                cities.remove(getItemCount() - 1);
                notifyItemRemoved(getItemCount());
            }
        }
    }

    /**
     * Appends a null that getItemViewType reports as PROG, only when a next-page token exists; it
     * sends no notification, so the caller's range insert must cover it.
     */
    final void addLoadingSpinner() {
        Log.d(TAG, "addLoadingSpinner");
        if (showMore != null) {
            cities.add(null);
            Log.d(TAG, "add spinner");
        }
    }

    /**
     * Inflates the layout and holder for each view type; an unknown type throws.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == ViewType.PROG) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_progress, parent, false);
             vh = new ProgressViewHolder(this, v);

        } else if (viewType == ViewType.ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_cities, parent, false);
            vh = new ItemViewHolder(this, v);

        } else if (viewType == ViewType.LOCATE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_current_city, parent, false);
            vh = new LocViewHolder(this, v);

        } else  if (viewType == ViewType.RECENT) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_recent_cities, parent, false);
            vh = new RecentCitiesViewHolder(this, v);

        } else {
            throw new RuntimeException("No matches for type " + viewType);
        }

        return vh;
    }

    /**
     * Dispatches on the holder's class rather than the view type; a result row shows its city
     * formatted from country code, name and state.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof ItemViewHolder) {
            City pc = cities.get(position);
            ((ItemViewHolder) viewHolder).tvTitle.setText(LocalizedInfoUtil.formatCity(mContext, pc.getCc(), pc.getName(), pc.getState()));

        } else if (viewHolder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);

        } else if (viewHolder instanceof LocViewHolder) {
            // the current location row has nothing to bind

        } else if (viewHolder instanceof  RecentCitiesViewHolder) {
            Log.d(TAG, "recentCities " + recentCities.size());
            // The inner adapter shows its header for the null at index 0 of recentCities; it is put
            // there once, so a rebind of this row does not add another.
            if (recentCities.isEmpty() || recentCities.get(0) != null) recentCities.add(0, null);
            // A fresh inner adapter over the shared recentCities list is built on every bind of
            // this row.
            recentCityAdapter = new RecentCityAdapter(mContext, recentCities);
            ((RecentCitiesViewHolder) viewHolder).rvRecentCities.setHasFixedSize(true);
            final WrapLinearLayoutManager manager = new WrapLinearLayoutManager(mContext);
            ((RecentCitiesViewHolder) viewHolder).rvRecentCities.setLayoutManager(manager);
            ((RecentCitiesViewHolder) viewHolder).rvRecentCities.setAdapter(recentCityAdapter);

        }

    }

    /**
     * Without a query, positions 0 and 1 are fixed as the location and recent rows whatever cities
     * holds; otherwise, and at any other position, a non-null entry is a result and a null one the
     * spinner. Example: a null query with two entries gives LOCATE then RECENT.
     */
    @Override
    public int getItemViewType(int position) {
        Log.d(TAG, "position: "+position);
        if (query == null) {
            if (getPositionLoc(position)) {
                return ViewType.LOCATE;

            } else if (getPositionRecentCities(position)) {
                return ViewType.RECENT;

            }
        }
        return cities.get(position) != null ? ViewType.ITEM : ViewType.PROG;

    }

    private boolean getPositionLoc(int pos) {
        return pos == 0;
    }

    private boolean getPositionRecentCities(int pos) {
        if(pos == 1) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Placeholder nulls are counted, so the location, recent and spinner rows are included.
     */
    @Override
    public int getItemCount() {
        return cities.size();
    }

    /**
     * Empties the rows and drops the paging token without notifying the RecyclerView itself.
     */
    public void clear() {
        hideEmptyView();
        showMore = null;
        cities.clear();
    }

    /**
     * Bumping searchId first makes any response still pending from an earlier call be ignored.
     */
    public void submit(String query, List<RecentCity> recentCityList, String cc, String countryName) {
        searchId++;
        if (query != null) {
            this.query = query;
            start = true;
            showLoading();
            hideEmptyView();
            clear();
            // First page: no paging token, an optional country filter from cc and countryName,
            // page size 20.
            getCities(query, null, cc, countryName,  String.valueOf(20));

        } else {
            clear();
            this.query = null;
            // Placeholder that becomes the location row at position 0.
            cities.add(null);
            // Copied so the header null added at bind time leaves the caller's list unchanged.
            recentCities = new ArrayList<>(recentCityList);

            // A second placeholder makes room for the recent-cities row only when there are recent
            // cities; with none, getItemCount is 1 and position 1 is never asked for.
            if (!(recentCityList == null || recentCityList.size() == 0)) {
                cities.add(null);
            }

            notifyDataSetChanged();
        }
    }


    /**
     * Result row; a tap sends its city back to the hosting Activity.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @Bind(R.id.tv_title)
        TextView tvTitle;
        final SearchCityAdapter adapter;

        public ItemViewHolder(SearchCityAdapter searchLocationAdapter, View itemView) {
            super(itemView);
            adapter = searchLocationAdapter;
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Puts the tapped City under "city", stores it as a recent city and clears
         * PlaceCreationCity.isGeolocated before setting result C.RESULT_UPDATE_CITY and going
         * back; mContext must be an Activity for the casts.
         */
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.putExtra("city", adapter.cities.get(getPosition()));
            DatabaseHandler.addNewRecentCity(adapter.cities.get(getPosition()));
            PlaceCreationCity.isGeolocated = false;

            ((Activity) adapter.mContext).setResult(C.RESULT_UPDATE_CITY, intent);
            ((Activity) adapter.mContext).onBackPressed();
        }
    }

    /**
     * Current-location row; a tap hides the soft keyboard and then runs getLocation.
     */
    public static class LocViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public ProgressBar progressBar;
        final SearchCityAdapter adapter;

        public LocViewHolder(SearchCityAdapter searchLocationAdapter, View itemView) {
            super(itemView);
            adapter = searchLocationAdapter;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            Log.d(TAG, "Current Loc Click");
            Utils.hideSoftKeyboard((Activity) adapter.mContext);
            adapter.getLocation();
        }


    }



    /**
     * Holds the nested, non-scrolling list that onBindViewHolder fills with recent cities.
     */
    public static class RecentCitiesViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.rv_recent_cities)
        NonScrollableRecyclerView rvRecentCities;
        final SearchCityAdapter adapter;

        public RecentCitiesViewHolder(SearchCityAdapter searchLocationAdapter, View itemView) {
            super(itemView);
            adapter = searchLocationAdapter;
            ButterKnife.bind(this, itemView);

        }

    }

    /**
     * Spinner row for a trailing null entry; its ProgressBar is found by id rather than bound.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        final SearchCityAdapter adapter;
        public ProgressBar progressBar;

        public ProgressViewHolder(SearchCityAdapter searchLocationAdapter, View itemView) {
            super(itemView);
            adapter = searchLocationAdapter;
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_progress);
        }


    }


    private void showError() {
        hideLoading();
    }


    /**
     * Shows the no-results view only when count is zero and start is still set; otherwise hides it
     * and clears start. Example: a new search whose first response has count 0 shows it, but a
     * later page with count 0 after earlier results hides it.
     */
    final void setupEmptyView(int count) {
        if (start && count == 0) {
            showEmptyView();
            Log.d(TAG, "setupEmptyView");
        } else {
            hideEmptyView();
            start = false;
        }
    }

    /**
     * These helpers find views by id in the host Activity's window, so mContext must be an
     * Activity whose layout has ll_no_search_city and progress_bar.
     */
    private void showEmptyView() {
        ((Activity) mContext).getWindow().findViewById(R.id.ll_no_search_city).setVisibility(View.VISIBLE);

    }

    private void hideEmptyView() {
        ((Activity) mContext).getWindow().findViewById(R.id.ll_no_search_city).setVisibility(View.GONE);
    }

    private void showLoading() {
        ((Activity) mContext).getWindow().findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        ((Activity) mContext).getWindow().findViewById(R.id.progress_bar).setVisibility(View.GONE);
    }


    /**
     * Fetches one page; next is the paging token, null for the first page, and limit is the page
     * size.
     */
    final void getCities(final String query,  final String next, final String cc, final String countryName, String limit) {
        // Captured now so a success arriving after a newer submit returns early below.
        final int requestSearchId = searchId;
        new RestClient(mContext).setIsLanguage().getApiService().getCitiesPage(query, next, cc, countryName, limit, new Callback<CitiesResponse>() {
            @Override
            public void success(CitiesResponse citiesResponse, Response response) {
                Log.d(TAG, "getCities - success");
                if (requestSearchId != searchId) {
                    return;
                }
                hideLoading();
                setupEmptyView(citiesResponse.getCount());
                if (next == null) {
                    // Analytics are sent only for the first page of a search.
                    AnalyticsManager.sendEvent("search_city", "Search","search_city_finding",citiesResponse.getCount(),query);

                }
                if (citiesResponse.getCount() != 0) {
                    // Reset, then take the next token only when the response carries paging with a
                    // next value.
                    showMore = null;
                    if (citiesResponse.getPaging() != null) {
                        if (citiesResponse.getPaging().getNext() != null) {
                            showMore = citiesResponse.getPaging().getNext();
                        }
                    }
                    // The old spinner is taken out before the new rows are appended so it never
                    // ends up between pages.
                    removeLoadingSpinner();
                    if (citiesResponse.getCities() != null) {
                        List<City> list = citiesResponse.getCities();
                        // Taken after the spinner is removed. For example, 20 rows plus a page of
                        // 20 and a new spinner reports positions 20 to 40.
                        int prevCityCount = cities.size();
                        cities.addAll(list);
                        // a full page means more results may follow
                        if (citiesResponse.getCount() == 20) {
                            addLoadingSpinner();
                        }
                        notifyItemRangeInserted(prevCityCount, cities.size() - prevCityCount);
                    }

                } else {
                    // A zero count ends paging: no token stays and any spinner is removed.
                    Log.d(TAG, "Nothing (more) to show");
                    showMore = null;
                    removeLoadingSpinner();

                }

            }

            // Hides the progress bar and passes the error's message resource to the host, which
            // must be a SearchCity for the cast.
            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "getCities - failure");
                hideLoading();
                RestErrorEvent restErrorEvent = new RestErrorEvent(error);
                ((SearchCity) mContext).showError(restErrorEvent.getErrorRes());
            }
        });
    }


    // check if location enabled or not so we can update it when loc changed
    final void getLocation() {
        // When location is enabled, the listener is told first and the last location update is
        // then requested; otherwise LocationSingleton checks and tries to turn location on.
        if (Utils.isLocEnabled(mContext)) {
            mListener.onLocationSearch();
            LocationSingleton.requireLastUpdate();
        } else {
            LocationSingleton.checkAndActivateLoc(mContext);
        }
    }


}
