package ch.cyviren.cyviren.ui;

import ch.cyviren.cyviren.utils.C;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.SearchCityAdapter;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.event.GetLocation;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.view.SearchCityView;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.City;
import ch.cyviren.cyviren.rest.entities.response.CitiesResponse;
import ch.cyviren.cyviren.service.LocationSingleton;
import ch.cyviren.cyviren.utils.Utils;
import ch.cyviren.cyviren.view.EmptyRecyclerView;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.github.mrengineer13.snackbar.SnackBar;

import de.greenrobot.event.EventBus;

import io.fabric.sdk.android.Fabric;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * City picker, started with request code 564. With an empty query it lists a "current location"
 * row and the recent cities; typing searches the cities by name, 500 ms after the last key. The
 * chosen city comes back with result code 565 under "city" (SearchCityAdapter and
 * RecentCityAdapter answer for a tapped row). The current location row answers with the city found
 * at the device position plus that position as the String extras "latitude" and "longitude".
 */
public class SearchCity extends BaseActivity implements SearchCityView, SearchCityAdapter.OnLocationSearchListener {

    private static final String TAG = SearchCity.class.getSimpleName();

    Toolbar toolbar;
    AppCompatEditText etSearch;
    View ibClearQuery;
    EmptyRecyclerView rvResults;
    View progressBar;

    SearchCityAdapter mAdapter;

    final Handler handler = new Handler();
    Runnable searchRunnable;

    /**
     * True from a tap on the current location row until a location event answers it, so location
     * events asked for by other screens are ignored here.
     */
    boolean isLocating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        AnalyticsManager.sendScreenView("search_city");

        setContentView(R.layout.activity_search_city);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        etSearch = (AppCompatEditText) findViewById(R.id.et_search);
        ibClearQuery = findViewById(R.id.ib_clear_query);
        rvResults = (EmptyRecyclerView) findViewById(R.id.rv_results);
        progressBar = findViewById(R.id.progress_bar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        etSearch.setHint(R.string.search_city_hint);

        // The adapter gives the list its layout manager and paging listener.
        mAdapter = new SearchCityAdapter(this, rvResults, this);
        rvResults.setAdapter(mAdapter);

        ibClearQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setText(null);
            }
        });

        observerText();

        showDefault();
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        // Paired with unregister in onStop, so location events arrive only while the screen shows.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(searchRunnable);
    }

    private void observerText() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the text left unchanged for 500 ms is searched.
                handler.removeCallbacks(searchRunnable);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().isEmpty()) {
                    ibClearQuery.setVisibility(View.GONE);
                    showDefault();
                } else {
                    ibClearQuery.setVisibility(View.VISIBLE);
                    searchRunnable = new Runnable() {
                        @Override
                        public void run() {
                            showResults();
                        }
                    };
                    handler.postDelayed(searchRunnable, 500);
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    handler.removeCallbacks(searchRunnable);
                    Utils.hideSoftKeyboard(SearchCity.this);
                    if (!etSearch.getText().toString().trim().isEmpty()) {
                        showResults();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The current location row and the recent cities, newest first.
     */
    @Override
    public void showDefault() {
        Log.d(TAG, "showDefault");
        hideLoading();
        mAdapter.submit(null, DatabaseHandler.retreiveRecentCities(), null, null);
    }

    /**
     * Searches the cities whose name matches the text in the field, from the first page.
     */
    @Override
    public void showResults() {
        String query = etSearch.getText().toString().trim();
        Log.d(TAG, "showResults " + query);
        if (query.isEmpty()) {
            showDefault();
        } else {
            mAdapter.submit(query, DatabaseHandler.retreiveRecentCities(), null, null);
            // submit empties the rows without telling the list; the first page is inserted when
            // it arrives.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(int error) {
        hideLoading();
        displaySnackBar(getString(error));
    }

    /**
     * Location is off: the action opens the device location settings.
     */
    @Override
    public void showLocServiceEn() {
        hideLoading();
        new SnackBar.Builder(this)
                .withMessageId(R.string.location_disabled)
                .withDuration((short) 0)
                .withActionMessageId(R.string.search_city_enable_location)
                .withTextColorId(R.color.white)
                .withOnClickListener(new SnackBar.OnMessageClickListener() {
                    @Override
                    public void onMessageClick(Parcelable token) {
                        LocationSingleton.openLocationPage(SearchCity.this);
                    }
                })
                .show();
    }

    /**
     * Called by the adapter when the current location row is tapped with location on, just before
     * the last position is asked for.
     */
    @Override
    public void onLocationSearch() {
        Log.d(TAG, "onLocationSearch");
        isLocating = true;
        showLoading();
    }

    /**
     * Delivered on the main thread, since it touches the views.
     */
    public void onEventMainThread(GetLocation locationEvent) {
        Log.d(TAG, "Get Location");
        if (!isLocating) return;
        isLocating = false;

        if (locationEvent.getFound()) {
            getCity(locationEvent.getLocation().getLatitude(), locationEvent.getLocation().getLongitude());
        } else if (locationEvent.isLocEnabled() != null && !locationEvent.isLocEnabled()) {
            showLocServiceEn();
        } else {
            showError(locationEvent.getErrorRes());
        }
    }

    /**
     * Finds the city at the position and returns it. The position itself goes back too, as
     * strings, so the caller can place the user exactly.
     */
    final void getCity(final double latitude, final double longitude) {
        new RestClient(this).setIsLanguage().getApiService().getCities(latitude, longitude, null, new Callback<CitiesResponse>() {
            @Override
            public void success(CitiesResponse citiesResponse, Response response) {
                Log.d(TAG, "getCity - success");
                hideLoading();
                if (citiesResponse != null && citiesResponse.getCities() != null && citiesResponse.getCities().size() != 0) {
                    City city = citiesResponse.getCities().get(0);
                    AnalyticsManager.sendEvent("search_city", "Search", "search_city_current_location", city.getId());

                    Intent intent = new Intent();
                    intent.putExtra("city", city);
                    intent.putExtra("latitude", String.valueOf(latitude));
                    intent.putExtra("longitude", String.valueOf(longitude));
                    setResult(C.RESULT_UPDATE_CITY, intent);
                    onBackPressed();
                } else {
                    showError(R.string.search_city_not_found);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "getCity - failure");
                RestErrorEvent restErrorEvent = new RestErrorEvent(error);
                showError(restErrorEvent.getErrorRes());
            }
        });
    }

    final void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        Utils.hideSoftKeyboard(this);
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
