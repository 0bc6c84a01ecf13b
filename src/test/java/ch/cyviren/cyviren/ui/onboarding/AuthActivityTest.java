/*
 * Checks where the app's launcher entry point sends the user, with a backend started before each
 * test and stopped after it. Each test gets the launch intent that the package manager reports for
 * the app and confirms that it names AuthActivity. It then runs that activity through its full
 * setup and reads the next activity it started or the preferences it changed. Values seeded
 * through the scenario's AppPreferences before a launch are the ones the router reads.
 */
package ch.cyviren.cyviren.ui.onboarding;

import android.app.Activity;
import android.content.Intent;

import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.ui.DrawerActivity;
import ch.cyviren.cyviren.utils.DeviceAppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ch.cyviren.backend.Backend;

import static ch.cyviren.cyviren.host.OnboardingScenario.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch routing: the manifest's launcher activity decides where the app starts. */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Host.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Resolves the launch intent from the manifest instead of naming AuthActivity directly, so the
     * first assertion fails if another activity becomes the launcher. setup() drives the activity
     * through create, start and resume before it is returned.
     */
    private Activity launchFromLauncher() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(AuthActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(AuthActivity.class, launch).setup().get();
    }

    @Test
    public void withoutATokenTheIntroOpensAndTheRouterFinishes() {
        Activity auth = launchFromLauncher();

        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(Intro.class.getName(), next.getComponent().getClassName());
        assertTrue(auth.isFinishing());
    }

    @Test
    public void aSavedTokenOpensHomeAsTheTop() throws Exception {
        // Signing up before the launch is the only thing that separates this route from the one to
        // the intro above.
        Host.signUp("Ada Lovelace", "ada@example.org", "analytical");

        Activity auth = launchFromLauncher();

        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(DrawerActivity.class.getName(), next.getComponent().getClassName());
        // assertEquals compares the whole flag set, so any extra flag on the home intent,
        // CLEAR_TASK for example, fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
    }

    @Test
    public void aNewAppVersionResetsLocationAndCyvirenOnlyOnce() {
        // Seeds an older version string, a location with its name and two place ids, so the launch
        // has something to reset.
        AppPreferences prefs = prefs();
        prefs.saveAppVersion("0.0.1-old");
        prefs.saveLocation("46.5,6.6");
        prefs.saveLocationName("Lausanne");
        prefs.saveActualCyviren("place-1");
        prefs.saveNotCyvirenId("place-2");

        launchFromLauncher();

        // After the launch, the stored version reads back as the running app's version and the
        // four seeded values are back at their defaults: "No location", "Not geolocalized" and two
        // empty strings.
        assertEquals(DeviceAppUtil.getAppVersion(RuntimeEnvironment.getApplication()), prefs.isSameAppVersion());
        assertEquals("No location", prefs.getLocation());
        assertEquals("Not geolocalized", prefs.getLocationName());
        assertEquals("", prefs.getActualCyviren());
        assertEquals("", prefs.getNotCyvirenId());

        // Same version on the next start: what the user saved since is kept.
        prefs.saveActualCyviren("place-3");
        launchFromLauncher();
        assertEquals("place-3", prefs.getActualCyviren());
    }
}
