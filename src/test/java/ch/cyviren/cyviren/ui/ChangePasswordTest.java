/*
 * Tests the change-password screen for an account that AccountScenario.signedIn creates and signs
 * in. open reaches ChangePassword through the first row of the linked accounts list; save fills
 * the current and new password fields and taps the mail menu action. signIn checks which password
 * the backend accepts by posting an e-mail auth through the app's RestClient and returning the
 * HTTP status. The tests cover a successful change, a wrong current password, two refusals made
 * before any request, and the confirmed forgot-password mail.
 */
package ch.cyviren.cyviren.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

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

import java.util.concurrent.atomic.AtomicInteger;

import ch.cyviren.backend.Backend;
import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.host.AccountScenario;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.request.PostAuthRequest;
import ch.cyviren.cyviren.rest.entities.response.PostAuthResponse;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static ch.cyviren.cyviren.host.AccountScenario.app;
import static ch.cyviren.cyviren.host.AccountScenario.click;
import static ch.cyviren.cyviren.host.AccountScenario.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    /**
     * Returned by AccountScenario.signedIn and stopped after each test.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AccountScenario.signedIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void newPasswordIsSavedAndConfirmed() throws Exception {
        ChangePassword screen = open();
        save(screen, AccountScenario.PASSWORD, "difference engine");
        // The toast shows only once the server has answered, so the test waits for its text.
        Host.waitFor(() -> screen.getString(R.string.change_password_success).equals(ShadowToast.getTextOfLatestToast()));
        // The new password now signs in with 200 and the old one is refused with 401.
        assertEquals(200, signIn("difference engine"));
        assertEquals(401, signIn(AccountScenario.PASSWORD));
    }

    @Test
    public void aWrongCurrentPasswordIsMarkedOnThatField() throws Exception {
        ChangePassword screen = open();
        save(screen, "not my password", "difference engine");
        // The field error is set when the server's reply comes back, so it has to be waited for.
        Host.waitFor(() -> field(screen, R.id.et_current_password).getError() != null);
        assertEquals(screen.getString(R.string.error_secret), field(screen, R.id.et_current_password).getError().toString());
        // The refused change leaves the original password working.
        assertEquals(200, signIn(AccountScenario.PASSWORD));
    }

    @Test
    public void shortOrUnchangedPasswordsAreRefusedBeforeAnyRequest() throws Exception {
        ChangePassword screen = open();
        // "short" breaks the length rule; the next save, with the new password equal to the
        // current one, breaks the must-differ rule.
        save(screen, AccountScenario.PASSWORD, "short");
        assertEquals(screen.getString(R.string.cp_error_passwd), field(screen, R.id.et_new_password).getError().toString());
        save(screen, AccountScenario.PASSWORD, AccountScenario.PASSWORD);
        assertEquals(screen.getString(R.string.cp_error_same_pswds), field(screen, R.id.et_new_password).getError().toString());
        // Half a second lets any request start; a hidden spinner, no toast and a still-working old
        // password show that neither save reached the backend.
        Host.idle(500);
        assertEquals(View.GONE, screen.findViewById(R.id.loading_progress).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(200, signIn(AccountScenario.PASSWORD));
    }

    @Test
    public void forgotSendsTheResetMailAfterConfirming() throws Exception {
        ChangePassword screen = open();
        click(screen, R.id.container_forgot);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Only the dialog's positive button sends the reset mail; the success toast confirms it.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        Host.waitFor(() -> screen.getString(R.string.new_password_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Settings, linked accounts, the e-mail row. */
    private static ChangePassword open() throws Exception {
        LinkedAccounts linked = LinkedAccountsTest.open();
        // Tapping row 0 records a started intent that launch turns into the screen; the cast fails
        // if that row opens anything other than ChangePassword.
        LinkedAccountsTest.row((RecyclerView) linked.findViewById(R.id.rvIdentities), 0).performClick();
        return (ChangePassword) launch(shadowOf(linked).getNextStartedActivity());
    }

    private static void save(ChangePassword screen, String current, String fresh) {
        field(screen, R.id.et_current_password).setText(current);
        field(screen, R.id.et_new_password).setText(fresh);
        // The mail action item is what submits both fields.
        shadowOf(screen).clickMenuItem(R.id.action_mail);
    }

    private static MaterialEditText field(ChangePassword screen, int id) {
        return (MaterialEditText) screen.findViewById(id);
    }

    /** The HTTP status of an e-mail sign-in with this password, through the app's ApiService. */
    private static int signIn(String password) throws Exception {
        PostAuthRequest credentials = new PostAuthRequest();
        credentials.setType("email");
        credentials.setIdentifier(AccountScenario.EMAIL);
        credentials.setSecret(password);
        AtomicInteger status = new AtomicInteger();
        // Both callbacks store the HTTP status, from the response on success and from the error's
        // response on failure, so a 401 comes back as a value rather than an exception.
        new RestClient(app()).setNoAuth().getApiService().postAuth(credentials, new Callback<PostAuthResponse>() {
            public void success(PostAuthResponse r, Response response) { status.set(response.getStatus()); }
            public void failure(RetrofitError error) { status.set(error.getResponse().getStatus()); }
        });
        // Zero is the initial value and never an HTTP status, so the wait ends as soon as either
        // callback runs.
        Host.waitFor(() -> status.get() != 0);
        return status.get();
    }
}
