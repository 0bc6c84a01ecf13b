/*
 * This signup step shows friend suggestions. It acts as the view for FriendSuggestionsPresenter,
 * which loads the data and reports back through showLoading, hideLoading, showError,
 * showSuggestions and onEmpty. The presenter is built in onCreate after the views are bound, and
 * it is started and stopped with the activity's onStart and onStop. A non-empty result fills the
 * list with a new adapter, while an empty one hides the list and shows the share button. Back is
 * ignored, so the screen is left through Next, which opens DrawerActivity's new-account entry.
 */
package ch.cyviren.cyviren.ui.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.FriendSuggestionsHomeAdapter;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.mvp.presenter.FriendSuggestionsPresenter;
import ch.cyviren.cyviren.mvp.view.FriendSuggestionsView;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.ui.BaseActivity;
import ch.cyviren.cyviren.ui.DrawerActivity;
import ch.cyviren.cyviren.utils.Utils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import io.fabric.sdk.android.Fabric;

import java.util.List;

public class FriendSuggestions extends BaseActivity implements FriendSuggestionsHomeAdapter.OnItemClickListener, FriendSuggestionsView {

    private static final String TAG = FriendSuggestions.class.getSimpleName();

    /**
     * context must be an Activity: the cast for the slide-in animation runs after the start and
     * throws ClassCastException for any other Context.
     */
    public static void startActivity(Context context) {
        final Intent intent = new Intent(context, FriendSuggestions.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
    }

    RecyclerView rvList;
    AppCompatButton btNext;
    View btShare;
    TextView tvTitle;
    CoordinatorLayout coordinator;
    View mProgress;

    FriendSuggestionsPresenter presenter;
    FriendSuggestionsHomeAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_friend_suggestions);

        ButterKnife.bind(this);

        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        AnalyticsManager.sendScreenView("signup_friend_suggestions");

        Utils.setButtonTint(btNext, ContextCompat.getColor(this, R.color.cyviren_green_dark));
        btNext.setAllCaps(true);

        // The presenter is created only after binding because it calls back into views such as
        // mProgress and rvList.
        presenter = new FriendSuggestionsPresenter(this, this);

        // A fixed size lets the RecyclerView skip relayout of itself when the adapter's contents
        // change.
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onStart() {
        Log.d(TAG,"onStart");
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        Log.d(TAG,"onStop");
        super.onStop();
        presenter.onStop();
    }

    /**
     * Back is deliberately consumed without calling super, so the user cannot return to earlier
     * signup steps from here.
     */
    @Override
    public void onBackPressed() {
    }

    void onNextClick(){
        Log.d(TAG,"onNext");
        // The skip event is sent only when suggestions were shown and no request was sent, with
        // the adapter's initial size as its value. With no adapter, such as after an empty result,
        // no event is sent.
        if (mAdapter != null && mAdapter.getRequestSend() == 0) {
            AnalyticsManager.sendEvent("signup_friend_suggestions", "Suggestions", "suggestions_skip", mAdapter.getSizeAtFirst());
        }
        DrawerActivity.startActivityNewAccount(this);
    }

    void onShareClick() {
        Log.d(TAG, "onShareClick");

        AnalyticsManager.sendEvent("signup_share", "Share", "share_app");

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sharing_title));
        // The sharing message is a format string filled with the stored user name.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.sharing_message), new AppPreferences(this).getUserName()));
        startActivity(sharingIntent);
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
    public void showError(int titleResId, String errorMessage) {
        showSnackBar(coordinator, errorMessage);
    }

    @Override
    public void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {
        showSnackBar(event, coordinator, messageRes, listener, actionRes);
    }

    @Override
    public void showErrorExternal(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {

    }

    @Override
    public void showSuggestions(List<UserModel> values) {
        Log.d(TAG, "showSuggestions");
        // Only a non-null empty list switches to the share prompt. A null list takes the else
        // branch and is handed to the adapter as is.
        if(values != null && values.size() == 0){
            onEmpty();
        } else {
            // Each call builds a new adapter that replaces the previous one, which also resets
            // getRequestSend and getSizeAtFirst for the skip event in onNextClick.
            mAdapter = new FriendSuggestionsHomeAdapter(getContext(), values, false, this);
            rvList.setAdapter(mAdapter);
            btShare.setVisibility(View.GONE);
            rvList.setVisibility(View.VISIBLE);
            tvTitle.setText(R.string.find_friend);
        }
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, for the presenter and the adapter.
        return this;
    }

    @Override
    public void onEmpty() {
        // The empty state swaps the list for the share button but keeps the same title as the
        // filled state.
        btShare.setVisibility(View.VISIBLE);
        rvList.setVisibility(View.GONE);
        tvTitle.setText(R.string.find_friend);
    }
}
