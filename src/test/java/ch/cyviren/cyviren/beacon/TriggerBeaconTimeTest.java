/*
 * Drives ticks of the beacon receiver, TriggerBeaconTime, while BeaconService ranges the beacons a
 * test adds through IBeaconManager, with a backend started for each test. tick broadcasts to the
 * receiver and drains started services. On the first start of BeaconService, tick builds and keeps
 * a ServiceController. It then waits until a new BeaconFound arrives, so every tick needs the
 * subscriber registered in setUp. The tests check which place a report carries and the receiver's
 * blacklist. They also check the checkin and trace log lines, the NotBeacon row and alarm for an
 * unsaved place, and that a saved place gets neither.
 */
package ch.cyviren.cyviren.beacon;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import ch.cyviren.backend.Backend;
import ch.cyviren.cyviren.database.NotBeacon;
import ch.cyviren.cyviren.event.BeaconFound;
import ch.cyviren.cyviren.gcm.notification.DelayedNotification;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.ui.PlaceMain;

import com.radiusnetworks.ibeacon.IBeacon;
import com.radiusnetworks.ibeacon.IBeaconManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static ch.cyviren.cyviren.host.PushScenario.app;
import static ch.cyviren.cyviren.host.PushScenario.awaitNotifications;
import static ch.cyviren.cyviren.host.PushScenario.createPlace;
import static ch.cyviren.cyviren.host.PushScenario.signIn;
import static ch.cyviren.cyviren.host.PushScenario.signUp;
import static ch.cyviren.cyviren.host.PushScenario.tapTarget;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The beacon timer's ticks (TriggerBeaconTime) on what BeaconService ranges through the iBeacon
 * stand-in: the place is looked up, BeaconFound posted, a trace sent, and an unsaved place gets a
 * NotBeacon row and an alarm for DelayedNotification.
 */
@RunWith(RobolectricTestRunner.class)
public class TriggerBeaconTimeTest {

    /**
     * Every beacon seen and every place created share this UUID, so places differ only by major
     * and minor.
     */
    private static final String UUID = "e2c56db5-dffb-48d2-b060-d0f5a71096e0";

    private Backend backend;
    private ServiceController<BeaconService> beaconService;
    /**
     * Each BeaconFound received while subscribed; last() reads the newest.
     */
    private final List<BeaconFound> found = new ArrayList<>();

