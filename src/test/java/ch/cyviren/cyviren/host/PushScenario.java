package ch.cyviren.cyviren.host;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import ch.cyviren.cyviren.gcm.MyGcmIntentService;

import ch.cyviren.cyviren.mvp.presenter.ValidationPresenter;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.rest.ApiService;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Activity;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.request.PlaceCreationRequest;
import ch.cyviren.cyviren.rest.entities.request.PostAuthRequest;
import ch.cyviren.cyviren.rest.entities.response.GetActivitiesResponse;
import ch.cyviren.cyviren.rest.entities.response.GetMeProfileResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared setup for the notification center, pushes and beacons: accounts, places and
 * activities made on the backend through the app's own ApiService, as the signed-in user.
 */
public final class PushScenario {

    public static final String PASSWORD = "secret-pass-1";

    private PushScenario() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static ApiService api() {
        return new RestClient(app()).getApiService();
    }

    /** The answer of one ApiService call: its value, or the error. */
    public static final class Result<T> {
        public T value;
        public RetrofitError error;
        boolean done;
    }

    /** Runs one ApiService call and waits for its answer on the main looper. */
    public static <T> Result<T> call(Consumer<Callback<T>> request) throws Exception {
        final Result<T> result = new Result<>();
        request.accept(new Callback<T>() {
            @Override
            public void success(T t, Response response) {
                result.value = t;
                result.done = true;
            }

            @Override
            public void failure(RetrofitError error) {
                result.error = error;
                result.done = true;
            }
        });
        Host.waitFor(() -> result.done);
        return result;
    }

    /** Signs up through the app and keeps the e-mail as identity, as the Registration screen does. */
    public static String signUp(String name, String email) throws Exception {
        Host.signUp(name, email, PASSWORD);
        new AppPreferences(app()).saveCredentialIdentity(email);
        return myId();
    }

    /** Signs back in as an existing account through the app's sign-in presenter. */
    public static void signIn(String email) throws Exception {
        RecordingValidationView view = new RecordingValidationView();
        PostAuthRequest credentials = new PostAuthRequest();
        credentials.setType("email");
        credentials.setIdentifier(email);
        credentials.setSecret(PASSWORD);
        new ValidationPresenter(app(), view).auth(credentials, false);
        Host.waitFor(() -> view.calls.contains("register"));
        new AppPreferences(app()).saveCredentialIdentity(email);
    }

    public static String myId() throws Exception {
        Result<GetMeProfileResponse> me = call(cb -> api().retreiveProfile(cb));
        return me.value.getId();
    }

    /** A place request that also carries beacons, which the backend replacement accepts. */
    public static class BeaconPlaceRequest extends PlaceCreationRequest {
        List<Map<String, Object>> beacons;
    }

    public static Place createPlace(String name) throws Exception {
        return createPlace(name, null, 0, 0);
    }

    /** Creates a place in Lausanne, with one beacon when uuid is given. */
    public static Place createPlace(String name, String uuid, int major, int minor) throws Exception {
        BeaconPlaceRequest request = new BeaconPlaceRequest();
        request.setName(name);
        request.setCityId("ch-lausanne");
        if (uuid != null) {
            request.beacons = new ArrayList<>();
            Map<String, Object> beacon = new java.util.HashMap<>();
            beacon.put("uuid", uuid);
            beacon.put("major", major);
            beacon.put("minor", minor);
            request.beacons.add(beacon);
        }
        return call((Callback<Place> cb) -> api().createPlace(request, cb)).value;
    }

    /**
     * Delivers a push message as the GCM service would: the broadcast reaches the manifest's
     * receiver, which starts the intent service, whose work then runs on its worker.
     */
    public static void deliverPush(String type, String idKey, String id) throws Exception {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.addCategory(app().getPackageName());
        push.putExtra("data_type", type);
        push.putExtra(idKey, id);
        app().sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        while ((started = shadowOf((Application) app()).getNextStartedService()) != null) {
            if (MyGcmIntentService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildIntentService(MyGcmIntentService.class, started).create().handleIntent();
                return;
            }
        }
        throw new AssertionError("the push receiver started no MyGcmIntentService");
    }

    /** Waits until the app has posted count system notifications, and returns them. */
    public static List<Notification> awaitNotifications(int count) throws Exception {
        ShadowNotificationManager manager = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
        Host.waitFor(() -> manager.getAllNotifications().size() >= count);
        return manager.getAllNotifications();
    }

    /** The screen a notification's tap opens: the last intent of its task stack. */
    public static Intent tapTarget(Notification notification) {
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }

    /** The signed-in user's activities, newest first. */
    public static List<Activity> activities() throws Exception {
        Result<GetActivitiesResponse> page = call(cb -> api().getActivitiesPage(null, "20", cb));
        return page.value.getActivities() == null ? Collections.<Activity>emptyList() : page.value.getActivities();
    }
}
