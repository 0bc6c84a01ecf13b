/*
 * Checks the application object Robolectric builds from the manifest. After startup, its static
 * preferences and HTTP client are set and the database tables accept rows. checkBeaconService is
 * then tested against the Bluetooth adapter's state. With Bluetooth off, it clears the saved
 * current place, posts a BeaconFound that reports nothing and leaves timer null. With Bluetooth
 * on, it sets timer. Only the Bluetooth-off test subscribes this class to the default EventBus,
 * which is why tearDown unregisters only when registered.
 */
package ch.cyviren.cyviren.application;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;

import ch.cyviren.cyviren.database.TypeInfo;
import ch.cyviren.cyviren.event.BeaconFound;
import ch.cyviren.cyviren.preferences.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The application as Robolectric creates it from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    /**
     * Last BeaconFound delivered by the default EventBus; it stays null unless the test registered
     * before the post.
     */
    private BeaconFound posted;

    /**
     * EventBus finds this subscriber method by its onEvent name and BeaconFound parameter.
     */
    public void onEvent(BeaconFound event) {
        posted = event;
    }

    @After
    public void tearDown() {
        // Only one test registers, so the check keeps the other tests' teardown from unregistering
        // a subscriber that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private MainApplication app() {
        return (MainApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void onCreateSetsUpTablesAndPreferences() {
        MainApplication app = app();
        assertNotNull(MainApplication.pref);
        assertNotNull(MainApplication.okHttpClient);
        // Saving one row and counting it proves the TypeInfo table exists after startup; the count
        // of 1 relies on the table being empty when the test starts.
        new TypeInfo("1", "Restaurant", "#ff0000", "normal", "full", true).save();
        assertEquals(1, TypeInfo.listAll(TypeInfo.class).size());
    }

    @Test
    public void bluetoothOffClearsTheCyvirenAndReportsNoBeacon() {
        MainApplication app = app();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter.getDefaultAdapter().disable();
        // A saved place gives the Bluetooth-off path something to clear, so the empty string
        // asserted below shows it was reset.
        new AppPreferences(app).saveActualCyviren("place-1");
        // Registered only after setup, so posted can only hold what checkBeaconService posts.
        EventBus.getDefault().register(this);

        app.checkBeaconService();

        assertEquals("", new AppPreferences(app).getActualCyviren());
        assertNotNull(posted);
        assertFalse(posted.getFound());
        assertNull(app.timer);
    }

    @Test
    public void bluetoothOnStartsTheBeaconTimer() {
        MainApplication app = app();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter.getDefaultAdapter().enable();

        app.checkBeaconService();

        assertNotNull(app.timer);
        // Cancels the alarm behind the started timer so it does not fire after the test.
        app.cancelAlarm(app);
    }
}
