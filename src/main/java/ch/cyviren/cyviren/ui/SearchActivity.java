/*
 * Place search screen that queries the REST service by free text, by a nearby location or by a
 * chosen city, optionally narrowed by category and privacy filters, and shows the results as a
 * paged list. search resets paging and calls matchPlacesWords, which builds the request from the
 * shared fields currentState, lat, lng, city and the filter lists. The success callback rebuilds
 * the list through fillListView, and a scroll listener then fetches later pages with the next
 * token through onMoreMatches and loadMore. The location arrives asynchronously as a GetLocation
 * event on the default EventBus, while city and filter choices come back from child screens in
 * onActivityResult, and both paths end in a new search.
 */
package ch.cyviren.cyviren.ui;

import ch.cyviren.cyviren.utils.C;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.SearchAdapter;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.event.GetLocation;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.view.SearchView;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.City;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.response.GetPlaceResponse;
import ch.cyviren.cyviren.service.LocationSingleton;
import ch.cyviren.cyviren.utils.LocalizedInfoUtil;
import ch.cyviren.cyviren.utils.TypesUtil;
import ch.cyviren.cyviren.utils.Utils;
import ch.cyviren.cyviren.view.EndlessRecyclerOnScrollListener;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.mrengineer13.snackbar.SnackBar;
import com.squareup.otto.Subscribe;

import de.greenrobot.event.EventBus;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@SuppressWarnings("ALL")
public class SearchActivity extends AppCompatActivity implements SearchView, ObservableScrollViewCallbacks {

    final static String TAG = SearchActivity.class.getSimpleName();

    AppCompatEditText etSearch;
    AppCompatEditText etCity;
    ObservableRecyclerView rvResults;
    View progressBar;
    View vBlank;
    ImageView ibClearQuery;
    ImageView ibClearCity;
    ImageView ivFilter;
    View btnFilter;
    TextView tvFilter;

    /**
     * Only read when currentState is 2, where its id is sent as the city parameter.
     */
    City city;
    /**
     * Sent only in state 0; they stay null until a location event or the city screen supplies
     * coordinates.
     */
    Double lat, lng;

    @SuppressWarnings("FieldCanBeLocal")
    private LinearLayoutManager mLayoutManager;

    /**
     * Result rows. A null entry is a temporary load-more placeholder, and a Place with
     * setCreate(true) is appended whenever a page brings back fewer than 30 results.
     */
    List<Place> places = new ArrayList<>();
    /**
     * Set by onSearchChanged to the typed text with its first character upper-cased, and passed on
     * to the adapter and to analytics.
     */
    public String placeQuery;
    RestClient restClient;

    /**
     * Static, so it is shared by all instances. It is set true after a filter or city result so
     * that onResume does not redo the automatic location search, and reset to false in onCreate.
     */
    public static boolean blockRefresh;

    /**
     * True only after the filter screen returned non-empty lists, so when it is set,
     * filterCategory and filterPrivacy are non-null.
     */
    boolean isFilter = false;

    ArrayList<String> filterCategory;
    ArrayList<String> filterPrivacy;

    SearchAdapter mAdapter;

    /**
     * Location mode: 0 is nearby by coordinates, 1 is no location constraint, 2 is a chosen city.
     * The int default of 0 makes the first resume try nearby.
     */
    int currentState;

    /**
     * Paging token for the next page; null means there is nothing more to load.
     */
    String next = null;

    void onCloseSearchClick() {
        onBackPressed();
    }

    /**
     * The search is re-run only if a location, a city or a filter still narrows it; in state 1
     * with no filter, the emptied query is left without a new search.
     */
    void onCancelQueryClick() {
        ibClearQuery.setVisibility(View.GONE);
        etSearch.setText(null);
        if (currentState == 2 || currentState == 0 || isFilter) {
            search();
        }
        Utils.showKeyboard(this, etSearch);
    }

    /**
     * Falls back to state 1, with no location constraint, and re-runs the search only if there is
     * text or an active filter left to search by.
     */
    void onCancelCityClick() {
        ibClearCity.setVisibility(View.GONE);
        etCity.setText(null);
        currentState = 1;
        if (!etSearch.getText().toString().isEmpty() || isFilter) {
            search();
        }
    }

    void onCityFieldClick() {
        Log.d(TAG, "OnCityFieldClick");
        Intent intent = new Intent(SearchActivity.this, SearchCity.class);
        startActivityForResult(intent, C.RESULT_UPDATE_VIEW);
    }

