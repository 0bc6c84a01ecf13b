/*
 * This is the last step of a place-creation wizard. It shows the name, category and city held in
 * static fields of PlaceCreationName, then either sends a creation request or passes a pre-filled
 * PlaceInfosModel to EditionPlace for more details. The city comes from the "city" intent extra
 * and the type from the "type" extra. getPlace and onAddInfosClick both read these extras together
 * with the static PlaceCreationCity.isGeolocated flag. A successful creation resets the wizard's
 * static state, fetches the place again, opens PlaceMain and finishes with result 2. An
 * EditionPlace result of 2 also finishes this screen with 2, so the previous screen sees the same
 * code on either path.
 */
package ch.cyviren.cyviren.ui.creation;

import ch.cyviren.cyviren.utils.C;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.LocInfos;
import ch.cyviren.cyviren.mvp.model.PlaceInfosModel;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.City;
import ch.cyviren.cyviren.rest.entities.Ll;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.Type;
import ch.cyviren.cyviren.rest.entities.request.PlaceCreationRequest;
import ch.cyviren.cyviren.ui.BaseActivity;
import ch.cyviren.cyviren.ui.EditionPlace;
import ch.cyviren.cyviren.ui.PlaceMain;
import ch.cyviren.cyviren.utils.Utils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.github.mrengineer13.snackbar.SnackBar;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlaceCreationFinish extends BaseActivity {
    static final String TAG = PlaceCreationFinish.class.getSimpleName();
    /**
     * This is set from the "city" extra in onStart. getPlace and onAddInfosClick dereference it,
     * so it must be filled before either runs.
     */
    City city;
    /**
     * Each showLoading call replaces this dialog, and hideLoading cancels whichever dialog was
     * stored last.
     */
    MaterialDialog loadingSpinner;
    /**
     * The Retrofit callbacks in getPlaceReq use this field, because inside those anonymous classes
     * `this` is the Callback and not the activity.
     */
    Context mContext;
    /**
     * These view fields are package-private so that the binder in the same package can assign them
     * during ButterKnife.bind.
     */
    Toolbar toolbar;
    TextView tvName;
    TextView tvCategory;
    TextView tvCity;
    ImageView ivLogo;
    AppCompatButton btFinish;
    AppCompatButton btAddInfos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        AnalyticsManager.sendScreenView("creation_finish");

        setContentView(R.layout.activity_creation_finish);
        // bind must come after setContentView, since it searches the inflated layout. It must also
        // come before setSupportActionBar, which would otherwise receive a null toolbar.
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(R.string.finish_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Tint buttons
        Utils.setButtonTint(btAddInfos, getResources().getColor(R.color.white));
        Utils.setButtonTint(btFinish, getResources().getColor(R.color.white));
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        mContext = this;
        // This runs on every start, so returning from EditionPlace re-reads the texts from the
        // wizard's static fields.
        initPlaceLayout();

        // Retrieve City info
        city = (City) getIntent().getSerializableExtra("city");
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
    }

    private void initPlaceLayout() {
        ivLogo.setBackgroundResource(R.drawable.logo_no_cover);
        tvCategory.setText(PlaceCreationName.textCategory);
        tvName.setText(PlaceCreationName.textName);
        // The city name comes from the static PlaceCreationName.city, not from this activity's
        // city field, which is only assigned two lines later.
        tvCity.setText(PlaceCreationName.city.getName());

        // Highlight texts
        highlightText(tvName, true);
        highlightText(tvCategory, true);
        highlightText(tvCity, true);
    }

    /**
     * A highlighted text uses the text_important colour and any other uses text_title. Every
     * current caller passes true.
     */
    private void highlightText(TextView text, boolean highlight) {
        if (highlight) {
            text.setTextColor(this.getResources().getColor(R.color.text_important));
        } else {
            text.setTextColor(this.getResources().getColor(R.color.text_title));
        }
    }

    void onAddInfosClick() {
        Log.d(TAG, "onClick (add information)");
        AnalyticsManager.sendEvent("creation_finish", "Creation", "creation_finish_add_info");

        // Next activity
        Intent intent = new Intent(this, EditionPlace.class);

        // Create place object
        PlaceInfosModel place = new PlaceInfosModel();
        // The name is taken from getPlace(), which trims it: for example "  Cafe " becomes "Cafe".
        // The rest of that request is built and then discarded.
        place.setName(getPlace().getName());

        // Retrieve Type info
        if (getIntent().getSerializableExtra("type") != null) {
            Type type = (Type) getIntent().getSerializableExtra("type");
            if (!type.getId().equals("none")) {
                List<String> types = new ArrayList<>();
                types.add(type.getId());
                place.setTypes(types);
            }
        }

        // City
        place.setCity(city);

        // Geoloc
        if (PlaceCreationCity.isGeolocated) {
            place.setLat(city.getLl().getLat());
            place.setLng(city.getLl().getLng());
            Log.d(TAG, "onAddInfosClick lat: " + place.getLat());
            Log.d(TAG, "onAddInfosClick lng: " + place.getLng());
            LocInfos locInfos = Utils.getLocInfos(getApplicationContext(), city.getLl().getLat(), city.getLl().getLng());
            place.setStreet(locInfos.getStreet());
            place.setZip(locInfos.getZip());
            place.setState(locInfos.getState());
            place.setCc(locInfos.getCountryIso());
            place.setCountry(locInfos.getCountry());
        }

        intent.putExtra("place_creation_informations", place);
        // C.REQUEST_FINISH_ACTIVITY identifies this request in onActivityResult, where a result of
        // 2 closes this screen too.
        startActivityForResult(intent, C.REQUEST_FINISH_ACTIVITY);
    }

    void onFinishClick() {
        Log.d(TAG, "onClick (finish)");
        createPlace();
    }

    public void showError(int errorRes, Boolean actionRetry) {
        // With actionRetry, the message carries a retry action. The error text is shown without a
        // retry only when actionRetry is false, using a duration of 3500.
        if (actionRetry) {
            new SnackBar.Builder(this)
                    .withMessageId(errorRes)
                    .withDuration((short) 0)
                    .withActionMessageId(R.string.retry)
                    .withTextColorId(R.color.white)
                    .withOnClickListener(new SnackBar.OnMessageClickListener() {

                        @Override
                        public void onMessageClick(Parcelable token) {
                            // Retry finishes this screen and starts a fresh copy of it.
                            // putExtras(getIntent()) copies the "city" and "type" extras so that
                            // the new copy rebuilds the same request.
                            PlaceCreationFinish.this.finish();
                            startActivity(new Intent(PlaceCreationFinish.this.getApplicationContext(), PlaceCreationFinish.class).putExtras(getIntent()));
                            overridePendingTransition(0, 0);
                        }
                    })
                    .show();
        } else {
            new SnackBar.Builder(this)
                    .withMessageId(errorRes)
                    .withDuration((short) 3500)
                    .show();
        }
    }

    public void showLoading() {
        loadingSpinner = new MaterialDialog.Builder(this)
                .title(R.string.loading)
                .content(R.string.please_wait)
                .progress(true, 0)
                .show();
        // The dialog cannot be dismissed by back or by touching outside, so it stays visible until
        // hideLoading cancels it after the request ends.
        loadingSpinner.setCancelable(false);
        loadingSpinner.setCanceledOnTouchOutside(false);
    }

    public void hideLoading() {
        loadingSpinner.cancel();
    }

    /**
     * The request combines the trimmed static name, this city's id and the type extra. Only the
     * street and zip are added from reverse geocoding, unlike the state and country that
     * onAddInfosClick also fills.
     */
    private PlaceCreationRequest getPlace() {
        // Create place object
        PlaceCreationRequest place = new PlaceCreationRequest();
        String name = PlaceCreationName.textName.trim();
        place.setName(name);

        // City
        String citId = city.getId();
        place.setCityId(citId);

        // Geoloc
        if (PlaceCreationCity.isGeolocated) {
            Ll ll = new Ll();
            ll.setLat(city.getLl().getLat());
            ll.setLng(city.getLl().getLng());
            place.setLl(ll);
            LocInfos locInfos = Utils.getLocInfos(getApplicationContext(), city.getLl().getLat(), city.getLl().getLng());
            place.setStreet(locInfos.getStreet());
            place.setZip(locInfos.getZip());
        }

        // Type
        List<String> types = new ArrayList<>();
        Type type = (Type) getIntent().getSerializableExtra("type");
        // When the type id is "none", setTypesIds is never called, so the request carries no type
        // list at all.
        if (!type.getId().equals("none")) {
            types.add(type.getId());
            place.setTypesIds(types);
        }

        return place;
    }

    private void createPlace() {
        // The spinner is shown before the call, and each callback hides it, so the screen is
        // blocked for exactly the length of the request.
        showLoading();
        RestClient client = new RestClient(this);
        client.getApiService().createPlace(
                getPlace(),
                new Callback<Place>() {
                    @Override
                    public void success(Place place, Response response) {
                        Log.d(TAG, "createPlace - success");
                        // After a successful creation, the wizard's static inputs are cleared and
                        // isGeolocated goes back to true, so the next wizard run starts from
                        // defaults.
                        PlaceCreationName.textCategory = null;
                        PlaceCreationName.city = null;
                        PlaceCreationName.textName = null;
                        PlaceCreationCity.isGeolocated = true;
                        hideLoading();
                        // The spinner is already hidden before the follow-up fetch, so that second
                        // request runs without one.
                        getPlaceReq(place);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d(TAG, "createPlace - failure");
                        RestErrorEvent restErrorEvent = new RestErrorEvent(error);
                        // A creation failure offers a retry, which restarts this screen with the
                        // same extras.
                        showError(restErrorEvent.getErrorRes(), true);
                        hideLoading();
                    }
                }
        );
    }

    /**
     * Fetches the place, opens its detail screen, then closes this one with result 2. On failure
     * the place as creation returned it opens instead, since it exists and the wizard is cleared.
     */
    public void getPlaceReq(final Place place) {
        RestClient client = new RestClient(this);
        client.getApiService().retrievePlace(
                place.getId(),
                new Callback<Place>() {
                    @Override
                    public void success(Place place, Response response) {
                        // Display place details
                        PlaceMain.startActivity(mContext, place, null);

                        // Send back positive result to previous activity
                        Intent returnIntent = new Intent();
                        // The result code 2 is the same value that onActivityResult checks, so
                        // callers treat direct creation and the detailed-edit path alike.
                        setResult(2, returnIntent);
                        finish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Here the callback has no place of its own, so the parameter, which is
                        // the one the creation response returned, is shown instead.
                        PlaceMain.startActivity(mContext, place, null);
                        setResult(2, new Intent());
                        finish();
                    }
                }
        );
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bRetour;

        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like back, with the transition disabled in the same
            // way as in onBackPressed.
            case android.R.id.home:
                super.onBackPressed();
                overridePendingTransition(0, 0); // Disable transition
                bRetour = true;
                break;
            default:
                bRetour = super.onOptionsItemSelected(item);
        }

        return bRetour;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0); // Disable transition
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult req " + requestCode + " res " + resultCode);

        // The screen closes only when EditionPlace reports 2 for this request code. Any other
        // result, such as returning by back, keeps this screen open so the user can still finish
        // or add details.
        if (requestCode == C.REQUEST_FINISH_ACTIVITY && resultCode == 2) {
            // Add info
            // Send back positive result to previous activity
            Intent returnIntent = new Intent();
            setResult(2, returnIntent);
            finish();
        }
    }
}
