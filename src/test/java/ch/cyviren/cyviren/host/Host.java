package ch.cyviren.cyviren.host;

import android.os.Looper;

import ch.cyviren.cyviren.mvp.presenter.ValidationPresenter;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.rest.entities.request.PostAuthRequest;
import ch.cyviren.cyviren.rest.entities.request.PostUserMeRequest;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import ch.cyviren.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for tests and the start example: the backend replacement on this machine, the
 * app pointed at it through its own server setting, and the main looper run while the app's
 * network calls come back.
 */
public final class Host {

    private Host() {
    }

    /** Starts the backend on a free port and sets the app's custom-server setting to it. */
    public static Backend startBackend() {
        Backend backend = Backend.start(0);
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        preferences.saveIsCustomServer(true);
        preferences.saveCustomServerUrl(backend.url());
        return backend;
    }

    /**
     * Creates an account on the backend and signs in through the app's own sign-up presenter, so
     * that the app holds the token and the local user as after a registration.
     */
    public static void signUp(String name, String email, String password) throws Exception {
        RecordingValidationView view = new RecordingValidationView();
        ValidationPresenter presenter = new ValidationPresenter(RuntimeEnvironment.getApplication(), view);
        PostUserMeRequest profile = new PostUserMeRequest();
        profile.setName(name);
        profile.setType("email");
        profile.setIdentifier(email);
        profile.setSecret(password);
        profile.setLocale("en");
        presenter.createUser(profile, null);
        waitFor(() -> view.calls.contains("showRegister"));
        PostAuthRequest credentials = new PostAuthRequest();
        credentials.setType("email");
        credentials.setIdentifier(email);
        credentials.setSecret(password);
        presenter.auth(credentials, false);
        waitFor(() -> view.calls.contains("register"));
    }

    /** Runs the main looper for the given time, while the app's network calls come back. */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