    void onRlFilterClick() {
        Log.d(TAG, "OnRlFilterClick");
        startFilterSearchActivity();
    }

    /**
     * Acts as a toggle. With a filter active, it clears the filter, resets the label and searches
     * again; otherwise it opens the filter screen.
     */
    void onIvFilterClick() {
        Log.d(TAG, "OnIvFilterClick");
        if (isFilter) {
            isFilter = false;
            filterCategory = null;
            filterPrivacy = null;
            ivFilter.setImageResource(R.drawable.ic_filter_outline_blue);
            String filterBy = getResources().getString(R.string.common_everybody);
            tvFilter.setText(String.format(getResources().getString(R.string.search_activity_filter_label), filterBy));
            blockRefresh = true;
            search();
        } else {
            startFilterSearchActivity();
        }
    }

    /**
     * Current selections are passed along so the filter screen can start from them; missing extras
     * mean no earlier choice.
     */
    private void startFilterSearchActivity() {
        Intent intent = new Intent(SearchActivity.this, FilterSearch.class);
        if (filterCategory != null) {
            intent.putExtra("filter_category", filterCategory);
        }
        if (filterPrivacy != null) {
            intent.putExtra("filter_privacy", filterPrivacy);
        }
        startActivityForResult(intent, C.RESULT_UPDATE_VIEW);
    }

