/*
 * Shows one place on a map and, on request, the user's own position next to it. startActivity
 * packs the place and its info model into the intent. onStart reads them back, colours the header,
 * button and marker from the place's colour and first type, drops the place marker and zooms to
 * it. A tap on the locate button asks LocationSingleton for a fix, and the answer arrives as a
 * GetLocation event on the EventBus, which is registered only between onStart and onStop. The menu
 * can hand the place's coordinates to the maps app for directions.
 */
package ch.cyviren.cyviren.ui;

import ch.cyviren.cyviren.utils.C;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.database.TypeInfo;
import ch.cyviren.cyviren.event.GetLocation;
import ch.cyviren.cyviren.mvp.model.PlaceInfoModel;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.service.LocationSingleton;
import ch.cyviren.cyviren.utils.PlaceUtil;
import ch.cyviren.cyviren.utils.TypesUtil;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.github.clans.fab.FloatingActionButton;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.greenrobot.event.EventBus;

import io.fabric.sdk.android.Fabric;

public class MapActivity extends BaseActivity {
    private static final String TAG = MapActivity.class.getSimpleName();


    /**
     * The two extra keys must match the ones onStart reads, and both values go in as Serializable.
     */
    public static void startActivity(Context context, Place place, PlaceInfoModel model) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("Object_place", place);
        intent.putExtra("TYPE_PLACE_INFO_MODEL", model);
        context.startActivity(intent);
    }

    Toolbar toolbar;

    TextView tvTitle;
    TextView tvSubtitle;
    ImageView ivIcon;

    FloatingActionButton fabLocate;

    CoordinatorLayout coordinator;

    int color;

    double latitude;
    double longitude;

    Place place;
    PlaceInfoModel model;

    private GoogleMap mMap;

    Marker markerLoc;
    Marker markerCurrent;

    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        toolbar.setTitle("");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();

        // Registered here and unregistered in onStop, so onEvent only receives location events
        // while the screen is started.
        EventBus.getDefault().register(this);

        // Both extras must be present, because the model and the place are dereferenced right
        // below.
        model = (PlaceInfoModel) getIntent().getSerializableExtra("TYPE_PLACE_INFO_MODEL");

        place = (Place) getIntent().getSerializableExtra("Object_place");


        /**
         * Set colors for views
         */
        latitude = model.getLat();
        longitude = model.getLng();
        // The parent type comes from the place's first type id. Together with the place's main
        // colour, it sets the one colour used for the icon, the locate button and the map marker.
        TypeInfo parentType = TypesUtil.getType(TypesUtil.getFirstTypeId(place.getTypesIds()));
        color = PlaceUtil.getColor(place.getMainColor(), parentType);
        PlaceUtil.setInfoIcon(ivIcon, color, getResources().getDrawable(model.getIcon()));
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(place.getName());
        tvSubtitle.setVisibility(View.VISIBLE);
        tvSubtitle.setText(model.getAddress());
        fabLocate.setColorNormal(color);
        fabLocate.setColorPressed(PlaceUtil.getDarkerColor(color));
        PlaceUtil.setActionBarColor(toolbar, getWindow(), place.getMainColor(), parentType);
        // An alpha of 0 makes the toolbar background fully transparent while keeping the place's
        // colour channels.
        toolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, color));

        Log.e("geo", latitude + " " + longitude);

        //Map
        mMap = ((MapFragment) getFragmentManager()
                .findFragmentById(R.id.map)).getMap();

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.fromBitmap(PlaceUtil.getMapMarker(this, color))));

        LatLng latLng = new LatLng(latitude, longitude);
        // Centres on the place at zoom level 17.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)
                .zoom(17)                   // Sets the zoom
                .build();                   // Creates a CameraPosition from the builder

        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


    }


    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    void onLocateClick() {
        getLocation();
    }

    private void getLocation() {
        LocationSingleton.requestAGPSLocation(this);
    }

    /**
     * EventBus calls this public onEvent by its name and parameter type. A found fix adds the
     * user's marker; otherwise the event's error text is shown in a snack bar on the coordinator.
     */
    public void onEvent(GetLocation event) {
        Log.d(TAG, "Get Location");
        if (event.getFound()) {
            Log.d(TAG, "Geopoint lat: " + event.getLocation().getLatitude() + " / lng: " + event.getLocation().getLongitude());

            addMarkerLoc(event.getLocation().getLatitude(),
                    event.getLocation().getLongitude());

        } else {
            showSnackBar(coordinator, event.getErrorRes(), null, -1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult, result code: " + resultCode + "// request code: " + requestCode + " // data: " + data);

        switch (requestCode) {
            // When the user comes back from the location settings with RESULT_OK, the fix is
            // requested again. Other results do nothing.
            case C.RESULT_LOC_SETTINGS_GPS_RESULT: {
                if (resultCode == RESULT_OK) {
                    LocationSingleton.requestAGPSLocation(this);
                }
            }
            break;
            default:
                break;

        }
    }

    /**
     * Clearing the map removes every marker, so the place marker is re-added from the latitude and
     * longitude fields, not from the arguments. The arguments only place the user's marker.
     */
    private void addMarkerLoc(double lat, double lng) {

        mMap.clear();
        markerLoc = mMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.fromBitmap(PlaceUtil.getMapMarker(this, color))));

        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.shape_circle_blue_alpha);

        // An anchor of 0.5, 0.5 centres the circle icon on the user's position instead of standing
        // it on its bottom edge.
        markerCurrent = mMap.addMarker(new MarkerOptions()
                .position(new LatLng(lat, lng))
                .title(getString(R.string.your_location))
                .anchor(0.5f, 0.5f)
                .icon(icon));

        animateCamera();
    }

    private void animateCamera() {
        // Fits both markers with 150 pixels of padding. For example, the place and a user a few
        // kilometres away both end up inside the frame.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(diplayAllMarkers(), 150);
        mMap.animateCamera(cu);
    }

    /**
     * Needs markerLoc and markerCurrent to be set, which addMarkerLoc does just before it calls
     * animateCamera.
     */
    private LatLngBounds diplayAllMarkers() {

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        builder.include(markerLoc.getPosition());
        builder.include(markerCurrent.getPosition());

        return builder.build();
    }

    private void getDirections() {
        // daddr sets the place as the destination, and saddr is left empty, leaving the start
        // point to the maps app.
        String sURL = "http://maps.google.com/maps?daddr=" + latitude + "," + longitude + "&saddr=";
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse(sURL));
        // Targets the Google Maps app's activity directly by package and class name rather than
        // letting the system choose an app.
        intent.setClassName("com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity");
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_map, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        switch (item.getItemId()) {
            case R.id.action_go_there:
                getDirections();
                result = true;
                break;
            case android.R.id.home:
                super.onBackPressed();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