    public void onEvent(BeaconFound event) {
        found.add(event);
    }

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
        // the receiver's statics live for the process; each test is a fresh process here
        TriggerBeaconTime.beaconWidgetList.clear();
        TriggerBeaconTime.beaconBlackList.clear();
        TriggerBeaconTime.notificationList.clear();
        // Resetting pref along with the lists leaves no preference object from an earlier test in
        // the receiver's static state.
        TriggerBeaconTime.pref = null;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (beaconService != null) {
            beaconService.destroy();
        }
        backend.stop();
    }

    /** One tick of the app's beacon timer; the first also starts BeaconService as the app asks. */
    private void tick() throws Exception {
        // The count before the broadcast lets waitFor tell a new report from those already
        // recorded.
        int before = found.size();
        app().sendBroadcast(new Intent(app(), TriggerBeaconTime.class));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        while ((started = shadowOf((Application) app()).getNextStartedService()) != null) {
            // Only the first BeaconService start becomes a ServiceController; later start intents
            // are drained and ignored, so one service instance lasts the whole test and is
            // destroyed in tearDown.
            if (beaconService == null && BeaconService.class.getName().equals(started.getComponent().getClassName())) {
                // create followed by startCommand with flags 0 and start id 1 runs the service
                // through the lifecycle a real start would.
                beaconService = Robolectric.buildService(BeaconService.class, started).create().startCommand(0, 1);
            }
        }
        Host.waitFor(() -> found.size() > before);
    }

    private static void seeBeacon(int major, int minor, double accuracy) {
        // The hardware address is fixed; beacons are told apart by major, minor and the accuracy
        // value that serves as their distance.
        IBeaconManager.getInstanceForApplication(app()).addBeacon(new IBeacon(UUID, major, minor, accuracy, "00:11:22:33:44:55"));
    }

    private BeaconFound last() {
        return found.get(found.size() - 1);
    }

    private static boolean logged(String message) {
        // Only whole messages logged under the receiver's simple class name count, so a message
        // that merely contains the text does not match.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TriggerBeaconTime.class.getSimpleName())) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void unsavedPlaceIsShownTracedAndNotifiedLater() throws Exception {
        // One account creates the place and a second then signs up, so for the signed-in user the
        // place is not saved.
        signUp("Bob Marley", "bob@example.com");
        Place place = createPlace("Café du Grütli", UUID, 1, 7);
        signUp("Ada Lovelace", "ada@example.com");
        // The first tick starts BeaconService while no beacon is in range; the beacon is added
        // only afterwards.
        tick();
        seeBeacon(1, 7, 2.5);

        tick();

        assertEquals(place.getId(), last().getPlace().getId());
        // the first sight of a place checks in; seeing it again traces the stay
        Host.waitFor(() -> logged("checkin - success"));
        assertFalse(logged("trace - success"));
        // Seeing the same beacon on a later tick must produce a trace rather than another checkin.
        seeBeacon(1, 7, 2.5);
        tick();
        Host.waitFor(() -> logged("trace - success"));
        // Exactly one NotBeacon row for the signed-in user records the unsaved place.
        assertEquals(1, NotBeacon.find(NotBeacon.class, "user_id = ?", "ada@example.com").size());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Sending the alarm's PendingIntent directly runs the delayed notification without waiting
        // for the alarm time.
        alarm.operation.send();
        Notification notification = awaitNotifications(1).get(0);
        assertEquals(PlaceMain.class.getName(), tapTarget(notification).getComponent().getClassName());
        assertEquals(2, notification.actions.length);
    }

    @Test
    public void savedPlaceIsShownWithoutAlarm() throws Exception {
        signUp("Ada Lovelace", "ada@example.com");
        Place place = createPlace("Café du Grütli", UUID, 1, 7);
        // Saving the place through the API before any tick makes it a saved place for the
        // signed-in user.
        ch.cyviren.cyviren.host.PushScenario.call((retrofit.Callback<String> cb)
                -> ch.cyviren.cyviren.host.PushScenario.api().savePlace(place.getId(), cb));
        tick();
        seeBeacon(1, 7, 2.5);

        tick();

        assertEquals(place.getId(), last().getPlace().getId());
        assertTrue(NotBeacon.listAll(NotBeacon.class).isEmpty());
        // A null next alarm shows that nothing was scheduled for a saved place.
        assertNull(shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void nearestBeaconIsLookedUpFirst() throws Exception {
        signUp("Ada Lovelace", "ada@example.com");
        Place near = createPlace("Near", UUID, 1, 1);
        createPlace("Far", UUID, 1, 2);
        tick();
        // The far beacon is added first with accuracy 10.0 against 2.5, so getting the near place
        // shows the lookup goes by accuracy, not by insertion order.
        seeBeacon(1, 2, 10.0);
        seeBeacon(1, 1, 2.5);

        tick();

        assertEquals(near.getId(), last().getPlace().getId());
    }

    @Test
    public void unknownBeaconIsBlacklistedAndTheNextTried() throws Exception {
        signUp("Ada Lovelace", "ada@example.com");
        Place place = createPlace("Café du Grütli", UUID, 1, 7);
        tick();
        seeBeacon(9, 9, 1.0);
        seeBeacon(1, 7, 2.0);

        tick();

        assertEquals(place.getId(), last().getPlace().getId());
        // The blacklist key is the UUID followed by major and minor as text: UUID + 9 + 9
        // concatenates to the UUID string ending in "99".
        assertTrue(TriggerBeaconTime.beaconBlackList.contains(UUID + 9 + 9));
    }

    @Test
    public void onlyUnknownBeaconsOrNoneReportNoPlace() throws Exception {
        signUp("Ada Lovelace", "ada@example.com");
        tick();
        // With no beacon in range, the very first tick already reports found as false.
        assertFalse(last().getFound());
        seeBeacon(9, 9, 1.0);

        tick();

        assertFalse(last().getFound());
        assertTrue(TriggerBeaconTime.beaconBlackList.contains(UUID + 9 + 9));
    }
}
