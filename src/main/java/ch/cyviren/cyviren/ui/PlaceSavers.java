/*
 * Activity listing the users tied to one place, loaded page by page. The static startActivity
 * passes the place name, id, type id and main color as extras; onCreate colors the toolbar from
 * them and creates a MemorizersPresenter for the place id. The presenter delivers batches through
 * showUsers: the first batch creates the adapter, later ones are appended, and an empty later
 * batch removes the adapter's progress item. Scrolling toward the end asks the presenter for more.
 */
package ch.cyviren.cyviren.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.PlaceMemorizersAdapter;
import ch.cyviren.cyviren.database.TypeInfo;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.mvp.presenter.MemorizersPresenter;
import ch.cyviren.cyviren.mvp.view.MemorizersView;
import ch.cyviren.cyviren.utils.PlaceUtil;
import ch.cyviren.cyviren.utils.TypesUtil;
import ch.cyviren.cyviren.view.EndlessRecyclerOnScrollListener;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import io.fabric.sdk.android.Fabric;

import java.util.List;

public class PlaceSavers extends BaseActivity implements MemorizersView {

    private static final String TAG = PlaceSavers.class.getSimpleName();

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.rvResults) RecyclerView rvResults;
    @Bind(R.id.lMainProgress) View progressBar;

    PlaceMemorizersAdapter mAdapter;
    MemorizersPresenter presenter;
    LinearLayoutManager mLayoutManager;

    public static void startActivity(Context context, String placeName, String placeID, String mainColor, String typeId) {
        Intent i = new Intent(context, PlaceSavers.class);

        i.putExtra("place_name", placeName);
        i.putExtra("place_id", placeID);
        i.putExtra("type_id", typeId);
        i.putExtra("place_main_color", mainColor);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate");

        setContentView(R.layout.activity_place_saver);
        ButterKnife.bind(this);

        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The type id and the main color extra together decide the toolbar and window color.
        TypeInfo typeInfo = TypesUtil.getType(getIntent().getStringExtra("type_id"));

        PlaceUtil.setActionBarColor(toolbar, getWindow(), getIntent().getStringExtra("place_main_color"), typeInfo);

        setTitle(getIntent().getStringExtra("place_name"));

        rvResults.setHasFixedSize(true);
        // Kept in a field because scrollListener, called next, hands it to the endless-scroll
        // listener; calling scrollListener before this line would pass null.
        mLayoutManager = new LinearLayoutManager(this);
        rvResults.setLayoutManager(mLayoutManager);

        scrollListener();

        String placeID = getIntent().getStringExtra("place_id");
        // The scroll listener reads presenter only when it fires, so creating the presenter after
        // attaching the listener still works.
        presenter = new MemorizersPresenter(this, placeID, this);
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();

        // Loading starts only while no adapter exists, so returning to the screen keeps the list
        // already loaded instead of requesting it again.
        if (mAdapter == null) {
            presenter.onStart();
        }
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onCreate");
        super.onStop();

        presenter.onStop();
    }

    @Override
    public void showError(int errorMessage) {
        Snackbar.make(rvResults, errorMessage, Snackbar.LENGTH_SHORT).show();
    }

    private void scrollListener() {
        // Each time the listener reports a new page, the presenter is told the end was reached and
        // asked for the next users; the listener's own onEndReached does nothing.
        rvResults.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager, 30) {

            @Override
            public void onLoadMore(int current_page) {
                Log.d(TAG, "onLoadMore");

                presenter.onEndReached();

                presenter.getMoreUsers();
            }

            @Override
            public void onEndReached() {

            }
        });
    }

    @Override
    public void showUsers(List<UserModel> users) {

        // The first batch builds the adapter, which is never rebuilt, so every later batch goes
        // through addItem.
        if (mAdapter == null) {
            mAdapter = new PlaceMemorizersAdapter(getContext(), users);
            rvResults.setAdapter(mAdapter);
        } else {
            // An empty later batch only removes the adapter's progress item; users is read without
            // a null check.
            if (users.size() == 0)
                mAdapter.removeProgressItem();
            else {
                // Users are added one by one in the order received.
                for (int i = 0; i < users.size(); i++) {
                    mAdapter.addItem(users.get(i));
                }
            }
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean toReturn;

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The up arrow acts as back, and true marks the item as handled.
                onBackPressed();
                toReturn = true;
                break;
            default:
                toReturn = super.onOptionsItemSelected(item);
                break;
        }

        return toReturn;
    }
}
