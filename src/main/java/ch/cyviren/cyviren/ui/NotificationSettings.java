/*
 * Shows eight on/off switches for kinds of notification and hands loading, toggling and saving to
 * a NotificationSettingsPresenter. onCreate inflates the layout, binds the views and sets up the
 * toolbar, then creates the presenter and asks it to load preferences. The presenter answers
 * through the NotificationSettingsView methods, which show the spinner, fill the switches or show
 * an error. Each row tap flips its switch before telling the presenter. Back and the toolbar arrow
 * ask the presenter to save, and the activity closes only when leave() is called.
 */
package ch.cyviren.cyviren.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.PreferencesModel;
import ch.cyviren.cyviren.mvp.presenter.NotificationSettingsPresenter;
import ch.cyviren.cyviren.mvp.view.NotificationSettingsView;
import ch.cyviren.cyviren.utils.DrawableUtil;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import io.fabric.sdk.android.Fabric;

public class NotificationSettings extends BaseActivity implements NotificationSettingsView {
    private static final String TAG = NotificationSettings.class.getSimpleName();

    /**
     * Set in onCreate, which the lifecycle runs before onStart and onStop forward to it.
     */
    NotificationSettingsPresenter presenter;

    // Views are bound by NotificationSettings$$ViewBinder
    Toolbar toolbar;
    View svContent;
    View progress;

    SwitchCompat scAnnouncement;
    SwitchCompat scFollowerMemorized;
    SwitchCompat scFollowAcceptance;
    SwitchCompat scFollowRequest;
    SwitchCompat scContactJoined;
    SwitchCompat scPlaceRecommendation;
    SwitchCompat scFollowerNew;
    SwitchCompat scEventLike;

    /**
     * Starts this screen from any Context with no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, NotificationSettings.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");

        super.onCreate(savedInstanceState);
        AnalyticsManager.sendScreenView("push_preferences");
        // The layout must be set before ButterKnife.bind, because binding looks up every required
        // view in it and the toolbar is used right after.
        setContentView(R.layout.activity_notification_settings);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(DrawableUtil.getArrowBack(this, R.color.white));
        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21)
            getWindow().setStatusBarColor(getResources().getColor(R.color.statusbar));
        setTitle(R.string.NotificationSettings);

        // The presenter is built only after binding, because the view callbacks it reports to use
        // the bound fields.
        presenter = new NotificationSettingsPresenter(this, this);
        presenter.loadPreferences();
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

    public void onAnnouncementClick(View v) {
        Log.d(TAG, "onRlInfluencerClick");

        // The switch flips locally first so the UI changes at once, and then the presenter is told
        // which setting changed. The other seven handlers follow the same order.
        scAnnouncement.toggle();
        presenter.onAnnouncementClick();
    }

    public void onFollowerMemorizedClick(View v) {
        Log.d(TAG, "onRlInfluencerClick");

        scFollowerMemorized.toggle();
        presenter.onFollowerMemorizedClick();
    }

    public void onFollowAcceptanceClick(View v) {
        Log.d(TAG, "onRlInfluencerClick");

        scFollowAcceptance.toggle();
        presenter.onFollowAcceptanceClick();
    }

    public void onFollowReqeustClick(View v) {
        Log.d(TAG, "onRlInfluencerClick");

        scFollowRequest.toggle();
        presenter.onFollowRequestClick();
    }

    public void onContactJoinedClick(View v) {
        Log.d(TAG, "onRlInfluencerClick");

        scContactJoined.toggle();
        presenter.onContactJoinedClick();
    }

    public void onPlaceRecommendationClick(View v) {
        Log.d(TAG, "onRlInfluencerClick");

        scPlaceRecommendation.toggle();
        presenter.onPlaceRecommendationClick();
    }

    public void onFollowerNewClick(View v) {
        Log.d(TAG, "onRlInfluencerClick");

        scFollowerNew.toggle();
        presenter.onFollowerNewClick();
    }

    public void onEventLikeClick(View v) {
        Log.d(TAG, "onRlInfluencerClick");

        scEventLike.toggle();
        presenter.onEventLikeClick();
    }

    //////////////////////////////////////////////////////////////////////////
    //  Options menu
    //////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow goes through onBackPressed, so it saves preferences exactly
            // as the back key does instead of just closing.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //////////////////////////////////////////////////////////////////////////
    //  NotificationSettingsView
    //////////////////////////////////////////////////////////////////////////

    @Override
    public void showPreferences(PreferencesModel preferences) {
        // Each switch takes its state from the matching model getter. The presenter learns of
        // changes only through the row click handlers, not from these setChecked calls.
        scAnnouncement.setChecked(preferences.isAnnouncement());
        scFollowerMemorized.setChecked(preferences.isFollowerMemorized());
        scFollowAcceptance.setChecked(preferences.isFollowAcceptance());
        scFollowRequest.setChecked(preferences.isFollowRequest());
        scContactJoined.setChecked(preferences.isContactJoined());
        scPlaceRecommendation.setChecked(preferences.isPlaceRecommendation());
        scFollowerNew.setChecked(preferences.isFollowerNew());
        scEventLike.setChecked(preferences.isEventLike());
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the screen here. The activity stays open
        // until leave() is called.
        presenter.savePreferences();
    }

    @Override
    public void leave() {
        finish();
    }

    @Override
    public void showLoading() {
        // Content and spinner swap visibility. GONE rather than INVISIBLE means the hidden one
        // takes no layout space.
        svContent.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        svContent.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {
        // The snackbar shows the error text that the event resolves against this context.
        displaySnackBar(event.getErrorString(this));
    }
}
