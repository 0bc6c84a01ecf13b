/*
 * Shows a paged list of cities returned by a REST search for one user. Picking a city hands it
 * back to the host Activity as its result and records it as a recent city. submit clears the list
 * and fetches the first page. After that, the scroll listener asks for each further page using the
 * next-page token kept in showMore. The success callback appends each page to the shared cities
 * list, where a trailing null entry stands for the loading-spinner row. The context is cast to
 * Activity and, on failure, to FilterCity, so it must be an instance of those.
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
import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.City;
import ch.cyviren.cyviren.rest.entities.response.CitiesResponse;
import ch.cyviren.cyviren.ui.FilterCity;
import ch.cyviren.cyviren.utils.LocalizedInfoUtil;
import ch.cyviren.cyviren.utils.MoreLoadScrollListener;
import ch.cyviren.cyviren.view.EmptyRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Adapter to show list of cities, used in Filter settings.
 * Supports paging.
 *
 * Clicking city item will lead it to be selected and kept in Recent Cities DB.
 */
public class FilterCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final String TAG = SearchCityAdapter.class.getSimpleName();
    Context mContext;
    /**
     * Backing list for the rows; a null element is the spinner row, and only addLoadingSpinner
     * adds one, always at the end.
     */
    List<City> cities = new ArrayList<>();

    /**
     * Last submitted query, reused by the scroll listener when it fetches later pages.
     */
    String query;
    String user;
    EmptyRecyclerView recyclerView;
    /**
     * Next-page token from the latest response; null means there is nothing more to load, and
     * addLoadingSpinner then adds no spinner.
     */
    String showMore;
    /**
     * Set by submit and cleared by the first non-empty response, so only an empty first page shows
     * the empty view; an empty later page leaves it hidden.
     */
    boolean start;

    /**
     * View types of the list items: loading spinner or city.
     */
    static class ViewType {
        /**
         * Values returned by getItemViewType and matched in onCreateViewHolder.
         */
        private final static int PROG = 0, ITEM = 1;

        private ViewType() {}
    }

    //ViewHolder for cities
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.tvTitle) TextView tvTitle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Looks the city up by layout position, returns it as the Serializable extra "city" with
         * C.RESULT_UPDATE_CITY, and stores it as a recent city; onBackPressed then closes the
         * screen so the caller receives the result.
         */
        @Override
        public void onClick(View v) {
            Intent data = new Intent();
            data.putExtra("city", (Serializable) cities.get(getLayoutPosition()));
            DatabaseHandler.addNewRecentCity(cities.get(getLayoutPosition()));
            ((Activity) mContext).setResult(C.RESULT_UPDATE_CITY, data);
            ((Activity) mContext).onBackPressed();
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Creates its own LinearLayoutManager and a scroll listener but fetches nothing; submit has to
     * run first so that query is set. When paging has ended, onLoadMore only removes the spinner.
     */
    public FilterCityAdapter(final Context context, EmptyRecyclerView recyclerView, String user) {
        mContext = context;
        this.user = user;

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.addOnScrollListener(new MoreLoadScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                Log.d(TAG, "onLoadMore");
                if (showMore != null) {
                    getCities(query, showMore, String.valueOf(20));
                } else {
                    removeLoadingSpinner();
                }
            }
        });
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(mLayoutManager);
        this.recyclerView = recyclerView;
    }

    /**
     * Removes only a trailing null. After the removal, getItemCount equals the removed index: with
     * 21 entries and the spinner at index 20, index 20 is removed, the count drops to 20, and
     * position 20 is notified.
     */
    final void removeLoadingSpinner() {
        Log.d(TAG, "removeLoadingSpinner");
        if (cities.size() != 0 && cities.get(getItemCount() - 1) == null) {
            Log.d(TAG, "remove spinner");
            cities.remove(getItemCount() - 1);
            notifyItemRemoved(getItemCount());
        }
    }

    /**
     * Does not notify the adapter itself; the caller's notifyItemRangeInserted includes the
     * spinner row.
     */
    final void addLoadingSpinner() {
        Log.d(TAG, "addLoadingSpinner");
        if (showMore != null) {
            cities.add(null);
            Log.d(TAG, "add spinner");
        }
    }

    /**
     * Any view type other than PROG or ITEM throws, so every list entry must be a City or null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == ViewType.PROG) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_progress, parent, false);

            vh = new ProgressViewHolder(view);
        } else if (viewType == ViewType.ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_distance, parent, false);

            vh = new ItemViewHolder(view);
        } else {
            throw new RuntimeException("No matches for type " + viewType);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only city rows reach this branch, so the city is never null here; the label is built
        // from its country code, name and state.
        if (holder instanceof ItemViewHolder) {
            City city = cities.get(position);
            ((ItemViewHolder) holder).tvTitle.setText(
                    LocalizedInfoUtil.formatCity(mContext, city.getCc(), city.getName(), city.getState()));
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Log.d(TAG, "position: " + position);
        return (cities.get(position) != null) ? ViewType.ITEM : ViewType.PROG;
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    /**
     * Also removes every scroll listener on the RecyclerView, including ones added elsewhere, and
     * attaches a fresh one over the existing layout manager with the same onLoadMore logic.
     */
    public void clear() {
        hideEmptyView();
        showMore = null;
        cities.clear();
        notifyDataSetChanged();
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new MoreLoadScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                Log.d(TAG, "onLoadMore");
                if (showMore != null) {
                    getCities(query, showMore, String.valueOf(20));
                } else {
                    removeLoadingSpinner();
                }
            }
        });
    }

    /**
     * Order matters: query and start are set before clear, and clear drops the old token, so the
     * fetch that follows asks for the first page (paging null) of 20 items.
     */
    public void submit(String query) {
        this.query = query;

        start = true;

        showLoading();
        hideEmptyView();

        clear();
        getCities(query, null, String.valueOf(20));
    }

    private void showError() {
        hideLoading();
    }

    /**
     * Example: a first search with count 0 shows the empty view and keeps start true; a response
     * with count 20 hides it and sets start to false.
     */
    final void setupEmptyView(int itemCount) {
        if (start && itemCount == 0)  {
            showEmptyView();
            Log.d(TAG, "setupEmptyView");
        } else {
            hideEmptyView();
            start = false;
        }
    }

    private void showEmptyView() {
        ((Activity)mContext).getWindow().findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        ((Activity)mContext).getWindow().findViewById(R.id.emptyView).setVisibility(View.GONE);
    }

    private void showLoading() {
        ((Activity)mContext).getWindow().findViewById(R.id.vwLoading).setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        ((Activity)mContext).getWindow().findViewById(R.id.vwLoading).setVisibility(View.GONE);
    }

    /**
     * paging is null for the first page and the showMore token for later pages; showPerPage is
     * always "20" in this class.
     */
    final void getCities(String query, String paging, String showPerPage) {
        Log.d(TAG, "getCites");
        new RestClient(mContext).setIsLanguage().getApiService().getCitiesUser(user, query, paging, showPerPage, new Callback<CitiesResponse>() {
            @Override
            public void success(CitiesResponse citiesResponse, Response response) {
                Log.d(TAG, "getCities - success");
                hideLoading();

                // show empty view if nothing found
                setupEmptyView(citiesResponse.getCount());

                // check if they are more to show
                if (citiesResponse.getCount() != 0) {
                    // A page that names no next page ends paging.
                    showMore = null;
                    // The token is kept only when the response carries paging data with a next
                    // value.
                    if (citiesResponse.getPaging() != null && citiesResponse.getPaging().getNext() != null) {
                        showMore = citiesResponse.getPaging().getNext();
                    }

                    // remove loading spinner from bottom
                    removeLoadingSpinner();

                    // insert results
                    if (citiesResponse.getCities() != null) {
                        List<City> citiesNew = citiesResponse.getCities();
                        // The insert position is taken after the old spinner is removed. Example:
                        // 20 cities plus a spinner become 20, adding 20 more gives 40, a spinner
                        // makes 41, and 21 rows are reported as inserted starting at position 20.
                        int positionStart = cities.size();
                        cities.addAll(citiesNew);

                        // add loading spinner if there are more to show
                        if (citiesResponse.getCount() == 20) {
                            addLoadingSpinner();
                        }
                        notifyItemRangeInserted(positionStart, cities.size() - positionStart);
                    }
                } else {
                    // A count of 0 on a later page ends paging and removes the spinner left from
                    // the previous page.
                    Log.d(TAG, "Nothing (more) to show");
                    showMore = null;
                    removeLoadingSpinner();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "getCities - failure");
                hideLoading();
                // RestErrorEvent maps the Retrofit error to a string resource, which the
                // FilterCity host displays.
                RestErrorEvent errorEvent = new RestErrorEvent(error);
                ((FilterCity) mContext).showError(errorEvent.getErrorRes());
            }
        });
    }
}
