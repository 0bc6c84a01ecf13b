/*
 * Drives email sign-in and the forgotten-password dialog against a backend that, after setUp,
 * holds Ada Lovelace's account while the app is signed out. openSignIn reaches the form from the
 * intro's sign-in button, and submit fills in the email and password and presses the done action.
 * The signIn helper runs the same path and returns the intent started after success. Results are
 * read from the started intent, the saved token and credential fields, the field errors, the
 * messages shown and the latest toast.
 */
package ch.cyviren.cyviren.ui.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.ui.DrawerActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ch.cyviren.backend.Backend;

import static ch.cyviren.cyviren.host.OnboardingScenario.click;
import static ch.cyviren.cyviren.host.OnboardingScenario.launch;
import static ch.cyviren.cyviren.host.OnboardingScenario.next;
import static ch.cyviren.cyviren.host.OnboardingScenario.prefs;
import static ch.cyviren.cyviren.host.OnboardingScenario.shows;
import static ch.cyviren.cyviren.host.OnboardingScenario.signIn;
import static ch.cyviren.cyviren.host.OnboardingScenario.signOut;
import static ch.cyviren.cyviren.host.OnboardingScenario.start;
import static ch.cyviren.cyviren.host.OnboardingScenario.stopAll;
import static ch.cyviren.cyviren.host.OnboardingScenario.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Email sign-in and the forgotten password, from the intro's sign-in button. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
        Host.signUp("Ada Lovelace", "ada@example.org", "analytical");
        signOut();
    }

    @After
    public void tearDown() {
        stopAll();
        backend.stop();
    }

    private SignIn openSignIn() throws Exception {
        Activity intro = launch();
        click(intro.findViewById(R.id.bt_sign_int));
        return start(next(intro));
    }

    /**
     * Both fields are retyped on each submission, so one SignIn can be reused for several
     * attempts.
     */
    private void submit(SignIn signIn, String email, String password) {
        type(signIn, R.id.etEmail, email);
        type(signIn, R.id.etPassword, password);
        shadowOf(signIn).clickMenuItem(R.id.action_done);
    }

    @Test
    public void rightCredentialsSaveTheTokenAndOpenHomeAsANewTask() throws Exception {
        // The helper returns the intent started after a successful sign-in. CLEAR_TASK on the home
        // intent removes the onboarding screens from the back stack.
        Intent home = signIn("ada@example.org", "analytical");

        assertEquals(DrawerActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(prefs().getAuthToken().isEmpty());
        assertEquals("Ada Lovelace", prefs().getUserName());
        // The credential type and identity record how the user signed in: by email, with the
        // address used.
        assertEquals("email", prefs().getCredentialType());
        assertEquals("ada@example.org", prefs().getCredentialIdentity());

        // The next sign-in screen offers the same email.
        signOut();
        SignIn again = openSignIn();
        assertEquals("ada@example.org", ((MaterialEditText) again.findViewById(R.id.etEmail)).getText().toString());
    }

    @Test
    public void aBadEmailOrAShortPasswordIsRefusedOnTheForm() throws Exception {
        SignIn signIn = openSignIn();

        // "ada@example" has no dot in its domain and "short" has five letters, while the accepted
        // "analytical" has ten. Each refusal must show on its own field, leave the progress bar
        // hidden, start nothing and save no token.
        submit(signIn, "ada@example", "analytical");
        Host.idle(300);
        assertEquals(signIn.getString(R.string.sign_in_error_email_invalid),
                String.valueOf(((MaterialEditText) signIn.findViewById(R.id.etEmail)).getError()));

        submit(signIn, "ada@example.org", "short");
        Host.idle(300);
        assertEquals(signIn.getString(R.string.sign_in_error_password),
                String.valueOf(((MaterialEditText) signIn.findViewById(R.id.etPassword)).getError()));

        assertEquals(View.GONE, signIn.findViewById(R.id.llProgressBar).getVisibility());
        assertNull(shadowOf(signIn).getNextStartedActivity());
        assertTrue(prefs().getAuthToken().isEmpty());
    }

    @Test
    public void aWrongPasswordOrAnUnknownEmailShowsTheServersError() throws Exception {
        SignIn signIn = openSignIn();

        // Ada's account exists, so a wrong password must bring the 401 message, while the unknown
        // address below must bring the 404 one. Both are waited for, not expected at once.
        submit(signIn, "ada@example.org", "wrong-password");
        Host.waitFor(() -> shows(signIn, R.string.sign_in_error_401));
        // the snackbar leaves after its 3.5 s before the next one shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        submit(signIn, "nobody@example.org", "analytical");
        Host.waitFor(() -> shows(signIn, R.string.sign_in_error_404));

        // After both failures the progress bar is hidden again, nothing was started and the user
        // is still signed out.
        assertEquals(View.GONE, signIn.findViewById(R.id.llProgressBar).getVisibility());
        assertNull(shadowOf(signIn).getNextStartedActivity());
        assertTrue(prefs().getAuthToken().isEmpty());
    }

    @Test
    public void theFacebookButtonShowsTheFacebookIconAndLabel() throws Exception {
        // The sign-in screen's Facebook button is a compound view. Its image_text child must show
        // the ic_facebook drawable, and its register_text child must show the facebook string from
        // resources.
        View button = openSignIn().findViewById(R.id.btFacebook);

        ImageView icon = button.findViewById(R.id.image_text);
        assertEquals(R.drawable.ic_facebook, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(button.getContext().getString(R.string.facebook),
                ((TextView) button.findViewById(R.id.register_text)).getText().toString());
    }

    /**
     * Opens the forgot-password dialog from the onForgotClick view, types the address into the
     * dialog's input and presses its positive action. The dialog is taken as the latest one shown,
     * so it must be the one that click opened.
     */
    private void askForANewPassword(SignIn signIn, String email) throws Exception {
        click(signIn.findViewById(R.id.onForgotClick));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(email);
        click(dialog.getActionButton(DialogAction.POSITIVE));
    }

    @Test
    public void forgotPasswordSendsTheResetAndSaysSo() throws Exception {
        SignIn signIn = openSignIn();

        askForANewPassword(signIn, "ada@example.org");

        // The reset result appears as a toast, so the test waits until the latest toast carries
        // the success string.
        Host.waitFor(() -> signIn.getString(R.string.forgot_password_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void forgotPasswordForAnUnknownEmailSaysItWasNotFound() throws Exception {
        SignIn signIn = openSignIn();

        askForANewPassword(signIn, "nobody@example.org");

        Host.waitFor(() -> signIn.getString(R.string.notification_not_found).equals(ShadowToast.getTextOfLatestToast()));
    }
}
