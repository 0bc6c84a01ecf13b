package ch.cyviren.cyviren.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.cache.EventCache;
import ch.cyviren.cyviren.service.DataSingleton;
import ch.cyviren.cyviren.service.LocationSingleton;
import ch.cyviren.cyviren.rest.ApiService;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Event;
import ch.cyviren.cyviren.rest.entities.Ll;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.mvp.presenter.ValidationPresenter;
import ch.cyviren.cyviren.rest.entities.request.EventPostRequest;
import ch.cyviren.cyviren.rest.entities.request.PostAuthRequest;
import ch.cyviren.cyviren.rest.entities.request.PlaceCreationRequest;
import ch.cyviren.cyviren.ui.onboarding.AuthActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import ch.cyviren.backend.Backend;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Home: data made on the backend through the app's own ApiService, and Home reached as
 * the app does: AuthActivity with a saved token → DrawerActivity, whose first section is Home.
 */
public final class HomeScenario {

    /** Lausanne, where the places are made and the device is put. */
    public static final double LAT = 46.5197, LNG = 6.6323;

    private static final List<ActivityController<? extends Activity>> launched = new ArrayList<>();

    private HomeScenario() {
    }

    /**
     * Closes the screens a test opened. Their presenters stay on the app's static event buses
     * until paused; left open, they would answer the next test's feed events.
     */
    public static void closeAll() {
        for (ActivityController<? extends Activity> controller : launched) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app (e.g. signed out)
            }
        }
        launched.clear();
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static ApiService api() {
        return new RestClient(app()).getApiService();
    }

    /** Runs one ApiService call and returns its answer; a failure fails the test. */
    public static <T> T call(Consumer<Callback<T>> request) throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        request.accept(new Callback<T>() {
            @Override
            public void success(T t, Response response) {
                answer.set(t == null ? Boolean.TRUE : t);
            }

            @Override
            public void failure(RetrofitError error) {
                answer.set(error);
            }
        });
        Host.waitFor(() -> answer.get() != null);
        if (answer.get() instanceof RetrofitError) {
            throw new AssertionError("backend call failed", (RetrofitError) answer.get());
        }
        @SuppressWarnings("unchecked") T t = answer.get() == Boolean.TRUE ? null : (T) answer.get();
        return t;
    }

    /** Creates a restaurant in Lausanne through the app's createPlace call. */
    public static Place createPlace(String name) throws Exception {
        return createPlace(name, "restaurant");
    }

    /** Creates a place of the given type in Lausanne through the app's createPlace call. */
    public static Place createPlace(String name, String type) throws Exception {
        PlaceCreationRequest request = new PlaceCreationRequest();
        request.setName(name);
        request.setCityId("ch-lausanne");
        request.setCc("ch");
        Ll ll = new Ll();
        ll.setLat(LAT);
        ll.setLng(LNG);
        request.setLl(ll);
        request.setTypesIds(Collections.singletonList(type));
        return call(cb -> api().createPlace(request, cb));
    }

    /** Posts a note on a place, as SendNote does. */
    public static Event postNote(String placeId, String content) throws Exception {
        EventPostRequest request = new EventPostRequest();
        request.setContent(content);
        request.setPrivacy("public");
        return call(cb -> api().postNote(placeId, request, cb));
    }

    /** Signs in to an existing account through the app's own ValidationPresenter. */
    public static void signIn(String email, String password) throws Exception {
        RecordingValidationView view = new RecordingValidationView();
        PostAuthRequest credentials = new PostAuthRequest();
        credentials.setType("email");
        credentials.setIdentifier(email);
        credentials.setSecret(password);
        new ValidationPresenter(app(), view).auth(credentials, false);
        Host.waitFor(() -> view.calls.contains("register"));
    }

    /** Location on, with a fresh network fix in Lausanne. */
    public static void locateDevice() {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(LAT);
        location.setLongitude(LNG);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(location);
    }

    /** The launcher path: AuthActivity → the screen it starts (DrawerActivity when signed in). */
    public static Activity launchSignedIn() throws Exception {
        Activity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        Intent next = shadowOf(auth).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup().visible();
        launched.add(controller);
        Host.idle(200);
        return controller.get();
    }

    /**
     * Launches signed in with location on. The app's location client connected when the app
     * started, before location was on, so it asks for updates only once Home wants a position;
     * the second fix is the one that answers it.
     */
    public static Activity launchLocated() throws Exception {
        locateDevice();
        Activity activity = launchSignedIn();
        locateDevice();
        Host.idle(200);
        return activity;
    }

    /** Runs queued work and lets time pass, so posted and delayed UI work runs. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Host.idle(20);
        }
    }

    public static RecyclerView feed(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.rv_results);
    }

    /** The holder shown for an adapter position, after scrolling it into view. */
    public static RecyclerView.ViewHolder holder(RecyclerView rv, int position) throws InterruptedException {
        rv.scrollToPosition(position);
        settle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position);
    }

    /** Clicks a view, then runs the looper so ButterKnife's debounce lets the next click through. */
    public static void click(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    /**
     * The app keeps feed state in static fields, which outlive one test in Robolectric's shared
     * class loader; a new process starts with them empty. Backend ids repeat between tests, so the
     * event cache is emptied too. Called first in each test's setUp.
     */
    public static void freshProcess() throws Exception {
        DataSingleton.tipsInserted = false;
        DataSingleton.suggestionsInserted = false;
        DataSingleton.friendSuggestions = null;
        DataSingleton.actualBeaconPlace = null;
        Field cache = EventCache.class.getDeclaredField("eventCache");
        cache.setAccessible(true);
        cache.set(null, null);
        EventCache.initializeEventCache();
        // The location singleton keeps the first application it was started with; this test's
        // application (and its location settings) is a new one, so it is started afresh, as
        // MainApplication does at start.
        Field location = LocationSingleton.class.getDeclaredField("instance");
        location.setAccessible(true);
        location.set(null, null);
        LocationSingleton.start(app());
    }

    public static Backend start() {
        return Host.startBackend();
    }
}
