/*
 * Shows the users who liked one event in a paged list, driven by an EventLikersPresenter that
 * calls back through the EventLikersView methods. The event id travels in the "event_id" extra set
 * by startActivity and read in onCreate to build the presenter. Users are loaded on start only
 * while no adapter exists. Scrolling toward the end asks the presenter for more, and each batch
 * either creates the adapter or is appended to it.
 */
package ch.cyviren.cyviren.ui;

import ch.cyviren.cyviren.utils.C;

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
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.EventLikersAdapter;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.mvp.presenter.EventLikersPresenter;
import ch.cyviren.cyviren.mvp.view.EventLikersView;
import ch.cyviren.cyviren.view.EndlessRecyclerOnScrollListener;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import io.fabric.sdk.android.Fabric;

import java.util.List;

public class EventLikers extends BaseActivity
        implements EventLikersAdapter.OnItemClickListener
        , EventLikersView {

    private static final String TAG = EventLikers.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rvResults)
    RecyclerView rvResults;
    @Bind(R.id.progress_bar_layout)
    View progressBar;
    @Bind(R.id.rlEventLikers)
    RelativeLayout rlEventLikers;
    @Bind(R.id.emptyLayout)
    View empty;

    LinearLayoutManager mLayoutManager;
    EventLikersAdapter mAdapter;
    EventLikersPresenter presenter;

    /**
     * Callers go through this method so that the extra key matches the one onCreate reads.
     */
    public static void startActivity(Context context, String eventId) {

        Log.d(TAG, "startingActivity : " + eventId);
        Intent eventLikers = new Intent(context, EventLikers.class);
        eventLikers.putExtra("event_id", eventId);

        context.startActivity(eventLikers);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        AnalyticsManager.sendScreenView("likers");
        setContentView(R.layout.activity_event_likers);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.likes);

        rvResults.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        rvResults.setLayoutManager(mLayoutManager);
        // This call must come after the layout manager is assigned, because the scroll listener is
        // built with mLayoutManager and would otherwise receive null.
        scrollListener();

        String eventId = getIntent().getStringExtra("event_id");

        Log.d(TAG, "readyToCreatePresenter : " + eventId);
        // The presenter is created here so that it exists before onStart, which uses it.
        presenter = new EventLikersPresenter(this, eventId, this);
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        // The adapter stays null only until the first batch arrives, so coming back after onStop
        // does not reload the list from the start.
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
    public void showError(int errorRes) {

        Snackbar.make(rvResults, errorRes
                , Snackbar.LENGTH_SHORT).show();
    }

    private void scrollListener() {
        rvResults.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager, 20) {
            @Override
            public void onLoadMore(final int current_page) {
                // Both presenter calls run on every load-more signal, in this order; the
                // listener's own end hook is left empty.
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
    public void showUsers(List<UserModel> newUsers) {

        // The first call creates the adapter, even with an empty list. Later calls append users
        // one by one, and an empty later batch marks the end of paging, so the progress item is
        // removed. For example, batches of 20, 20 and then 0 users leave 40 users added and the
        // progress item gone.
        if (mAdapter == null) {
            mAdapter = new EventLikersAdapter(getContext(), newUsers, this);
            rvResults.setAdapter(mAdapter);
        } else {
            if (newUsers.size() == 0) {
                mAdapter.removeProgressItem();
            } else {
                for (UserModel newUser : newUsers) {
                    mAdapter.addItem(newUser);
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
    public void hideEmptyView() {
        empty.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        empty.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success = true;
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like the back key; other items go to the base class, and
            // its answer is returned.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                success = super.onOptionsItemSelected(item);
                break;
        }
        return success;
    }

    @Override
    public void showErrorExternal(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {
        showSnackBar(event, rlEventLikers, messageRes, listener, actionRes);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent extras) {
        Log.d(TAG, "onActivityResult " + requestCode + " / " + resultCode);
        switch (requestCode) {
            case C.RESULT_UPDATE_FRIEND_SUGG:
                Log.d(TAG, "RESULT_UPDATE_FRIEND_SUGG");
                // A row is updated only when a list exists and the returned intent carries
                // "user_id"; a missing "is_followed" counts as false. Other request codes are
                // ignored.
                if (mAdapter != null && extras != null && extras.getStringExtra("user_id") != null) {
                    mAdapter.updateSuggestion(extras.getStringExtra("user_id"), extras.getBooleanExtra("is_followed", false));
                }

                break;
        }
    }
}
