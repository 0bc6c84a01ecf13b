/*
 * Sends boot and Bluetooth-state broadcasts through the Robolectric application against a backend
 * started for each test, then checks the services, push registration and beacon timer they lead
 * to. setUp starts the backend, declares Bluetooth LE support and subscribes to BeaconFound.
 * tearDown unsubscribes, cancels the app alarm and stops the backend. startedServices drains the
 * shadow's queue of started-service intents. beaconTimerTicked scans the recorded broadcasts for
 * one addressed to TriggerBeaconTime, which is how the tests see the timer fire. Results that
 * arrive asynchronously are polled with Host.waitFor rather than asserted at once.
 */
package ch.cyviren.cyviren.beacon;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import ch.cyviren.backend.Backend;
import ch.cyviren.cyviren.application.MainApplication;
import ch.cyviren.cyviren.database.NotificationRegistration;
import ch.cyviren.cyviren.event.BeaconFound;
import ch.cyviren.cyviren.gcm.notification.ServiceNotification;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.preferences.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static ch.cyviren.cyviren.host.PushScenario.app;
import static ch.cyviren.cyviren.host.PushScenario.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * BOOT_COMPLETED as the system broadcasts it: BootStartReceiver starts the notification service,
 * StartAtBoot renews the push registration and starts or stops the beacon timer with Bluetooth.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAtBootTest {

    private Backend backend;
    /**
     * Every BeaconFound posted while subscribed, in posting order, so the last element is the most
     * recent report.
     */
    private final List<BeaconFound> found = new ArrayList<>();

    public void onEvent(BeaconFound event) {
        found.add(event);
    }

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        ((MainApplication) app()).cancelAlarm(app());
        backend.stop();
    }

    /**
     * getNextStartedService removes each intent it returns, so a second call lists only services
     * started since the first.
     */
    private List<String> startedServices() {
        List<String> started = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf((Application) app()).getNextStartedService()) != null) {
            started.add(intent.getComponent().getClassName());
        }
        return started;
    }

    private boolean beaconTimerTicked() {
        for (Intent intent : shadowOf((Application) app()).getBroadcastIntents()) {
            // Only explicit intents carry a component; implicit broadcasts such as the boot intent
            // are skipped by the null check.
            if (intent.getComponent() != null && TriggerBeaconTime.class.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bootStartsNotificationsRenewsRegistrationAndStartsTheTimer() throws Exception {
        // Signing up first leaves a signed-in user whose push registration the boot can renew.
        signUp("Ada Lovelace", "ada@example.com");
        BluetoothAdapter.getDefaultAdapter().enable();
        // Clears earlier broadcasts so that a match in beaconTimerTicked can only come from this
        // boot.
        shadowOf((Application) app()).clearBroadcastIntents();

        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the receivers queued on the main looper before the started services are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(startedServices().contains(ServiceNotification.class.getName()));
        // The registration reaches the database through the backend asynchronously, so the test
        // polls until exactly one row exists for the signed-up email.
        Host.waitFor(() -> NotificationRegistration.find(NotificationRegistration.class, "user_id = ?", "ada@example.com").size() == 1);
        Host.waitFor(this::beaconTimerTicked);
    }

    @Test
    public void bluetoothOffStopsTheTimerAndReportsNoBeacon() throws Exception {
        BluetoothAdapter.getDefaultAdapter().disable();
        // The saved place lets the assertion below prove that the off state cleared it.
        new AppPreferences(app()).saveActualCyviren("p1");
        shadowOf((Application) app()).clearBroadcastIntents();

        app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", new AppPreferences(app()).getActualCyviren());
        assertFalse(found.isEmpty());
        assertFalse(found.get(found.size() - 1).getFound());
        // Waits 200 ms so that a timer still scheduled would have had time to broadcast before the
        // check.
        Host.idle(200);
        assertFalse(beaconTimerTicked());
    }

    @Test
    public void signedOutBootRegistersNothing() throws Exception {
        // No one signed up in this test, so the boot has no account whose registration it could
        // renew.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Host.idle(500);

        assertTrue(NotificationRegistration.listAll(NotificationRegistration.class).isEmpty());
    }
}
