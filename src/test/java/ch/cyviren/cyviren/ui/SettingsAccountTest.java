/*
 * Robolectric tests drive the account settings screen against a backend that
 * AccountScenario.signedIn starts before each test and tearDown stops after it. Each test opens
 * the screen and clicks a view by id. It then answers any dialog that appears and checks the UI:
 * the switch state, the toast text or the started intent. Where server state matters, the test
 * reads it back through the app's own RestClient. Going public must ask for confirmation, but
 * going private must not. The log-out test starts from the drawer and proves the push subscription
 * is gone on the server by expecting a 404.
 */
package ch.cyviren.cyviren.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import ch.cyviren.backend.Backend;
import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.database.NotificationRegistration;
import ch.cyviren.cyviren.host.AccountScenario;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.response.GetMeProfileResponse;
import ch.cyviren.cyviren.ui.onboarding.Intro;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static ch.cyviren.cyviren.host.AccountScenario.app;
import static ch.cyviren.cyviren.host.AccountScenario.click;
import static ch.cyviren.cyviren.host.AccountScenario.launch;
import static ch.cyviren.cyviren.host.AccountScenario.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsAccountTest {

    /**
     * Handle to the backend created in setUp; tearDown stops it after each test.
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
    public void goingPublicAsksFirstThenPostsIt() throws Exception {
        // The account starts private here, so clicking the switch row should open a confirmation
        // dialog rather than post at once.
        SettingsAccount settings = openSettings(false);
        click(settings, R.id.onIsPublicClick);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // While the dialog is open the switch is still unchecked, so nothing changes before the
        // user confirms.
        assertFalse(switchOf(settings).isChecked());

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The test waits for the success toast instead of a fixed delay, which ties the following
        // checks to the server's answer.
        Host.waitFor(() -> app().getString(R.string.settings_now_public)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(switchOf(settings).isChecked());
        // profile() reads the server's copy, so this shows the change reached the backend and not
        // only the switch.
        assertTrue(profile().isPublic());
    }

    @Test
    public void cancellingTheConfirmationStaysPrivateWhileGoingPrivateNeedsNone() throws Exception {
        SettingsAccount settings = openSettings(false);
        click(settings, R.id.onIsPublicClick);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // Cancelling produces no toast to wait on, so a fixed idle gives any stray request time to
        // land before the test asserts that nothing changed.
        Host.idle(300);
        assertFalse(switchOf(settings).isChecked());
        assertFalse(profile().isPublic());

        click(settings, R.id.onIsPublicClick);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Going public again sets up the second half of the test, which switches back to private.
        Host.waitFor(() -> profile().isPublic());
        // Clearing the recorded dialogs makes the null check below see only what the next click
        // opens.
        ShadowDialog.reset();
        click(settings, R.id.onIsPublicClick);
        assertNull(ShadowDialog.getLatestDialog());
        Host.waitFor(() -> app().getString(R.string.settings_now_private)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(switchOf(settings).isChecked());
        assertFalse(profile().isPublic());
    }

    @Test
    public void reportAProblemWritesTheSupportMailWithTheHelpBody() {
        // Robolectric's package manager resolves no intents by default, so the test registers a
        // fake mail app as a handler for a mailto SENDTO intent.
        Intent mail = new Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "org.example.mail";
        mailApp.activityInfo.name = "Compose";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(mail, mailApp);

        SettingsAccount settings = openSettings(false);
        click(settings, R.id.onReportProblem);
        Intent sent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("support@company.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The help body must name the signed-in account, whose address comes from
        // AccountScenario.EMAIL.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Account: " + AccountScenario.EMAIL));
    }

    @Test
    public void privacyTermsAndRateOpenTheirPages() {
        SettingsAccount settings = openSettings(false);
        click(settings, R.id.onPrivacy);
        // Each click is checked against the next started activity before the next click, so the
        // order of started intents matches the order of clicks.
        assertEquals("http://company.example/privacy", shadowOf(settings).getNextStartedActivity().getDataString());
        click(settings, R.id.onTos);
        assertEquals("http://company.example/tos", shadowOf(settings).getNextStartedActivity().getDataString());
        click(settings, R.id.onRate);
        assertEquals("market://details?id=ch.cyviren.cyviren", shadowOf(settings).getNextStartedActivity().getDataString());
    }

    /** From the app's start: drawer, own profile, main button, settings, log out. */
    @Test
    public void logOutAfterConfirmingClearsCredentialsAndSubscriptionAndShowsIntro() throws Exception {
        DrawerActivity drawer = AccountScenario.openDrawer();
        // Registration for notifications happens in the background, so the test waits for a stored
        // row, whose subscription id is needed for the server check at the end.
        Host.waitFor(() -> NotificationRegistration.count(NotificationRegistration.class, null, null) > 0);
        String subscription = NotificationRegistration.listAll(NotificationRegistration.class).get(0).getSubscriptionId();
        // Selecting the profile entry through the static drawer, then idling 1500 ms, lets the
        // profile screen load before its main button is clicked.
        DrawerActivity.result.setSelection(DrawerActivity.PROFILE_ID, true);
        Host.idle(1500);
        click(drawer, R.id.btnProfileMain);
        // launch turns the intent started by the profile button into a running SettingsAccount.
        SettingsAccount settings = (SettingsAccount) launch(shadowOf(drawer).getNextStartedActivity());

        AppPreferences preferences = new AppPreferences(app());
        // The token is kept before logging out so it can be restored later for an authenticated
        // call.
        String token = preferences.getAuthToken();
        click(settings, R.id.onLogout);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(500);

        assertTrue(settings.isFinishing());
        // After log-out the stored token reads back as an empty string, and no local registration
        // rows remain.
        assertEquals("", preferences.getAuthToken());
        assertEquals(0, NotificationRegistration.count(NotificationRegistration.class, null, null));
        assertEquals(Intro.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // With the old token restored, asking the server to update the old subscription must
        // answer 404. This shows log-out deleted it on the server and not just locally.
        preferences.saveAuthToken(token);
        AtomicReference<Integer> status = new AtomicReference<>();
        new RestClient(app()).getApiService().updateSubscriptions(subscription, new Callback<String>() {
            public void success(String s, Response response) { status.set(response.getStatus()); }
            public void failure(RetrofitError error) { status.set(error.getResponse().getStatus()); }
        });
        Host.waitFor(() -> status.get() != null);
        assertEquals(404, (int) status.get());
    }

    /**
     * Reads the public/private switch directly from the settings screen's view tree.
     */
    private static SwitchCompat switchOf(SettingsAccount settings) {
        return (SwitchCompat) settings.findViewById(R.id.scIsPublic);
    }

    /** The account as the backend holds it, read through the app's own GET /user/v2/me. */
    private static GetMeProfileResponse profile() throws Exception {
        // The callback runs off the test's flow, so an AtomicReference carries the profile back
        // while waitFor polls until it is set; a failed call rethrows its RetrofitError.
        AtomicReference<GetMeProfileResponse> me = new AtomicReference<>();
        new RestClient(app()).getApiService().retreiveProfile(new Callback<GetMeProfileResponse>() {
            public void success(GetMeProfileResponse r, Response response) { me.set(r); }
            public void failure(RetrofitError error) { throw error; }
        });
        Host.waitFor(() -> me.get() != null);
        return me.get();
    }
}
