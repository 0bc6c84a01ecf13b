package ch.cyviren.cyviren.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ch.cyviren.backend.Backend;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.ui.DrawerActivity;
import ch.cyviren.cyviren.ui.SettingsAccount;
import ch.cyviren.cyviren.ui.onboarding.AuthActivity;
import ch.cyviren.cyviren.utils.TipUtil;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared setup for the account screens: a fresh backend with one signed-up account,
 * and the account settings screen opened through the intent the app's own starter builds.
 */
public final class AccountScenario {

    public static final String NAME = "Ada Lovelace";
    public static final String EMAIL = "ada@example.org";
    public static final String PASSWORD = "analytical";

    private AccountScenario() {
    }

    /** Starts the backend and signs up (and in) the account through the app. */
    public static Backend signedIn() throws Exception {
        Backend backend = Host.startBackend();
        Host.signUp(NAME, EMAIL, PASSWORD);
        // Registration:203 also keeps the e-mail as the credential identity (push registration and
        // the help mail read it); Host.signUp goes through the presenter only.
        new AppPreferences(app()).saveCredentialIdentity(EMAIL);
        return backend;
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens SettingsAccount as UserProfilePresenter.performMainAction does. */
    public static SettingsAccount openSettings(boolean isPublic) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SettingsAccount.startActivity(caller, isPublic);
        return (SettingsAccount) launch(shadowOf(caller).getNextStartedActivity());
    }

    /**
     * Opens the app from its launcher entry, signed in, on DrawerActivity. The feed tips are
     * dismissed first, as the user's "got it" does: their GIFs cannot be decoded on this host.
     */
    public static DrawerActivity openDrawer() {
        TipUtil.removeTip(TipUtil.TIP_PLACES_AROUND);
        TipUtil.removeTip(TipUtil.TIP_CORNER_SAVE_HOME);
        TipUtil.removeTip(TipUtil.TIP_MEMORIES);
        Intent start = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity auth = Robolectric.buildActivity(AuthActivity.class, start).setup().get();
        Intent next = shadowOf(auth).getNextStartedActivity();
        return (DrawerActivity) launch(next);
    }

    /** Builds the activity an intent names, the way the system would start it. */
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks a real view and lets ButterKnife's debouncer re-arm. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a settings row and opens the screen it starts. */
    public static Activity openFrom(Activity activity, int id) {
        click(activity, id);
        return launch(shadowOf(activity).getNextStartedActivity());
    }
}
