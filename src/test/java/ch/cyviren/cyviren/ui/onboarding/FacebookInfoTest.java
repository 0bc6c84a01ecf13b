/*
 * Checks the Facebook screen reached from the intro or from the sign-in screen, with a backend
 * started and stopped around each test. openFrom walks the real button path to FacebookInfo, and
 * answerLogin gives it a successful or cancelled login result. The tests then check the screen's
 * title, the saved token and credential fields, and which activity follows. The SDK login and the
 * app session are both ended between steps and in teardown, so one test's login does not carry
 * into the next.
 */
package ch.cyviren.cyviren.ui.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.ui.DrawerActivity;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ch.cyviren.backend.Backend;

import static ch.cyviren.cyviren.host.FacebookScenario.FACEBOOK_USER;
import static ch.cyviren.cyviren.host.FacebookScenario.answerLogin;
import static ch.cyviren.cyviren.host.OnboardingScenario.click;
import static ch.cyviren.cyviren.host.OnboardingScenario.launch;
import static ch.cyviren.cyviren.host.OnboardingScenario.next;
import static ch.cyviren.cyviren.host.OnboardingScenario.prefs;
import static ch.cyviren.cyviren.host.OnboardingScenario.signOut;
import static ch.cyviren.cyviren.host.OnboardingScenario.start;
import static ch.cyviren.cyviren.host.OnboardingScenario.stopAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Facebook sign-up and sign-in with the served Facebook SDK. Its sign-in service can't be reached
 * here, so each run answers the SDK's own login request with the SDK's login result.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookInfoTest {

    /**
     * Permissions passed to answerLogin with each successful answer.
     */
    private static final String[] PERMISSIONS = {"public_profile", "email"};

    private Backend backend;

    @Before
    public void setUp() {
        backend = Host.startBackend();
    }

    @After
    public void tearDown() {
        stopAll();
        // LoginManager is used only once the SDK is initialized, so teardown does not depend on
        // how far a test got before failing.
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }
        backend.stop();
    }

    /**
     * Walks the UI path instead of starting FacebookInfo directly. With fromSignIn false it clicks
     * screenButton on the intro. With true it first opens SignIn from the intro and clicks
     * screenButton there. The intro's button is bt_facebook and the sign-in screen's is
     * btFacebook, so the id passed must match the path.
     */
    private FacebookInfo openFrom(int screenButton, boolean fromSignIn) throws Exception {
        Activity intro = launch();
        Activity from = intro;
        if (fromSignIn) {
            click(intro.findViewById(R.id.bt_sign_int));
            from = start(next(intro));
        }
        click(from.findViewById(screenButton));
        return start(next(from));
    }

    @Test
    public void aNewFacebookUserGetsAnAccountAndNextLeadsToFriendSuggestions() throws Exception {
        FacebookInfo facebook = openFrom(R.id.bt_facebook, false);

        answerLogin(facebook, true, PERMISSIONS);

        View nextButton = facebook.findViewById(R.id.btNext);
        // The test waits for the Next button to become visible before checking the title and the
        // saved credentials, instead of waiting a fixed time.
        Host.waitFor(() -> nextButton.getVisibility() == View.VISIBLE);
        assertEquals("Welcome, Grace!", ((TextView) facebook.findViewById(R.id.tvTitle)).getText().toString());
        assertFalse(prefs().getAuthToken().isEmpty());
        assertEquals("facebook", prefs().getCredentialType());
        assertEquals(FACEBOOK_USER, prefs().getCredentialIdentity());

        click(nextButton);
        assertEquals(FriendSuggestions.class.getName(), next(facebook).getComponent().getClassName());
    }

    @Test
    public void aKnownFacebookUserIsSignedInAndGoesHome() throws Exception {
        // The first Facebook login creates the account. Once its token is saved, the SDK session
        // and the app session are both ended, so the second pass signs in an account the backend
        // already knows.
        answerLogin(openFrom(R.id.bt_facebook, false), true, PERMISSIONS);
        Host.waitFor(() -> !prefs().getAuthToken().isEmpty());
        LoginManager.getInstance().logOut();
        signOut();
        // Setting the credential type back to email means the later check for "facebook" passes
        // only if this sign-in writes it again.
        prefs().saveCredentialType("email");

        FacebookInfo facebook = openFrom(R.id.btFacebook, true);
        answerLogin(facebook, true, PERMISSIONS);

        // Home is started only after the sign-in completes, so the test waits until a started
        // activity is there to take.
        Host.waitFor(() -> shadowOf(facebook).peekNextStartedActivity() != null);
        Intent home = next(facebook);
        assertEquals(DrawerActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(prefs().getAuthToken().isEmpty());
        assertEquals("facebook", prefs().getCredentialType());
        assertTrue(facebook.isFinishing());
    }

    @Test
    public void aCancelledFacebookLoginReturnsToTheCaller() throws Exception {
        FacebookInfo facebook = openFrom(R.id.bt_facebook, false);

        // A cancelled answer carries no permissions; the screen must then close with
        // RESULT_CANCELED and save no token.
        answerLogin(facebook, false);

        assertTrue(facebook.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(facebook).getResultCode());
        assertTrue(prefs().getAuthToken().isEmpty());
    }
}
