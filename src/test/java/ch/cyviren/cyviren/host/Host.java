package ch.cyviren.cyviren.host;

import android.os.Looper;

import ch.cyviren.cyviren.preferences.AppPreferences;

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
