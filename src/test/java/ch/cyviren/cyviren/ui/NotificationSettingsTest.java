/*
 * Checks that the notification settings screen shows the preferences stored on the backend and
 * writes them back when the user leaves. Each test starts from a signed-in account whose backend
 * is stopped afterwards. The tests read and write preferences through blocking RxJava calls on the
 * app's ApiService, so the server state is fixed before the screen loads and checked after it
 * closes. The second test changes a preference on the server while the screen is open, to show
 * that leaving without edits does not overwrite it.
 */
package ch.cyviren.cyviren.ui;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ch.cyviren.backend.Backend;
import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.host.AccountScenario;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.PreferencesEntity;

import static ch.cyviren.cyviren.host.AccountScenario.app;
import static ch.cyviren.cyviren.host.AccountScenario.click;
import static ch.cyviren.cyviren.host.AccountScenario.openFrom;
import static ch.cyviren.cyviren.host.AccountScenario.openSettings;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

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
    public void togglesShowTheStoredPreferencesAndBackSavesTheChanges() throws Exception {
        // Two toggles are switched off on the server before the screen opens, so the switches must
        // reflect loaded values rather than defaults.
        PreferencesEntity stored = preferences();
        stored.setPushEventLike(false);
        stored.setPushContactJoined(false);
        new RestClient(app()).getApiService().savePreferences(stored).toBlocking().subscribe();

        // `open()` returns only once the progress view is gone, so the switch states read below
        // are the loaded ones.
        NotificationSettings screen = open();
        assertFalse(switchOf(screen, R.id.sc_event_like).isChecked());
        assertFalse(switchOf(screen, R.id.sc_contact_joined).isChecked());
        assertTrue(switchOf(screen, R.id.sc_announcement).isChecked());
        assertTrue(switchOf(screen, R.id.sc_follow_request).isChecked());

        // Each row click flips its switch: event like goes from off to on and announcement from on
        // to off, while contact joined and follow request stay as loaded.
        click(screen, R.id.rl_event_like);
        click(screen, R.id.rl_announcement);
        assertTrue(switchOf(screen, R.id.sc_event_like).isChecked());
        // Saving happens on back, so the test polls until the screen is finishing before it reads
        // the preferences from the server.
        screen.onBackPressed();
        Host.waitFor(screen::isFinishing);

        PreferencesEntity saved = preferences();
        assertTrue(saved.isPushEventLike());
        assertFalse(saved.isPushAnnouncement());
        assertFalse(saved.isPushContactJoined());
        assertTrue(saved.isPushFollowerNew());
    }

    @Test
    public void backWithoutChangesLeavesAtOnceAndSavesNothing() throws Exception {
        NotificationSettings screen = open();
        // This change reaches the server after the screen has loaded its copy, in which follow
        // requests are still on.
        PreferencesEntity elsewhere = preferences();
        elsewhere.setPushFollowerNew(false);
        new RestClient(app()).getApiService().savePreferences(elsewhere).toBlocking().subscribe();

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // The 300 ms idle gives any save started by back time to land; the value staying false
        // shows that the screen's older copy was not written back.
        Host.idle(300);
        assertFalse(preferences().isPushFollowerNew());
    }

    private static NotificationSettings open() throws Exception {
        NotificationSettings screen = (NotificationSettings) openFrom(openSettings(false), R.id.onNotifications);
        Host.waitFor(() -> screen.findViewById(R.id.progress).getVisibility() == View.GONE);
        return screen;
    }

    private static SwitchCompat switchOf(NotificationSettings screen, int id) {
        return (SwitchCompat) screen.findViewById(id);
    }

    private static PreferencesEntity preferences() {
        return new RestClient(app()).getApiService().retrievePreferences().toBlocking().first();
    }
}
