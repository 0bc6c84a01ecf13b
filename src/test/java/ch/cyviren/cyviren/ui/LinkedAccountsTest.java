/*
 * Robolectric tests run the linked accounts screen, reached from the settings through
 * AccountScenario, with a signed-in account on a fresh backend. open waits until the identities
 * list is visible and then idles so that rows are bound; row and subtitle read views from a bound
 * row. The first test checks the rows and the intents they start. The second adds an identity
 * directly through the REST API, then returns an update_view result to the screen and checks that
 * the list reloads.
 */
package ch.cyviren.cyviren.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import ch.cyviren.backend.Backend;
import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.host.AccountScenario;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.PostIdentities;
import ch.cyviren.cyviren.ui.onboarding.FacebookInfo;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static ch.cyviren.cyviren.host.AccountScenario.app;
import static ch.cyviren.cyviren.host.AccountScenario.openFrom;
import static ch.cyviren.cyviren.host.AccountScenario.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LinkedAccountsTest {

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
    public void showsTheEmailRowAndARowToAddFacebookEachOpeningItsScreen() throws Exception {
        LinkedAccounts screen = open();
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.rvIdentities);
        // The account starts with its email identity and one row offering Facebook, which is not
        // linked yet.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(AccountScenario.EMAIL, subtitle(rows, 0));
        assertEquals(screen.getString(R.string.linked_account_not_linked), subtitle(rows, 1));

        // The Facebook row starts FacebookInfo for a result, with the attach flag set and request
        // code 564.
        row(rows, 1).performClick();
        ShadowActivity.IntentForResult facebook = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(FacebookInfo.class.getName(), facebook.intent.getComponent().getClassName());
        assertTrue(facebook.intent.getBooleanExtra("attach_facebook_identitiy", false));
        assertEquals(564, facebook.requestCode);

        // The email row starts ChangePassword as a plain activity, passing the address under two
        // extras.
        row(rows, 0).performClick();
        Intent password = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChangePassword.class.getName(), password.getComponent().getClassName());
        assertEquals(AccountScenario.EMAIL, password.getStringExtra("email"));
        assertEquals(AccountScenario.EMAIL, password.getStringExtra("email_string"));
    }

    @Test
    public void anUpdateViewResultReloadsTheIdentities() throws Exception {
        LinkedAccounts screen = open();
        // A second email identity is posted straight to the backend, so the open screen does not
        // show it until it reloads.
        PostIdentities second = new PostIdentities();
        second.setType("email");
        second.setIdentifier("ada.work@example.org");
        AtomicBoolean added = new AtomicBoolean();
        new RestClient(app()).getApiService().postIdentities(second, new Callback<PostIdentities>() {
            public void success(PostIdentities p, Response response) { added.set(true); }
            public void failure(RetrofitError error) { throw error; }
        });
        Host.waitFor(added::get);

        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.rvIdentities);
        // The Facebook row is clicked only to obtain a started intent that the simulated result
        // can answer.
        row(rows, 1).performClick();
        Intent attach = shadowOf(screen).getNextStartedActivityForResult().intent;
        // RESULT_OK with update_view set to true is what makes the screen fetch its identities
        // again.
        shadowOf(screen).receiveResult(attach, android.app.Activity.RESULT_OK, new Intent().putExtra("update_view", true));
        // Three rows, and a visible list, show that the reload took in the added identity.
        Host.waitFor(() -> rows.getAdapter().getItemCount() == 3 && rows.getVisibility() == View.VISIBLE);
        Host.idle(100);
        // The second row now carries the added address.
        assertEquals("ada.work@example.org", subtitle(rows, 1));
    }

    static LinkedAccounts open() throws Exception {
        LinkedAccounts screen = (LinkedAccounts) openFrom(openSettings(false), R.id.onLinkedAccounts);
        Host.waitFor(() -> screen.findViewById(R.id.rvIdentities).getVisibility() == View.VISIBLE);
        // The idle after the list becomes visible lets its rows bind before callers look them up.
        Host.idle(100);
        return screen;
    }

    static View row(RecyclerView rows, int position) {
        // Throws a NullPointerException if no holder is bound at the position, so callers open the
        // screen through open() first.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String subtitle(RecyclerView rows, int position) {
        return ((TextView) row(rows, position).findViewById(R.id.tv_subtitle)).getText().toString();
    }
}
