package ch.cyviren.cyviren.host;

import android.app.Activity;
import android.content.Intent;

import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.mvp.presenter.ValidationPresenter;
import ch.cyviren.cyviren.rest.ApiService;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Event;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.request.EventPostRequest;
import ch.cyviren.cyviren.rest.entities.request.PlaceCreationRequest;
import ch.cyviren.cyviren.rest.entities.request.PostAuthRequest;
import ch.cyviren.cyviren.rest.entities.response.PostUserFriendship;
import ch.cyviren.cyviren.ui.DrawerActivity;
import ch.cyviren.cyviren.ui.onboarding.AuthActivity;
import ch.cyviren.cyviren.utils.TipUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared setup for profiles and friends: accounts made through the app's sign-up, the
 * data they create through the app's ApiService, and the signed-in start through AuthActivity.
 */
public final class ProfilesScenario {

    public static final String PASSWORD = "secret-pass";

    private ProfilesScenario() {
    }

    /** Signs up an account through the app and returns its id; the app is then signed in as it. */
    public static String signUp(String name) throws Exception {
        Host.signUp(name, email(name), PASSWORD);
        return DatabaseHandler.getUserInfos().getUserId();
    }

    /** Signs up an account that then goes public through the app's ApiService. */
    public static String signUpPublic(String name) throws Exception {
        String id = signUp(name);
        ProfilesScenario.<String>call((api, cb) -> api.becomePublic(cb));
        return id;
    }

    public static String email(String name) {
        return name.toLowerCase().replace(' ', '.') + "@example.org";
    }

    /** Signs in again through the app's own sign-in call (the local user stays the last one signed up). */
    public static void signIn(String name) throws Exception {
        RecordingValidationView view = new RecordingValidationView();
        ValidationPresenter presenter = new ValidationPresenter(RuntimeEnvironment.getApplication(), view);
        PostAuthRequest credentials = new PostAuthRequest();
        credentials.setType("email");
        credentials.setIdentifier(email(name));
        credentials.setSecret(PASSWORD);
        presenter.auth(credentials, false);
        Host.waitFor(() -> view.calls.contains("register"));
    }

    public interface Request<T> {
        void send(ApiService api, Callback<T> callback);
    }

    /** Runs one ApiService call as the signed-in user and waits for its answer. */
    public static <T> T call(Request<T> request) throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        request.send(new RestClient(RuntimeEnvironment.getApplication()).getApiService(), new Callback<T>() {
            @Override
            public void success(T t, Response response) {
                answer.set(t == null ? "" : t);
            }

            @Override
            public void failure(RetrofitError error) {
                answer.set(error);
            }
        });
        Host.waitFor(() -> answer.get() != null);
        if (answer.get() instanceof RetrofitError) {
            throw new AssertionError("call failed", (RetrofitError) answer.get());
        }
        // "" stands for an empty answer (null) while waiting.
        @SuppressWarnings("unchecked") T t = "".equals(answer.get()) ? null : (T) answer.get();
        return t;
    }

    /** Creates a place in Lausanne of the given type and returns its id. */
    public static String createPlace(String name, String type) throws Exception {
        return createPlace(name, type, "ch-lausanne");
    }

    /** Creates a place in the given seed city of the given type and returns its id. */
    public static String createPlace(String name, String type, String cityId) throws Exception {
        PlaceCreationRequest request = new PlaceCreationRequest();
        request.setName(name);
        request.setCityId(cityId);
        request.getTypesIds().add(type);
        return createPlaceObject(request).getId();
    }

    /** Creates the place and returns it as the backend answers it. */
    public static Place createPlaceObject(PlaceCreationRequest request) throws Exception {
        return ProfilesScenario.<Place>call((api, cb) -> api.createPlace(request, cb));
    }

    /** Saves (memorizes) the place for the signed-in user. */
    public static void save(String placeId) throws Exception {
        ProfilesScenario.<String>call((api, cb) -> api.savePlace(placeId, cb));
    }

    /** Posts a public note on the place and returns the event. */
    public static Event postNote(String placeId, String text) throws Exception {
        EventPostRequest request = new EventPostRequest();
        request.setContent(text);
        request.setPrivacy("public");
        return ProfilesScenario.<Event>call((api, cb) -> api.postNote(placeId, request, cb));
    }

    public static void follow(String userId) throws Exception {
        ProfilesScenario.<PostUserFriendship>call((api, cb) -> api.sendFriendship(userId, cb));
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Starts the app as the launcher does and follows AuthActivity to the signed-in DrawerActivity.
     * The home feed's tips are closed first, as a returning user has (TipUtil.removeTip, the tips'
     * own close): their GIF pictures need a native decoder this host lacks.
     */
    public static DrawerActivity startSignedIn() throws Exception {
        TipUtil.removeTip(TipUtil.TIP_MEMORIES);
        TipUtil.removeTip(TipUtil.TIP_PLACES_AROUND);
        TipUtil.removeTip(TipUtil.TIP_CORNER_SAVE_HOME);
        Activity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        Intent next = shadowOf(auth).getNextStartedActivityForResult().intent;
        ActivityController<DrawerActivity> controller = Robolectric.buildActivity(DrawerActivity.class, next);
        started.add(controller);
        DrawerActivity drawer = controller.setup().visible().get();
        Host.idle(300);
        return drawer;
    }

    /** Pauses and destroys every screen the test opened, so none stays on the app's event buses. */
    public static void closeAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = started.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        started.clear();
    }

    /** Opens a drawer section the way a tap on its drawer item does. */
    public static void openSection(DrawerActivity drawer, int identifier) throws Exception {
        DrawerActivity.result.setSelection(identifier, true);
        Host.idle(500);
    }

    /** Builds and shows the activity an intent started by the app names. */
    public static <A extends Activity> A follow(Intent intent, Class<A> expected) throws Exception {
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + intent);
        }
        ActivityController<A> controller = Robolectric.buildActivity(expected, intent);
        started.add(controller);
        A activity = controller.setup().visible().get();
        Host.idle(300);
        return activity;
    }
}
