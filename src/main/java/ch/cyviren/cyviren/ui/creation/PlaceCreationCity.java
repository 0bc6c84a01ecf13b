/*
 * Runs the city step of place creation: on create it opens the city search screen at once, and the
 * chosen city comes back through onActivityResult. The city is stored both in this activity and in
 * the static PlaceCreationName.city, alongside the name and category held there. onStart redraws
 * the draft from that shared static state and registers with the event bus, and onStop
 * unregisters, so location events only arrive while the screen is visible. A GetLocation event
 * with a fix triggers a lookup through the REST client, which stores the first returned city with
 * the event's coordinates. The next button forwards the city and the incoming type extra to the
 * finish screen, and a result code 2 from it closes this step too.
 */
package ch.cyviren.cyviren.ui.creation;

import ch.cyviren.cyviren.utils.C;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.event.GetLocation;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.City;
import ch.cyviren.cyviren.rest.entities.response.CitiesResponse;
import ch.cyviren.cyviren.service.LocationSingleton;
import ch.cyviren.cyviren.ui.SearchCity;
import ch.cyviren.cyviren.utils.Utils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.github.mrengineer13.snackbar.SnackBar;

import de.greenrobot.event.EventBus;

import io.fabric.sdk.android.Fabric;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlaceCreationCity extends AppCompatActivity {
    static final String TAG = PlaceCreationCity.class.getSimpleName();

    Toolbar toolbar;

    // Entered text
    TextView tvName;
    TextView tvCategory;
    TextView tvCity;
    ImageView ivLogo;
    AppCompatEditText etEntry;
    AppCompatButton btNext;
    /**
     * Chosen city; after a search result or a successful lookup it is the same object as
     * PlaceCreationName.city.
     */
    City city;

    /**
     * Coordinates of the latest location fix or search result, copied into the city's Ll after
     * each lookup or search result.
     */
    public double posLat;
    public double posLng;
    public static boolean isGeolocated = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        AnalyticsManager.sendScreenView("creation_city");

        setContentView(R.layout.activity_place_creation_2);

        // Binding must follow setContentView because the generated binder looks up views in the
        // inflated layout; the toolbar and button used just below are null before it.
        ButterKnife.bind(this);

        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_info_city);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Utils.setButtonTint(btNext, getResources().getColor(R.color.primary));


        // The search screen opens immediately, so the user starts by picking a city; its answer
        // arrives in onActivityResult under C.RESULT_UPDATE_VIEW.
        chooseCity();

    }

    private void chooseCity(){
        Intent intent = new Intent(PlaceCreationCity.this, SearchCity.class);
        startActivityForResult(intent, C.RESULT_UPDATE_VIEW);
    }

    /**
     * Initialize layout display
     */
    private void initPlaceLayout(){
        ivLogo.setBackgroundResource(R.drawable.side_nav_bar);

        // With no city chosen yet, the placeholder message is shown and the entry is emptied;
        // otherwise both show the chosen city's name.
        if(PlaceCreationName.city == null){
            tvCity.setText(getString(R.string.place_creation_city_message));
            etEntry.setText("");
        } else {
            tvCity.setText(PlaceCreationName.city.getName());
            etEntry.setText(PlaceCreationName.city.getName());
        }

        tvCategory.setText(PlaceCreationName.textCategory);
        tvName.setText(PlaceCreationName.textName);

        // Only the city line gets the primary colour, marking it as the field this step edits.
        highlightText(tvName, false);
        highlightText(tvCategory, false);
        highlightText(tvCity, true);

    }

    /**
     * Highlight text display (city, name, category)
     * @param textView TextView
     * @param primary boolean selects the primary text color instead of the secondary one
     */
    private void highlightText(TextView textView, boolean primary){
        if(primary){
            textView.setTextColor(getResources().getColor(R.color.primary_text));
        } else {
            textView.setTextColor(getResources().getColor(R.color.secondary_text));
        }
    }

    /**
     * Tapping the entry field reopens the same search as onCreate, so the user can replace the
     * city through the same result path.
     */
    void onCLick(){
        Log.d(TAG, "onClick (entry)");
        Intent intent = new Intent(PlaceCreationCity.this, SearchCity.class);
        startActivityForResult(intent, C.RESULT_UPDATE_VIEW);
    }

    void onNextClick(){
        onNextPressed();
    }

    public void onEvent(final GetLocation locationEvent) {
        Log.d(TAG, "Get Location");
        // With a fix, the coordinates are stored and the lookup starts on a new thread. Without
        // one, location being enabled gives the retry snackbar from showError; otherwise it gives
        // the one with the location retry action.
        if (locationEvent.getFound()) {

            Log.d(TAG, "Geopoint lat: " + locationEvent.getLocation().getLatitude() + " / lng: " + locationEvent.getLocation().getLongitude());
            new Thread() {
                public void run() {
                    // posLat and posLng are set before getCity so the success callback can copy
                    // them onto the returned city.
                    posLat = locationEvent.getLocation().getLatitude();
                    posLng = locationEvent.getLocation().getLongitude();
                    getCity(locationEvent.getLocation().getLatitude(), locationEvent.getLocation().getLongitude());
                }
            }.start();

        } else {
            if(locationEvent.isLocEnabled()){
                Log.d(TAG, "Show error");
                showError(locationEvent.getErrorRes(), true);
            } else {
                showLocError(locationEvent.getErrorRes());
            }
        }
    }

    /**
     * Request city
     * @param latitude double
     * @param longitude double
     */
    final void getCity(double latitude, double longitude) {
        RestClient restClient = new RestClient(this).setIsLanguage();
        restClient.getApiService().getCities(latitude, longitude, null, new Callback<CitiesResponse>() {
            @Override
            public void success(CitiesResponse cities, Response response) {
                // Only the first city of a non-empty response is used; for example, a response
                // with count 3 stores cities.get(0) and ignores the rest.
                if (cities != null && cities.getCities() != null && cities.getCount() != 0) {

                    putText(cities.getCities().get(0).getName());
                    city = cities.getCities().get(0);
                    PlaceCreationName.city = cities.getCities().get(0);
                    // The coordinates returned by the server are overwritten with the device fix,
                    // so the place keeps the user's position.
                    city.getLl().setLat(posLat);
                    city.getLl().setLng(posLng);
                    PlaceCreationName.city.getLl().setLat(posLat);
                    PlaceCreationName.city.getLl().setLng(posLng);
                    Log.d(TAG, "citySuccess: " + posLat);
                    Log.d(TAG, "citySuccess: " + posLng);
                    // Clears the city error that onNextPressed may have set earlier.
                    etEntry.setError(null);

                } else {
                    // A missing or empty response writes the literal "not found" into both views
                    // but leaves city and PlaceCreationName.city unchanged, so the next button
                    // still depends on any earlier choice.
                    putText("not found");

                }
            }

            @Override
            public void failure(RetrofitError error) {
                // RestErrorEvent maps the Retrofit error to a message resource, which is shown
                // without a retry action.
                RestErrorEvent restErrorEvent = new RestErrorEvent(error);
                showError(restErrorEvent.getErrorRes(), false);
            }
        });
    }

    /**
     * Display error
     * @param error int
     * @param msgRetry boolean
     */
    public void showError(int error, Boolean msgRetry) {
        // With msgRetry, the snackbar uses duration 0 and a retry action; otherwise it shows the
        // message with duration 3500 and no action.
        if (msgRetry) {
            SnackBar snackBar = new SnackBar.Builder(this)
                    .withMessageId(error)
                    .withDuration((short) 0)
                    .withActionMessageId(R.string.button_view_details_retry)
                    .withTextColorId(R.color.primary)
                    .withOnClickListener(new SnackBar.OnMessageClickListener() {
                        @Override
                        public void onMessageClick(Parcelable token) {
                            // Retry restarts this activity without a transition animation,
                            // carrying the same extras, so the type extra needed by onNextPressed
                            // survives.
                            finish();
                            startActivity(new Intent(getApplicationContext(), PlaceCreationCity.class).putExtras(getIntent()));
                            overridePendingTransition (0,0);
                        }
                    }).show();
        } else {
            SnackBar snackBar = new SnackBar.Builder(this)
                    .withMessageId(error)
                    .withDuration((short) 3500)
                    .show();
        }
    }

    /**
     * Display location error
     * @param error int
     */
    public void showLocError(int error) {
        // Same restart on retry as showError, but with the location retry label, and the action is
        // always present.
        SnackBar snackBar = new SnackBar.Builder(this)
                .withMessageId(error)
                .withDuration((short) 0)
                .withActionMessageId(R.string.button_view_details_retry_loc)
                .withTextColorId(R.color.primary)
                .withOnClickListener(new SnackBar.OnMessageClickListener() {
                    @Override
                    public void onMessageClick(Parcelable parcelable) {
                        finish();
                        startActivity(new Intent(getApplicationContext(), PlaceCreationCity.class).putExtras(getIntent()));
                        overridePendingTransition (0,0);
                    }
                }).show();
    }

    /**
     * Display the city name
     * @param text String
     */
    final void putText(final String text) {
        Log.d(TAG, "text:" + text);
        // An empty name falls back to the placeholder message, matching the no-city display in
        // initPlaceLayout.
        if (!text.equals("")) {
            tvCity.setText(text);
            etEntry.setText(text);
        } else {
            tvCity.setText(R.string.place_creation_city_message);
            etEntry.setText("");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        // Redrawing in onStart refreshes the draft each time the screen becomes visible again, for
        // example after returning from the search or finish screen.
        initPlaceLayout();
        // Paired with the unregister in onStop, so GetLocation events reach onEvent only between
        // onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void getLocation() {
        LocationSingleton.requireLastUpdate();
    }

    /**
     * Event from back button (click)
     * @param item MenuItem
     * @return True if the event was handled
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button, including the suppressed
            // animation.
            case android.R.id.home:
                super.onBackPressed();
                overridePendingTransition (0,0);
                return true;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Event from next button (click)
     */
    private void onNextPressed() {
        // Without a chosen city the step does not advance, and the error stays on the entry field
        // until a city is set.
        if(PlaceCreationName.city != null) {
            Intent intent = new Intent(this, PlaceCreationFinish.class);
            intent.putExtra("city", PlaceCreationName.city);
            // The type extra is forwarded unchanged from the intent that opened this step.
            intent.putExtra("type", getIntent().getSerializableExtra("type"));
            startActivityForResult(intent, C.REQUEST_FINISH_ACTIVITY);
            overridePendingTransition (0,0);
        } else {
            etEntry.setError(getString(R.string.place_creation_city_alert));
        }
    }


    /**
     * Go back without transition animation
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition (0,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult req "+requestCode+" res "+resultCode );
        String longitude, latitude;
        switch (requestCode) {
            case C.RESULT_UPDATE_VIEW: // Get city
                switch (resultCode) {
                    // Other result codes leave the current city untouched.
                    case C.RESULT_UPDATE_CITY:
                        Log.d(TAG, "UPDATE CITY");
                        etEntry.setError(null);
                        city = (City) data.getSerializableExtra("city");
                        PlaceCreationName.city = city;
                        // The result can arrive after onStart has shown the draft, so the chosen
                        // city is shown here too.
                        putText(city.getName());
                        // Coordinates come back as strings and are applied only when both are
                        // present; for example, "46.5" and "6.6" become posLat 46.5 and posLng 6.6
                        // and replace the city's Ll values.
                        latitude = data.getStringExtra("latitude");
                        longitude = data.getStringExtra("longitude");
                        if(latitude != null && longitude != null){
                            posLat = Double.parseDouble(latitude);
                            posLng = Double.parseDouble(longitude);
                            city.getLl().setLat(posLat);
                            city.getLl().setLng(posLng);
                            PlaceCreationName.city.getLl().setLat(posLat);
                            PlaceCreationName.city.getLl().setLng(posLng);
                        }

                        break;
                }
                break;
        }
        // If finish
        if(requestCode == C.REQUEST_FINISH_ACTIVITY){
            if(resultCode == 2){
                setResult(2, new Intent());
                finish();
            }
        }
    }

}
