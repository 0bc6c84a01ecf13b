package ch.cyviren.cyviren.host;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.response.GetMeProfileResponse;
import ch.cyviren.cyviren.rest.entities.response.PostUserFriendship;
import ch.cyviren.cyviren.ui.onboarding.AuthActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the launcher, onboarding and home shell: screens started the way the app
 * starts them, clicks and typing on their real views, and texts found on screen.
 */
public final class OnboardingScenario {

    private static final List<ActivityController<?>> started = new ArrayList<>();

    private OnboardingScenario() {
    }

    public static AppPreferences prefs() {
        return new AppPreferences(RuntimeEnvironment.getApplication());
    }

    /** Starts the activity an intent built by the app names, up to resumed and visible. */
    public static <T extends Activity> T start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        controller.setup().visible();
        Host.idle(50);
        return controller.get();
    }

    /** Launches AuthActivity (the manifest's launcher) and starts the screen it routes to. */
    public static <T extends Activity> T launch() throws Exception {
        Activity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        return start(shadowOf(auth).getNextStartedActivity());
    }

    /** The next screen the activity started (plain or for result). */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Stops every screen started through start(), so presenters leave the shared buses. */
    public static void stopAll() {
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException | Error ignored) {
                // already finished or destroyed by the app itself
            }
        }
        started.clear();
    }

    public static void click(View view) throws InterruptedException {
        view.performClick();
        Host.idle(50);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** True when a TextView of the window (a snackbar's too) holds exactly this text. */
    public static boolean shows(Activity activity, int stringRes) {
        return find(activity.getWindow().getDecorView(), activity.getString(stringRes)) != null;
    }

    public static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Signs up through the intro and the registration screen, as a user does; returns the intent
     * of the profile-photo step the registration opens.
     */
    public static Intent register(String name, String email, String password) throws Exception {
        Activity intro = launch();
        click(intro.findViewById(R.id.bt_register));
        Activity registration = start(next(intro));
        type(registration, R.id.etName, name);
        type(registration, R.id.etMail, email);
        type(registration, R.id.etPassword, password);
        shadowOf(registration).clickMenuItem(R.id.action_forward);
        Host.waitFor(() -> shadowOf(registration).peekNextStartedActivity() != null);
        return next(registration);
    }

    /** Skips the photo on the profile-photo step; returns the intent of Validation. */
    public static Intent skipPhoto(Intent polaroid) throws Exception {
        Activity camera = start(polaroid);
        click(camera.findViewById(R.id.btSkip));
        return next(camera);
    }

    /**
     * Signs in through the intro and the sign-in screen; returns the intent of the screen that
     * sign-in opens.
     */
    public static Intent signIn(String email, String password) throws Exception {
        Activity intro = launch();
        click(intro.findViewById(R.id.bt_sign_int));
        Activity signIn = start(next(intro));
        type(signIn, R.id.etEmail, email);
        type(signIn, R.id.etPassword, password);
        shadowOf(signIn).clickMenuItem(R.id.action_done);
        Host.waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        return next(signIn);
    }

    /** Makes the signed-in account public through the app's own ApiService. */
    public static void becomePublic() throws Exception {
        final boolean[] done = {false};
        new RestClient(RuntimeEnvironment.getApplication()).getApiService().becomePublic(new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                done[0] = true;
            }

            @Override
            public void failure(RetrofitError error) {
                throw new AssertionError(error);
            }
        });
        Host.waitFor(() -> done[0]);
    }

    /** The signed-in account's id, read through the app's own ApiService. */
    public static String myId() throws Exception {
        final String[] id = {null};
        new RestClient(RuntimeEnvironment.getApplication()).getApiService().retreiveProfile(new Callback<GetMeProfileResponse>() {
            @Override
            public void success(GetMeProfileResponse profile, Response response) {
                id[0] = profile.getId();
            }

            @Override
            public void failure(RetrofitError error) {
                throw new AssertionError(error);
            }
        });
        Host.waitFor(() -> id[0] != null);
        return id[0];
    }

    /** The signed-in account follows (or asks to follow) the user, through the app's ApiService. */
    public static void follow(String userId) throws Exception {
        final boolean[] done = {false};
        new RestClient(RuntimeEnvironment.getApplication()).getApiService().sendFriendship(userId, new Callback<PostUserFriendship>() {
            @Override
            public void success(PostUserFriendship friendship, Response response) {
                done[0] = true;
            }

            @Override
            public void failure(RetrofitError error) {
                throw new AssertionError(error);
            }
        });
        Host.waitFor(() -> done[0]);
    }

    /** Forgets the signed-in account on this device, as before another user signs up. */
    public static void signOut() {
        prefs().saveAuthToken("");
    }
}
