/*
 * Drives the registration form against a backend started and stopped around each test, and checks
 * what a submission leaves behind. openRegistration reaches the form through the intro's sign-up
 * button. submit fills in the name, email and password and presses the forward menu action.
 * Success is read from the intent started next, the saved token, the user name and the local
 * database record. A refusal is read from the field's error text, the absence of a started
 * activity and an empty token.
 */
package ch.cyviren.cyviren.ui.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.ui.Polaroid;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ch.cyviren.backend.Backend;

import static ch.cyviren.cyviren.host.OnboardingScenario.click;
import static ch.cyviren.cyviren.host.OnboardingScenario.launch;
import static ch.cyviren.cyviren.host.OnboardingScenario.next;
import static ch.cyviren.cyviren.host.OnboardingScenario.prefs;
import static ch.cyviren.cyviren.host.OnboardingScenario.register;
import static ch.cyviren.cyviren.host.OnboardingScenario.shows;
import static ch.cyviren.cyviren.host.OnboardingScenario.signOut;
import static ch.cyviren.cyviren.host.OnboardingScenario.start;
import static ch.cyviren.cyviren.host.OnboardingScenario.stopAll;
import static ch.cyviren.cyviren.host.OnboardingScenario.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration from the intro's sign-up button. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Host.startBackend();
    }

    @After
    public void tearDown() {
        stopAll();
        backend.stop();
    }

    private Registration openRegistration() throws Exception {
        Activity intro = launch();
        click(intro.findViewById(R.id.bt_register));
        return start(next(intro));
    }

    /**
     * Every submission retypes all three fields, so one Registration can be reused for several
     * attempts and only the value under test changes.
     */
    private void submit(Registration registration, String name, String email, String password) {
        type(registration, R.id.etName, name);
        type(registration, R.id.etMail, email);
        type(registration, R.id.etPassword, password);
        shadowOf(registration).clickMenuItem(R.id.action_forward);
    }

    @Test
    public void aValidFormCreatesTheAccountSignsInAndOpensTheProfilePhotoStep() throws Exception {
        // The register helper runs the whole form path and returns the intent it started. That
        // intent must be the Polaroid step, tagged for profile registration.
        Intent polaroid = register("Grace Hopper", "grace@example.org", "compiler");

        assertEquals(Polaroid.class.getName(), polaroid.getComponent().getClassName());
        assertEquals("POlAROID_TYPE_PROFILE_REGISTRATION", polaroid.getStringExtra("POLAROID_TYPE"));
        assertFalse(prefs().getAuthToken().isEmpty());
        assertEquals("Grace Hopper", prefs().getUserName());
        // The name is checked both in the preferences and in the DatabaseHandler user record, so
        // the sign-up must write it to both.
        assertEquals("Grace Hopper", DatabaseHandler.getUserInfos().getName());
    }

    @Test
    public void theFormRulesRefuseAShortNameABadEmailAndAShortPassword() throws Exception {
        Registration registration = openRegistration();

        submit(registration, "G", "grace@example.org", "compiler");
        Host.idle(300);
        // The expected text comes from the activity's own string resources, so the check follows
        // any change of wording.
        assertEquals(registration.getString(R.string.registration_error_name),
                String.valueOf(((MaterialEditText) registration.findViewById(R.id.etName)).getError()));

        submit(registration, "Grace Hopper", "grace@example", "compiler");
        Host.idle(300);
        assertEquals(registration.getString(R.string.registration_eerror_email),
                String.valueOf(((MaterialEditText) registration.findViewById(R.id.etMail)).getError()));

        submit(registration, "Grace Hopper", "grace@example.org", "short");
        Host.idle(300);
        assertEquals(registration.getString(R.string.registration_eerror_password),
                String.valueOf(((MaterialEditText) registration.findViewById(R.id.etPassword)).getError()));

        // None of the three attempts may start an activity or save a token.
        assertNull(shadowOf(registration).getNextStartedActivity());
        assertTrue(prefs().getAuthToken().isEmpty());
    }

    @Test
    public void anEmailAlreadyRegisteredShowsItsError() throws Exception {
        // The first account is created and then signed out, so the form meets an email that the
        // backend already holds.
        Host.signUp("Grace Hopper", "grace@example.org", "compiler");
        signOut();
        Registration registration = openRegistration();

        submit(registration, "Another Grace", "grace@example.org", "compiler2");

        // The test waits for the conflict message to show. It then checks that the progress bar is
        // hidden again, that no activity was started and that the user is still signed out.
        Host.waitFor(() -> shows(registration, R.string.registration_error_email_conflict));
        assertEquals(View.GONE, registration.findViewById(R.id.llProgressBar).getVisibility());
        assertNull(shadowOf(registration).getNextStartedActivity());
        assertTrue(prefs().getAuthToken().isEmpty());
    }
}
