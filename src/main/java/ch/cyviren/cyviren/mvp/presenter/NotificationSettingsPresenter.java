/*
 * Loads the user's push notification preferences from the server into a PreferencesModel and lets
 * the screen toggle them one at a time. Each toggle flips one flag, sends an analytics event
 * labelled "on" or "off" for the new state, marks the model modified and re-renders.
 * savePreferences sends the model back only when something changed, and then always asks the view
 * to leave. The click handlers use the model directly, so loadPreferences must have delivered it
 * first.
 */
package ch.cyviren.cyviren.mvp.presenter;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.mvp.model.PreferencesModel;
import ch.cyviren.cyviren.mvp.view.NotificationSettingsView;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.PreferencesEntity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotificationSettingsPresenter implements Presenter {

    static final String TAG = NotificationSettingsPresenter.class.getSimpleName();
    /**
     * Set only by a successful load. Every toggle changes this object in place, and
     * savePreferences sends it back.
     */
    PreferencesModel preferences;
    final NotificationSettingsView view;
    private RestClient client;
    /**
     * Any toggle sets this and nothing in the class resets it. Turning a flag on and then off
     * again still counts as a change, so the unchanged values are sent anyway.
     */
    private boolean isModified = false;

    public NotificationSettingsPresenter(Context context, NotificationSettingsView view) {
        this.view = view;
        this.client = new RestClient(context);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public void loadPreferences() {
        view.showLoading();
        retrievePreferences();
    }

    private void retrievePreferences() {

        // The request runs on a new thread, and results come back on the main thread because every
        // handler touches the view.
        client.getApiService().retrievePreferences()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PreferencesEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.d(TAG, "retrieveIdentities - failure");
                        Log.e(TAG, throwable.getMessage());
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(PreferencesEntity preferencesEntity) {
                        Log.d(TAG, "retrieveIdentities - success");
                        // Only a non-null entity replaces the model and hides loading. Without
                        // one, the previous model, possibly none, stays.
                        if (preferencesEntity != null) {
                            preferences = PreferencesModel.toModel(preferencesEntity);
                            view.showPreferences(preferences);
                            view.hideLoading();
                        }
                    }
                });

    }

    public void onAnnouncementClick() {
        // isEnabled is the new value: a currently enabled announcement gives false here, so the
        // analytics label is "off". The event is sent before the model changes.
        boolean isEnabled = !preferences.isAnnouncement();
        AnalyticsManager.sendEvent("push_preferences", "Notification", "push_preferences_announcement", getLabel(isEnabled));
        preferences.setAnnouncement(isEnabled);
        isModified = true;
        view.showPreferences(preferences);

    }

    public void onFollowerMemorizedClick() {
        boolean isEnabled = !preferences.isFollowerMemorized();
        AnalyticsManager.sendEvent("push_preferences", "Notification", "push_preferences_friend_bookmark", getLabel(isEnabled));
        preferences.setFollowerMemorized(isEnabled);
        isModified = true;
        view.showPreferences(preferences);
    }

    public void onFollowAcceptanceClick() {
        boolean isEnabled = !preferences.isFollowAcceptance();
        AnalyticsManager.sendEvent("push_preferences", "Notification", "push_preferences_friend_acceptance", getLabel(isEnabled));
        preferences.setFollowAcceptance(isEnabled);
        isModified = true;
        view.showPreferences(preferences);
    }

    public void onFollowRequestClick() {
        boolean isEnabled = !preferences.isFollowRequest();
        AnalyticsManager.sendEvent("push_preferences", "Notification", "push_preferences_friend_request", getLabel(isEnabled));
        preferences.setFollowRequest(isEnabled);
        isModified = true;
        view.showPreferences(preferences);
    }

    public void onContactJoinedClick() {
        boolean isEnabled = !preferences.isContactJoined();
        AnalyticsManager.sendEvent("push_preferences", "Notification", "push_preferences_contact_joined", getLabel(isEnabled));
        preferences.setContactJoined(isEnabled);
        isModified = true;
        view.showPreferences(preferences);
    }

    public void onPlaceRecommendationClick() {
        boolean isEnabled = !preferences.isPlaceRecommendation();
        AnalyticsManager.sendEvent("push_preferences", "Notification", "push_preferences_place_share", getLabel(isEnabled));
        preferences.setPlaceRecommendation(isEnabled);
        isModified = true;
        view.showPreferences(preferences);
    }

    public void onFollowerNewClick() {
        boolean isEnabled = !preferences.isFollowerNew();
        AnalyticsManager.sendEvent("push_preferences", "Notification", "push_preferences_follower_new", getLabel(isEnabled));
        preferences.setFollowerNew(isEnabled);
        isModified = true;
        view.showPreferences(preferences);
    }

    public void onEventLikeClick() {
        boolean isEnabled = !preferences.isEventLike();
        AnalyticsManager.sendEvent("push_preferences", "Notification", "push_preferences_memory_like", getLabel(isEnabled));
        preferences.setEventLike(isEnabled);
        isModified = true;
        view.showPreferences(preferences);
    }

    /**
     * Turns the new state into the analytics label: true gives "on" and false gives "off".
     */
    private String getLabel(boolean isEnabled) {
        return isEnabled ? "on" : "off";
    }

    /**
     * Without changes, the screen closes at once with no request. Otherwise the model is converted
     * to an entity and sent, and the view leaves on success and on error alike, so a failed save
     * is only logged.
     */
    public void savePreferences() {
        if (isModified) {
            view.showLoading();
            client.getApiService().savePreferences(PreferencesModel.toEntity(preferences))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Log.d(TAG, "retrieveIdentities - failure");
                            Log.e(TAG, throwable.getMessage());
                            view.leave();
                        }

                        @Override
                        public void onNext(Void aVoid) {
                            Log.d(TAG, "retrieveIdentities - success");
                            view.leave();
                        }
                    });
        } else {
            view.leave();
        }
    }
}