    /**
     * Only updates the clear button and placeQuery; it does not search. For example, "cafe"
     * becomes "Cafe", and emptied text leaves placeQuery at its previous value.
     */
    void onSearchChanged(CharSequence text) {
        Log.d(TAG, "onSearchChanged");
        if (text.toString().isEmpty()) {
            ibClearQuery.setVisibility(View.GONE);
        } else {
            ibClearQuery.setVisibility(View.VISIBLE);
        }
        if (text.length() >= 1) {
            this.placeQuery = text.toString().substring(0, 1).toUpperCase() +
                    text.toString().substring(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        AnalyticsManager.sendScreenView("search");

        final SearchActivity searchActivity = this;

        setContentView(R.layout.activity_search);
        // Has to follow setContentView, because the binder's required lookups fail if the views
        // are not inflated yet.
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        restClient = new RestClient(this);

        // Cleared so that the first onResume of this instance runs the automatic nearby search.
        blockRefresh = false;

        rvResults.setHasFixedSize(true);

        rvResults.setScrollViewCallbacks(this);

        mLayoutManager = new LinearLayoutManager(this);

        rvResults.setLayoutManager(mLayoutManager);

        String filterBy = getResources().getString(R.string.common_everybody);
        tvFilter.setText(String.format(getResources().getString(R.string.search_activity_filter_label), filterBy));

        // The IME search action hides the keyboard and searches only when the text is non-empty,
        // and the event is consumed either way.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hideSoftKeyboard(searchActivity);
                    if (!etSearch.getText().toString().isEmpty()) {
                        search();
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        // Unregistering first keeps a repeated resume from registering this subscriber twice.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);

        // The automatic location search only happens while still in state 0 and not blocked; if
        // location services are off, the screen drops to state 1 and just waits for input.
        if (!blockRefresh) {
            if (currentState == 0) {
                if (Utils.isLocEnabled(this)) {
                    currentState = 0;
                    Utils.showKeyboard(this, etSearch);
                    etCity.setText(R.string.search_activity_nearby);
                    ibClearCity.setVisibility(View.VISIBLE);
                    showLoading();
                    getLocation();
                } else {
                    Utils.showKeyboard(this, etSearch);
                    currentState = 1;
                }
            }
        }


        super.onResume();
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        // Runs on every start, so returning from another screen refreshes the current adapter;
        // before the first results arrive, mAdapter is null and nothing happens.
        refreshItems();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        // Pairs with the registration in onResume, so location events are only delivered while
        // this screen is in the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
    }

    /**
     * Clearing next makes the request fetch the first page, and the filter button is moved back in
     * case a scroll had hidden it.
     */
    final void search() {
        next = null;
        btnFilter.setTranslationY(0);
        matchPlacesWords();
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    @Override
    public void onDownMotionEvent() {
    }

    /**
     * Scrolling up slides the filter button up by its bottom coordinate, which moves it fully
     * above its parent, and hides the keyboard; scrolling down slides it back.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (btnFilter != null) {
            if (scrollState == ScrollState.UP) {
                Utils.hideSoftKeyboard(this);
                btnFilter.animate().translationY(-btnFilter.getBottom()).setInterpolator(new AccelerateInterpolator()).start();
            } else if (scrollState == ScrollState.DOWN) {
                btnFilter.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).start();
            }
        }
    }

    /**
     * Empty text is sent as a null query. State 0 sends the coordinates as strings, or null if
     * they are not known yet; state 2 sends the city id; state 1 sends neither.
     */
    private void matchPlacesWords() {
        showLoading();
        String query = etSearch.getText().toString().isEmpty() ? null : etSearch.getText().toString();
        String latitude = null;
        String longitude = null;
        String cityId = null;
        switch (currentState) {
            case 0:
                latitude = lat != null ? String.valueOf(lat) : null;
                longitude = lng != null ? String.valueOf(lng) : null;
                break;
            case 2:
                cityId = city.getId();
                break;
        }

        String privacyQuery = null;
        String placesQuery = null;
        // Joins each list with commas, so ["a","b"] becomes "a,b". The lists are only read when
        // isFilter is set, which guarantees they are non-null.
        if(isFilter){
            for (String cat : filterCategory) {
                placesQuery = (placesQuery == null ? "" : placesQuery + ",") + cat;
            }
            for (String priv : filterPrivacy) {
                privacyQuery = (privacyQuery == null ? "" : privacyQuery + ",") + priv;
            }
        }
        // The page size is requested as the string "30", matching the count checked in both
        // callbacks.
        restClient.getApiService().getPlaceSearch(query, latitude, longitude, cityId, placesQuery, privacyQuery, next, String.valueOf(30), new Callback<GetPlaceResponse>() {
            @Override
            public void success(GetPlaceResponse placeResponse, Response response) {
                Log.d(TAG, "matchPlacesWords - success");
                // The token is kept only for a full page of 30 that also carries a next link;
                // otherwise paging stops.
                if(placeResponse != null && placeResponse.getCount() == 30 && placeResponse.getPaging() != null && placeResponse.getPaging().getNext() != null){
                    next = placeResponse.getPaging().getNext();
                } else{
                    next = null;
                }
                if (placeResponse != null) {
                    long countResults = placeResponse.getPlaces() != null ? placeResponse.getPlaces().size() : 0;
                    AnalyticsManager.sendEvent("search", "Search", "search_place_finding", countResults, placeQuery);
                    fillListView(placeResponse.getPlaces(), true);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d(TAG, "matchPlacesWords - failure");
                Log.d(TAG, "error " + retrofitError.getCause());
                RestErrorEvent error = new RestErrorEvent(retrofitError);
                showError(error.getErrorRes());
            }
        });
    }

    /**
     * Sends only the stored next token, with every other parameter null, and uses a fresh
     * RestClient instead of the field.
     */
    final void onMoreMatches() {
        new RestClient(this).getApiService().getPlaceSearch(null, null, null, null, null, null, next, null, new Callback<GetPlaceResponse>() {
            @Override
            public void success(GetPlaceResponse placeResponse, Response response) {
                Log.d(TAG, "onMoreMatches - success");
                if (placeResponse != null) {
                    // Runs before next is updated; loadMore removes the null placeholder that
                    // onLoadMore appended.
                    loadMore(placeResponse.getPlaces() != null ? placeResponse.getPlaces() : new ArrayList<Place>());
                }
                if(placeResponse != null && placeResponse.getCount() == 30 && placeResponse.getPaging() != null && placeResponse.getPaging().getNext() != null){
                    next = placeResponse.getPaging().getNext();
                } else{
                    next = null;
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d(TAG, "onMoreMatches - failure");
                RestErrorEvent error = new RestErrorEvent(retrofitError);
                showError(error.getErrorRes());
            }
        });
    }

    /**
     * The list is always replaced by a copy of the response, so the clear only empties the
     * previous list object. For example, 12 results give 13 rows, the last one being a create row.
     */
    final void fillListView(List<Place> list, Boolean replaceList) {
        if (replaceList) {
            places.clear();
        }
        places = list != null ? new ArrayList<Place>(list) : new ArrayList<Place>();
        Log.d(TAG, "items_left: " + places.size());

        if (places.size() < 30) {
            Place item = new Place();
            item.setCreate(true);
            places.add(item);
        }

        // A new adapter is built on each fill, taking the currentState and placeQuery in effect at
        // that moment.
        mAdapter = new SearchAdapter(this, places, currentState, placeQuery);
        rvResults.setAdapter(mAdapter);
        hideLoading();
        resultListener();
    }

    /**
     * Existing listeners are cleared first, so listeners from earlier searches do not pile up and
     * fire more loads.
     */
    private void resultListener() {
        rvResults.clearOnScrollListeners();
        rvResults.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager, 30) {
            @Override
            public void onLoadMore(int current_page) {
                Log.d(TAG, "onLoadMore");
                // we have reached the bottom of the list and
                // more results are available, Load More
                if (next != null) {
                    // A null row is appended as a loading placeholder before the request; loadMore
                    // or onEndReached removes it again.
                    places.add(null);
                    mAdapter.notifyItemInserted(places.size() - 1);
                    onMoreMatches();
                }
            }

            @Override
            public void onEndReached() {
                // Only a trailing null placeholder is removed; a create row or a real place at the
                // end is left alone.
                if (places.get(places.size() - 1) == null) {
                    places.remove(places.size() - 1);
                    mAdapter.notifyItemRemoved(places.size());
                }
            }
        });
    }

    /**
     * Expects the last row to be the null placeholder and removes it, then notifies each appended
     * item on its own. A short page, under 30, gets a create row after it.
     */
    final void loadMore(List<Place> list) {
        Log.d(TAG, "loadMore");
        places.remove(places.size() - 1);
        mAdapter.notifyItemRemoved(places.size());
        for (int i = 0; i < list.size(); i++) {
            places.add(list.get(i));
            mAdapter.notifyItemInserted(places.size() - 1);
        }

        if (list.size() < 30) {
            Place item = new Place();
            item.setCreate(true);
            places.add(item);
            mAdapter.notifyItemInserted(places.size() - 1);
        }
    }

    /**
     * Reached through the cancel menu action. It clears the text and shows the blank overlay
     * without a progress bar, leaving the old results behind it.
     */
    private void cancelQuery() {
        etSearch.setText("");
        vBlank.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        etSearch.requestFocus();
    }

    /**
     * Asks for the last location update; the answer arrives later as a GetLocation event handled
     * in onEvent.
     */
    private void getLocation() {
        LocationSingleton.requireLastUpdate();
    }

    /**
     * UI work is posted with runOnUiThread, since the event may arrive off the main thread. A
     * found location stores the coordinates and searches; otherwise loading is hidden and the
     * event's error is shown.
     */
    @Subscribe
    public void onEvent(final GetLocation location) {
        Log.d(TAG, "onEvent Get Location");
        if (location.getFound()) {
            Log.d(TAG, "lat: " + location.getLocation().getLatitude() + " / lng: " + location.getLocation().getLongitude());
            lat = location.getLocation().getLatitude();
            lng = location.getLocation().getLongitude();
            Runnable thread = new Runnable() {
                public void run() {
                    search();
                }
            };
            runOnUiThread(thread);
        } else {
            Log.d(TAG, "Show error");
            runOnUiThread(new Runnable() {
                public void run() {
                    hideLoading();
                    showError(location.getErrorRes());
                }
            });

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_cancel:
                cancelQuery();
                return true;
            // Finishes with the transition animation turned off.
            case android.R.id.home:
                finish();
                overridePendingTransition(0, 0);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoading() {
        Log.d(TAG, "showLoading");
        progressBar.setVisibility(View.VISIBLE);
        vBlank.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        Log.d(TAG, "hideLoading");
        progressBar.setVisibility(View.GONE);
        vBlank.setVisibility(View.GONE);
    }

    @Override
    public void showError(int error_message) {
        hideLoading();
        new SnackBar.Builder(this)
                .withMessageId(error_message)
                .withDuration((short) 3500)
                .show();
    }

    @Override
    public void showError(String errorMessage) {

    }

    @Override
    public void unmemorizePlace(String placeId) {
        // Updates the first row with a matching id and redraws only that row; null placeholders
        // are skipped, and an unknown id changes nothing.
        for (int i = 0; i < places.size(); i++) {
            if (places.get(i) != null && placeId.equals(places.get(i).getId())) {
                places.get(i).setIsMem(false);
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void memorizePlace(String placeId) {
        for (int i = 0; i < places.size(); i++) {
            if (places.get(i) != null && placeId.equals(places.get(i).getId())) {
                places.get(i).setIsMem(true);
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void refreshItems() {
        if (mAdapter != null){
            Log.d(TAG, "refreshItems");
            mAdapter.refresh();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        Log.d(TAG, "onActivityResult");
        // Results for request code 1 update the memorized flag by place_id; RESULT_DATA_CHANGES is
        // only logged.
        if (requestCode == 1) {
            switch (resultCode) {
                case C.RESULT_MEMORIZE_PLACE:
                    Log.d(TAG, "RESULT MEMORIZE PLACE");
                    memorizePlace(data.getStringExtra("place_id"));
                    break;
                case C.RESULT_DELETE_PLACE:
                    Log.d(TAG, "RESULT DELETE PLACE");
                    unmemorizePlace(data.getStringExtra("place_id"));
                    break;
                case C.RESULT_DATA_CHANGES:
                    Log.d(TAG, "RESULT DATA CHANGES");
                    break;
            }
        }
        // The city and filter screens are both started with this request code, so the result code
        // tells them apart.
        if (requestCode == C.RESULT_UPDATE_VIEW) {
            String filterBy = null;
            switch (resultCode) {
                case C.RESULT_UPDATE_FILTER:

                    blockRefresh = true;
                    Log.d(TAG, "UPDATE FILTER");
                    // The filter is updated only when both lists come back; otherwise the previous
                    // filter is kept, but the search is still re-run.
                    if (data.getStringArrayListExtra("filter_category") != null && data.getStringArrayListExtra("filter_privacy") != null) {
                        filterCategory = data.getStringArrayListExtra("filter_category");
                        filterPrivacy = data.getStringArrayListExtra("filter_privacy");
                        if (filterCategory.isEmpty() && filterPrivacy.isEmpty()) {
                            isFilter = false;
                            ivFilter.setImageResource(R.drawable.ic_filter_outline_blue);
                            filterBy = getResources().getString(R.string.common_everybody);
                            tvFilter.setText(String.format(getResources().getString(R.string.search_activity_filter_label), filterBy));
                        } else {
                            isFilter = true;
                            ivFilter.setImageResource(R.drawable.ic_filter_blue);
                            // The label joins category names and then privacy labels with ", ".
                            // For example, one category plus "friends" gives "<name>, <friends
                            // string>", and a privacy value that is neither "myself" nor "friends"
                            // leaves an empty segment.
                            for (String cat : filterCategory) {
                                filterBy = filterBy == null ? "" : filterBy + ", ";
                                filterBy += TypesUtil.getType(cat).getName();
                            }
                            for (String priv : filterPrivacy) {
                                filterBy = filterBy == null ? "" : filterBy + ", ";
                                if (priv.equals("myself")) {
                                    filterBy += getResources().getString(R.string.common_me);
                                } else if (priv.equals("friends")) {
                                    filterBy += getResources().getString(R.string.common_friends);
                                }
                            }
                            tvFilter.setText(String.format(getResources().getString(R.string.search_activity_filter_label), filterBy));
                        }
                    }
                    search();
                    break;
                case C.RESULT_UPDATE_CITY:
                    blockRefresh = true;
                    Log.d(TAG, "UPDATE CITY");
                    // Both coordinates present means nearby (state 0), parsed from strings into
                    // Double; otherwise a City extra is expected and state 2 is set.
                    if (data.getSerializableExtra("longitude") != null && data.getSerializableExtra("latitude") != null) {
                        etCity.setText(R.string.search_activity_nearby);
                        currentState = 0;
                        lat = Double.valueOf((String) data.getSerializableExtra("latitude"));
                        lng = Double.valueOf((String) data.getSerializableExtra("longitude"));
                    } else {
                        city = (City) data.getSerializableExtra("city");
                        AnalyticsManager.sendEvent("search", "Search", "search_place_city_selected", city.getId());
                        String cityName = LocalizedInfoUtil.formatCity(SearchActivity.this, city.getCc(), city.getName(), city.getState());
                        // A city that cannot be formatted is shown with the all-world label.
                        if (cityName != null)
                            etCity.setText(cityName);
                        else
                            etCity.setText(R.string.all_world);
                        currentState = 2;
                    }
                    ibClearCity.setVisibility(View.VISIBLE);
                    search();
                    break;
            }
        }
    }

    public void hideSoftKeyboardOnBackPressed() {
        // The keyboard is hidden before leaving so it does not stay open over the previous screen.
        Utils.hideSoftKeyboard(this);
        onBackPressed();
    }


}
