/*
 * Shows a single event post in a one-item list and forwards like and delete actions from the
 * adapter to an EventPostPresenter. The EventModel arrives in the "event_model" extra set by
 * startActivity. onCreate builds the presenter from it, updates the notification named by
 * "activity_id" through Utils, and asks the presenter to initialize the view. The presenter then
 * calls back setEvent, updateEvent, onEventDeleted or showError, and it is started and stopped
 * with the activity.
 */
package ch.cyviren.cyviren.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.EventPostAdapter;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.mvp.presenter.EventPostPresenter;
import ch.cyviren.cyviren.mvp.view.EventPostView;
import ch.cyviren.cyviren.utils.DrawableUtil;
import ch.cyviren.cyviren.utils.Utils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class EventPost extends BaseActivity
        implements EventPostAdapter.AdapterListener, EventPostView {

    private static final String TAG = EventPost.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rvEvents)
    RecyclerView rvEvents;

    EventPostAdapter adapter;
    EventPostPresenter presenter;

    /**
     * onCreate reads this extra back with getSerializableExtra, so the model travels as a
     * Serializable.
     */
    public static void startActivity(Context context, EventModel eventModel) {
        Intent intent = new Intent(context, EventPost.class);
        intent.putExtra("event_model", eventModel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_post);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(DrawableUtil.getArrowBack(this, R.color.white));

        // A status bar color can only be set from API 21 on; older devices keep the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.blue_dark));
        }

        setTitle(R.string.one_post);
        rvEvents.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rvEvents.setLayoutManager(llm);
        EventModel event = (EventModel) getIntent().getSerializableExtra("event_model");
        // The presenter must exist before initializeView and onStart, both of which call it.
        presenter = new EventPostPresenter(this, this, event);

        Utils.NotificationCheckAndUpdate(EventPost.this, getIntent().getStringExtra("activity_id"));

        initializeView();
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "OnStart");
        super.onStart();
        presenter.onStart();
    }


    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
        presenter.onStop();
    }

    private void initializeView() {
        presenter.initializeView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes straight to the base class's back handling.
                super.onBackPressed();
                break;
            default:
                success = super.onOptionsItemSelected(item);
                break;
        }
        return success;
    }


    @Override
    public void setEvent(EventModel eventModel) {
        // Only the first event builds the one-element adapter; later calls are ignored, and
        // changes reach the list through updateEvent.
        if (adapter == null) {
            List<EventModel> eventModels = new ArrayList<>();
            eventModels.add(eventModel);
            adapter = new EventPostAdapter(this, eventModels, this);
            rvEvents.setAdapter(adapter);
        }
    }

    @Override
    public void updateEvent(EventModel eventModel) {
        // Requires setEvent to have run first, since the adapter is created there.
        adapter.updateEvent(eventModel);
    }

    @Override
    public void onEventDeleted() {
        displayToast(R.string.event_deleted);
        // The screen closes after deletion because the only post it shows no longer exists.
        onBackPressed();
    }

    @Override
    public void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {
        // Errors that come with an action anchor their snackbar to the list; plain messages go
        // through displaySnackBar in showError(String).
        showSnackBar(event, rvEvents, messageRes, listener, actionRes);
    }

    @Override
    public void onHearthEventClick(EventModel event, boolean isLiked) {
        presenter.onHearthEventClick(event, isLiked);
    }

    @Override
    public void onDeleteEvent(EventModel event) {
        presenter.deleteEvent(event);
    }

    @Override
    public void showError(String errorMessage) {
        displaySnackBar(errorMessage);
    }
}
