/*
 * Activity that shows the details of one place, passed in the launching intent as a serialized
 * Place under "Object_place". onCreate binds the views, sets up the list and the presenter, and
 * colors the toolbar from the place. onStart then either reuses a place held in DataSingleton or
 * asks the presenter to fetch the details by id. The presenter reports back through the
 * PlaceInfoView callbacks, which fill the list, show errors and toggle the spinner. The edit menu
 * item opens EditionPlace for a result.
 */
package ch.cyviren.cyviren.ui;

import ch.cyviren.cyviren.utils.C;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.InfoAdapter;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.database.TypeInfo;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.PlaceInfoModel;
import ch.cyviren.cyviren.mvp.presenter.PlaceInfoPresenter;
import ch.cyviren.cyviren.mvp.view.PlaceInfoView;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.service.DataSingleton;
import ch.cyviren.cyviren.utils.PlaceUtil;
import ch.cyviren.cyviren.utils.TypesUtil;
import ch.cyviren.cyviren.utils.Utils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import io.fabric.sdk.android.Fabric;

import java.util.List;

public class PlaceInfo extends BaseActivity implements PlaceInfoView {

    private static final String TAG = PlaceInfo.class.getSimpleName();

    @Bind(R.id.rvList) RecyclerView rvList;
    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.lMainProgress) View mProgress;
    @Bind(R.id.main_content) CoordinatorLayout coordinatorLayout;

    InfoAdapter mAdapter;
    PlaceInfoPresenter presenter;
    Place place;
    int color;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onStart");
        super.onCreate(savedInstanceState);

        AnalyticsManager.sendScreenView("place_info");

        setContentView(R.layout.activity_place_info);
        ButterKnife.bind(this);

        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_left_white_24dp);

        rvList.setLayoutManager(new LinearLayoutManager(this));
        // mAdapter is still null here, so the list only gets a real adapter in showInfo.
        rvList.setAdapter(mAdapter);

        presenter = new PlaceInfoPresenter(this, this);

        // place must be non-null from here on, because init and onStart read it without checks.
        place = ((Place) getIntent().getSerializableExtra("Object_place"));

        init();

        // This class never calls hideLoading itself; the spinner stays until the view callback is
        // invoked.
        showLoading();
    }

    /**
     * Takes the first of the place's type ids to get a TypeInfo, which together with the main
     * color decides both the color kept for the adapter and the toolbar and window color. It runs
     * again in onStart after the place is replaced.
     */
    private void init() {
        TypeInfo typeInfo = TypesUtil.getType(TypesUtil.getFirstTypeId(place.getTypesIds()));

        color = PlaceUtil.getColor(place.getMainColor(), typeInfo);
        PlaceUtil.setActionBarColor(mToolbar, getWindow(), place.getMainColor(), typeInfo);

        getSupportActionBar().setTitle(place.getName());
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();

        presenter.onStart();

        // A place without an id cannot be fetched, and a non-null adapter means details were
        // already shown, so both cases use the copy from DataSingleton instead of a new request.
        // If that returns null, nothing on screen changes.
        if (place.getId() == null || mAdapter != null) {
            Place placeToShow = DataSingleton.retrievePlace(place);

            if (placeToShow != null) {
                place = placeToShow;
                init();
                showInfo(Utils.getPlaceInformation(placeToShow));
            }
        } else {
            // First start for a place with an id: the presenter loads the details, which arrive
            // through showInfo.
            presenter.retrievePlaceInfo(place.getId());
        }
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();

        presenter.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reads the place from the intent again rather than the field, so the menu follows the
        // place originally passed in, not one replaced in onStart.
        Place place = ((Place) getIntent().getSerializableExtra("Object_place"));

        // Disabled places get no edit item.
        if (place.getIsEnabled())
            getMenuInflater().inflate(R.menu.menu_place_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean toReturn = true;

        switch (item.getItemId()) {
            case R.id.edit_place:
                AnalyticsManager.sendEvent("place_info", "Edition", "place_info_button_edition");
                onEdit();
                break;
            case android.R.id.home:
                super.onBackPressed();
                break;
            default:
                toReturn = super.onOptionsItemSelected(item);
                break;
        }
        return toReturn;
    }

    private void onEdit() {
        Intent i = new Intent(this, EditionPlace.class);

        // The editor receives the id and name of the current place and the flag marking an edit of
        // an existing place.
        i.putExtra("place_id", place.getId());
        i.putExtra("place_name", place.getName());
        i.putExtra("edit_current_place", true);

        startActivityForResult(i, C.RESULT_UPDATE_VIEW);
    }

    @Override
    public void showInfo(List<PlaceInfoModel> placeInfo) {
        Log.d(TAG, "showInfo");

        // Each call builds a fresh adapter with the current color and place, so a new list
        // replaces the old one rather than being appended.
        mAdapter = new InfoAdapter(this, placeInfo, color, place);
        rvList.setAdapter(mAdapter);
    }

    @Override
    public void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {
        showSnackBar(event, coordinatorLayout, messageRes, listener, actionRes);
    }

    @Override
    public void showToast(int errorMessage) {
        displayToast(errorMessage);
    }

    @Override
    public void showLoading() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
