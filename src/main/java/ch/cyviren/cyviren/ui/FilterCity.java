package ch.cyviren.cyviren.ui;

import ch.cyviren.cyviren.utils.C;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.FilterCityAdapter;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.GetLocation;
import ch.cyviren.cyviren.mvp.view.FilterCityView;
import ch.cyviren.cyviren.service.LocationSingleton;
import ch.cyviren.cyviren.view.EmptyRecyclerView;

import com.squareup.otto.Subscribe;

/**
 * Picks the filter of a user's saved places: "around me", or one of the cities where the user
 * ("user_id" extra) saved places, searched by name. The choice goes back with result code 565:
 * "latitude" and "longitude" as Strings for around me, or the City under "city" (sent by
 * FilterCityAdapter).
 */
public class FilterCity extends BaseActivity implements FilterCityView {

    private static final String TAG = FilterCity.class.getSimpleName();

    Toolbar toolbar;
    AppCompatEditText etSearch;
    View rlAroundMe;
    View vwLoading;
    EmptyRecyclerView rvResults;

    FilterCityAdapter mAdapter;

    /**
     * True while "around me" waits for a position, so a position sent for another screen is not
     * taken as the answer.
     */
    boolean waitingForLocation;

    final Handler handler = new Handler();
    Runnable searchRunnable;

    /**
     * Gives up on "around me" when no position came within 10 s.
     */
    final Runnable locationTimeout = new Runnable() {
        @Override
        public void run() {
            if (waitingForLocation) {
                waitingForLocation = false;
                showError(R.string.filter_city_no_location);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        AnalyticsManager.sendScreenView("profile_bookmark_filter");
        setContentView(R.layout.activity_filter_city);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        etSearch = (AppCompatEditText) findViewById(R.id.etSearch);
        rlAroundMe = findViewById(R.id.rlAroundMe);
        vwLoading = findViewById(R.id.vwLoading);
        rvResults = (EmptyRecyclerView) findViewById(R.id.rvResults);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        etSearch.setHint(R.string.filter_city_hint);

        mAdapter = new FilterCityAdapter(this, rvResults, getIntent().getStringExtra("user_id"));
        rvResults.setAdapter(mAdapter);

        rlAroundMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.sendEvent("profile", "User", "profile_bookmark_filter_around");
                aroundMe();
            }
        });

        observerText();
        showDefault();
    }

    @Override
    protected void onStart() {
        super.onStart();
        BusProvider.getEventBus().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BusProvider.getEventBus().unregister(this);
        handler.removeCallbacks(searchRunnable);
        handler.removeCallbacks(locationTimeout);
        waitingForLocation = false;
        vwLoading.setVisibility(View.GONE);
    }

    /**
     * Each keystroke restarts a 500 ms wait, so only the text the user stopped at is searched.
     */
    private void observerText() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                handler.removeCallbacks(searchRunnable);
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (etSearch.getText().toString().trim().isEmpty()) {
                            showDefault();
                        } else {
                            showResults();
                        }
                    }
                };
                handler.postDelayed(searchRunnable, 500L);
            }
        });
    }

    /**
     * No query: "around me" on top of all the cities of the user's saved places.
     */
    @Override
    public void showDefault() {
        rlAroundMe.setVisibility(View.VISIBLE);
        mAdapter.submit(null);
    }

    /**
     * A query: only the matching cities.
     */
    @Override
    public void showResults() {
        rlAroundMe.setVisibility(View.GONE);
        mAdapter.submit(etSearch.getText().toString().trim());
    }

    @Override
    public void showError(int errorMessageRessId) {
        vwLoading.setVisibility(View.GONE);
        Snackbar.make(rvResults, errorMessageRessId, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Asks for the current position; the answer comes as a GetLocation on the bus.
     */
    private void aroundMe() {
        waitingForLocation = true;
        vwLoading.setVisibility(View.VISIBLE);
        handler.postDelayed(locationTimeout, 10000L);
        LocationSingleton.requireLastUpdate();
    }

    @Subscribe
    public void onEvent(final GetLocation location) {
        Log.d(TAG, "onEvent Get Location");
        // The position may be posted from another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!waitingForLocation) {
                    return;
                }
                waitingForLocation = false;
                handler.removeCallbacks(locationTimeout);
                vwLoading.setVisibility(View.GONE);
                if (location.getFound() && location.getLocation() != null) {
                    Intent data = new Intent();
                    data.putExtra("latitude", String.valueOf(location.getLocation().getLatitude()));
                    data.putExtra("longitude", String.valueOf(location.getLocation().getLongitude()));
                    setResult(C.RESULT_UPDATE_CITY, data);
                    finish();
                } else {
                    showError(location.getErrorRes() != 0 ? location.getErrorRes() : R.string.filter_city_no_location);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
