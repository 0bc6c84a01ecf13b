/*
 * Robolectric tests of push registration. For each user, MyGcmRegistar registers in the
 * background, and the test waits until a NotificationRegistration row appears for that user's
 * e-mail. The backend is then probed with a second subscription of the same key: a 409 means the
 * key is subscribed, and no error means it is not. A backend is started and stopped around each
 * test.
 */
package ch.cyviren.cyviren.gcm;

import android.preference.PreferenceManager;

import ch.cyviren.backend.Backend;
import ch.cyviren.cyviren.database.NotificationRegistration;
import ch.cyviren.cyviren.gcm.lib.GcmRegistrar;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.rest.entities.request.SubscriptionRequest;
import ch.cyviren.cyviren.utils.AuthUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import retrofit.Callback;

import static ch.cyviren.cyviren.host.PushScenario.api;
import static ch.cyviren.cyviren.host.PushScenario.app;
import static ch.cyviren.cyviren.host.PushScenario.call;
import static ch.cyviren.cyviren.host.PushScenario.signIn;
import static ch.cyviren.cyviren.host.PushScenario.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Push registration through the GCM stand-in: the registration id is kept, subscribed on the
 * backend and stored as one NotificationRegistration row per user; logout deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGcmRegistarTest {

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
     * Rows are matched on the user_id column, which is compared with the e-mail.
     */
    private static List<NotificationRegistration> rows(String email) {
        return NotificationRegistration.find(NotificationRegistration.class, "user_id = ?", email);
    }

    /** Registers as the app does at start and waits for the row of the signed-in user. */
    private static NotificationRegistration register(String email) throws Exception {
        MyGcmRegistar registar = new MyGcmRegistar(app());
        // This check runs on every call, so a second registration within one test also expects no
        // valid id when it starts.
        assertFalse(registar.isRegistrationIdValid());
        registar.registerInBackground("sender-1");
        // Registration finishes off the calling thread, so the row is awaited rather than read
        // right away.
        Host.waitFor(() -> !rows(email).isEmpty());
        assertTrue(registar.isRegistrationIdValid());
        return rows(email).get(0);
    }

    /**
     * Builds the same subscription shape the tests use to probe the backend: the given key, of
     * type "android".
     */
    private static SubscriptionRequest subscription(String key) {
        SubscriptionRequest request = new SubscriptionRequest();
        request.key = key;
        request.type = "android";
        return request;
    }

    @Test
    public void registrationSubscribesAndSavesOneRow() throws Exception {
        signUp("Ada Lovelace", "ada@example.com");

        NotificationRegistration row = register("ada@example.com");

        // The registration id in the row is also the one kept in the default shared preferences
        // under PREF_REGISTRATION_ID.
        assertEquals(row.getRegistrationId(), PreferenceManager.getDefaultSharedPreferences(app())
                .getString(GcmRegistrar.PREF_REGISTRATION_ID, null));
        assertNotNull(row.getSubscriptionId());
        // the key is now subscribed on the backend: subscribing it again conflicts
        assertEquals(409, call((Callback<SubscriptionRequest> cb) -> api().postSubscriptions(
                subscription(row.getRegistrationId()), cb)).error.getResponse().getStatus());
    }

    @Test
    public void alreadySubscribedKeyIsRecovered() throws Exception {
        // Bob registers first; Ada then signs up in the same app, and her registration is expected
        // to end with the subscription id from Bob's row.
        signUp("Bob Marley", "bob@example.com");
        NotificationRegistration bobs = register("bob@example.com");
        signUp("Ada Lovelace", "ada@example.com");

        NotificationRegistration adas = register("ada@example.com");

        assertEquals(bobs.getSubscriptionId(), adas.getSubscriptionId());
    }

    @Test
    public void logoutDeletesTheSubscription() throws Exception {
        signUp("Ada Lovelace", "ada@example.com");
        String key = register("ada@example.com").getRegistrationId();

        // Clearing the credentials starts the unsubscribe work, which gets 500 of idle time to
        // finish before the table is checked.
        AuthUtil.clearCredentials(app());
        Host.idle(500);

        assertTrue(NotificationRegistration.listAll(NotificationRegistration.class).isEmpty());
        // Signs in again only so the API can be called; no error on re-subscribing shows that the
        // backend dropped the key.
        signIn("ada@example.com");
        // the backend no longer knows the key, so it subscribes anew
        assertNull(call((Callback<SubscriptionRequest> cb) -> api().postSubscriptions(subscription(key), cb)).error);
    }
}
