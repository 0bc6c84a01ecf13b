/*
 * Lets the user pick a point as the centre of the map. onStart sets up the map once, optionally
 * animating it to the latitude and longitude extras. A camera listener copies the camera target
 * into the latitude and longitude fields after every move. The submit menu item sets submit and
 * goes back, and onBackPressed then returns those coordinates as a Location with result code
 * RESULT_UPDATE_MAP. Plain back or home finishes with no result set here.
 */
package ch.cyviren.cyviren.ui;

import ch.cyviren.cyviren.utils.C;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.rest.entities.Location;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import io.fabric.sdk.android.Fabric;

public class MapFineTune extends BaseActivity {
    private static final String TAG = MapFineTune.class.getSimpleName();

    Toolbar toolbar;

    double latitude;
    double longitude;

    GoogleMap mMap;

    /**
     * Set only by the submit menu item, and decides whether onBackPressed returns the picked
     * location.
     */
    boolean submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map_fine_tune);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        setSupportActionBar(toolbar);

        setTitle(getString(R.string.new_place_place_indicator));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        submit = false;

    }

    @Override
    protected void onStart() {
        super.onStart();

        // The map keeps its camera and listener across stop and start.
        if (mMap != null) {
            return;
        }

        // Missing extras default to 0, which the check below treats as no starting point.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);

        // The starting point is used only when both coordinates are non-zero. With either one at
        // 0, for example latitude 46.2 and longitude 0, the map opens at its own default view and
        // only the camera listener is installed.
        if (longitude != 0 && latitude != 0) {
            mMap = ((MapFragment) getFragmentManager()
                    .findFragmentById(R.id.map)).getMap();

            final LatLng latLng = new LatLng(latitude, longitude);
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.shape_circle)));

            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(latLng)
                    .zoom(17)                   // Sets the zoom
                    .tilt(30)
                    .build();                   // Creates a CameraPosition from the builder

            // Tilted 30 degrees at zoom 17.
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            mMap.clear();


            // Each camera change overwrites latitude and longitude with the camera target, so the
            // fields hold the latest centre reported, which is what onBackPressed returns.
            mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(final CameraPosition cameraPosition) {
                    mMap.clear();
                    latitude = cameraPosition.target.latitude;
                    longitude = cameraPosition.target.longitude;

                }
            });

            // Zoom buttons offer a way to change the zoom without pinch gestures.
            mMap.getUiSettings().setZoomControlsEnabled(true);
        } else {
            mMap = ((MapFragment) getFragmentManager()
                    .findFragmentById(R.id.map)).getMap();

            mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(final CameraPosition cameraPosition) {
                    mMap.clear();
                    latitude = cameraPosition.target.latitude;
                    longitude = cameraPosition.target.longitude;

                }
            });

            mMap.getUiSettings().setZoomControlsEnabled(true);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        switch (item.getItemId()) {
            case R.id.action_submit:
                // The flag is set first, because onBackPressed reads it to decide whether to
                // return a result.
                submit = true;
                onBackPressed();
                result = true;
                break;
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

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
        // A result is set only after submit. The Location carries the last reported camera centre
        // and goes back to the caller under the result code RESULT_UPDATE_MAP.
        if (submit) {
            Location location = new Location();
            Log.d(TAG, "lat lng ready : " + latitude + " " + longitude);
            location.setLat(latitude);
            location.setLng(longitude);

            Intent intent = new Intent();
            intent.putExtra("location", location);
            setResult(C.RESULT_UPDATE_MAP, intent);

            displayToast(R.string.adress_set);

        }


        // Finishes in both cases, so back and home leave the screen without sending a result from
        // here.
        finish();
    }
}
