/*
 * Turns the beacons held in the shared static list into a displayed place: each receive copies and
 * sorts them by accuracy, then looks up the place for up to five of them through the REST client,
 * one at a time, until one resolves. A found place is posted on the EventBus and stored in
 * DataSingleton. A check-in or a trace is sent to the server depending on whether the place
 * matches the one found by the previous receive. Static fields carry the list, the blacklist and
 * the last place and beacon between receiver instances, while instance fields start fresh with
 * each instance. A first visit to a place may also schedule a notification ten minutes later
 * through AlarmManager.
 */
package ch.cyviren.cyviren.beacon;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import ch.cyviren.cyviren.database.NotBeacon;
import ch.cyviren.cyviren.event.BeaconFound;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.gcm.notification.DelayedNotification;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Beacon;
import ch.cyviren.cyviren.rest.entities.Checkin;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.Trace;
import ch.cyviren.cyviren.rest.entities.response.GetPlaceResponse;
import ch.cyviren.cyviren.service.DataSingleton;
import ch.cyviren.cyviren.utils.DateUtil;
import ch.cyviren.cyviren.widget.BeaconWidget;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Static fields are shared by every instance in the process; ctx must be set by onReceive before
 * any REST, preference or alarm call.
 */
public class TriggerBeaconTime extends BroadcastReceiver {

    final static String TAG = TriggerBeaconTime.class.getSimpleName();
    Context ctx;

    public static int iterationsListeners;
    public int iterations = 0;
    /**
     * How many sorted beacons this receive may try (at most five); iterationBeaconsToDec counts
     * down as each is tried, so the difference between the two is the index of the next beacon.
     */
    int iterationBeacons;
    int iterationBeaconsToDec;
    /**
     * Scanned beacons waiting to be checked; it is cleared once a place is shown or the candidates
     * run out, so each receive sees only newer scans.
     */
    public static List<BeaconWidget> beaconWidgetList = new ArrayList<>();
    /**
     * Place ids that already have a delayed notification scheduled; entries are only ever added.
     */
    public static List<String> notificationList = new ArrayList<>();
    Place actualPlace;
    public static int currentPlaceDisplay;
    /**
     * Counts places shown by this instance; trace turns it into a duration of (n + 1) * 30 and
     * resets it, e.g. 2 gives 90.
     */
    int actualBeaconTime = 0;
    /**
     * Keys are uuid, major and minor joined with no separator; a beacon is added after a 404 so
     * later receives skip its lookup.
     */
    public static Set<String> beaconBlackList = new HashSet<>();
    public static AppPreferences pref;
    /**
     * The last resolved place and beacon, used to choose trace over check-in and traced once
     * beacons have been gone long enough.
     */
    static String actualPlaceId;
    static Beacon actualBeacon;

    @Override
    public void onReceive(final Context context, Intent intent) {
        this.ctx = context;
        Log.d(TAG, "onReceive, beaconList: " + beaconWidgetList.size() + " / iteration: " + iterations);

        //Checks if beacon are available
        Log.d(TAG, "checkBeacons (" + iterations + " iterations)");
        // The place lookups are asynchronous, so onReceive returns and starts the service before
        // any result arrives.
        checkBeacon();

        startBeaconService(context);
    }

    private void startBeaconService(Context context) {
        if (!isMyServiceRunning(BeaconService.class, context)) {
            Log.d(TAG, "startBeaconService");
            context.startService(new Intent(context, BeaconService.class));
        }
    }

    /**
     * Matches by full class name against every running service the ActivityManager reports.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    void checkBeacon() {
        // Works on a copy, so sorting and indexing are not disturbed if the shared list changes
        // meanwhile.
        List<BeaconWidget> checkBeaconFinalList = new ArrayList<>(beaconWidgetList);
        final int iterationsBeaconLoops = 5;
        Log.d(TAG, "startSortBeacons");
        Collections.sort(checkBeaconFinalList, new Comparator<BeaconWidget>() {
            @Override
            public int compare(BeaconWidget beaconWidget, BeaconWidget beaconWidget2) {
                // Nearest first, by the accuracy value.
                return Double.compare(beaconWidget.accuracy, beaconWidget2.accuracy);
            }
        });
        Log.d(TAG, "endSortBeacons");
        // The smaller of the list size and five, e.g. 8 beacons give 5, 3 give 3 and an empty list
        // gives 0.
        iterationBeacons = checkBeaconFinalList.size() < iterationsBeaconLoops ? checkBeaconFinalList.size() : iterationsBeaconLoops;
        iterationBeaconsToDec = iterationBeacons;
        // Counts empty receives since beacons were last seen or the last "no beacon" event. While a
        // cyviren is saved, up to 6 empty scans keep showing the previous place.
        currentPlaceDisplay ++;
        //Send No Cyviren Available event
        if (iterationBeacons == 0) {
            Log.d(TAG, "No beacons! Send No Cyviren available");
            if (pref == null) {
                pref = new AppPreferences(ctx);
            }
            // Example: with a cyviren saved, empty receives 1 to 6 keep the previous place; the
            // 7th traces the last beacon, clears it, posts BeaconFound(false) and resets the
            // counter.
            if (!pref.getActualCyviren().equals("") && currentPlaceDisplay <= 6) {
                Log.d(TAG, "Show previous beacon place i: " + currentPlaceDisplay);
            }
            else {
                if (TriggerBeaconTime.actualBeacon != null && TriggerBeaconTime.actualPlaceId != null) {
                    trace(actualPlaceId, actualBeacon);
                }
                // Clearing both makes the next found place count as new, so it gets a check-in
                // rather than a trace.
                actualBeacon = null;
                actualPlaceId = null;
                Log.d(TAG, "Show no beacon");
                currentPlaceDisplay = 0;
                BeaconFound event = new BeaconFound(false);
                DataSingleton.actualBeaconPlace = null;
                EventBus.getDefault().post(event);
            }
        }
        else {
            currentPlaceDisplay = 0;
            checkEveryBeacon(checkBeaconFinalList);
        }
    }

    /**
     * Tries the beacon at index iterationBeacons - iterationBeaconsToDec. A blacklisted beacon
     * moves on by recursing at once; otherwise the next try starts from the 404 branch of the
     * request callback. Example: with 3 candidates, the calls use index 0, then 1, then 2.
     */
    final void checkEveryBeacon(final List<BeaconWidget> checkBeaconFinalList) {
        //Check every time if there are available beacon in list
        if (checkBeaconFinalList.size() != 0) {
            final Beacon beacon = new Beacon();

            //Check correct iteration
            if (iterationBeacons - iterationBeaconsToDec < checkBeaconFinalList.size()) {
                int indexFound = checkBeaconFinalList.size() >= 1 ? iterationBeacons - iterationBeaconsToDec : 0;
                if (indexFound > checkBeaconFinalList.size() - 1 ) {
                    return;
                }

                beacon.uuid = checkBeaconFinalList.get(indexFound).uuid;
                beacon.major = checkBeaconFinalList.get(indexFound).major;
                beacon.minor = checkBeaconFinalList.get(indexFound).minor;
                // Decremented before the request, so the callback sees how many tries remain.
                iterationBeaconsToDec--;

                //Avoid 404 location call
                if (!beaconBlackList.contains(beacon.uuid + beacon.major + beacon.minor)) {
                    requestPOSTBeacon(beacon, checkBeaconFinalList);
                }
                else {
                    Log.d(TAG, "Beacon " + beacon.uuid + " " + beacon.major + " " + beacon.minor + " does not exist in database");
                    // When no tries remain, the receive ends without posting any event.
                    if (iterationBeaconsToDec != 0) {
                        checkEveryBeacon(checkBeaconFinalList);
                    }
                }
            }
            else {
                beaconWidgetList.clear();
            }
        }
        else {
            beaconWidgetList.clear();
        }
    }

    /* Requests the place of a beacon and handles it */
    private void requestPOSTBeacon(final Beacon beacon, final List<BeaconWidget> checkBeaconFinalList) {
        RestClient client = new RestClient(ctx);
        client.getApiService().retrievePlaceWithBeacon(beacon.uuid, String.valueOf(beacon.major), String.valueOf(beacon.minor), new Callback<GetPlaceResponse>() {
            @Override
            public void success(GetPlaceResponse response, Response retrofitResponse) {
                // A null or empty response changes nothing; only the first place returned is used.
                if (response != null && response.getCount() != 0 && response.getPlaces() != null) {
                    Place place = response.getPlaces().get(0);
                    Log.d(TAG, "onResponse: place_id: " + place.getId() + " / beacon maj: " + beacon.major + " min: " + beacon.minor);
                    actualBeacon = new Beacon();
                    actualBeacon.setMajor(beacon.major);
                    actualBeacon.setMinor(beacon.minor);
                    actualBeacon.setUuid(beacon.uuid);
                    Log.d(TAG, "beacon maj: " + actualBeacon.major + " min: " + actualBeacon.minor);
                    // actualPlaceId still names the place found by the previous receive, which is
                    // another receiver instance: the same place again is traced, a new one checked in.
                    final boolean samePlace = place.getId().equals(actualPlaceId);
                    actualPlaceId = place.getId();

                    if (pref == null) {
                        pref = new AppPreferences(ctx);
                    }
                    // The place is shown again only when it differs from the one this instance
                    // last showed.
                    if (actualPlace == null || !place.getId().equals(actualPlace.getId()) || actualPlace == null) {
                        actualBeaconTime ++;
                        handleBeacon(place);
                    } else {
                        Log.d(TAG, "Don't show place");
                    }

                    // A repeat of the previous receive's place sends a trace whose duration comes
                    // from actualBeaconTime; a different place sends a check-in.
                    if (samePlace) {
                        trace(place.getId(), beacon);
                    } else {
                        checkin(place.getId());
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "retrievePlaceWithBeacon - failure");
                RestErrorEvent restError = new RestErrorEvent(error);

                // Only a 404 is acted on: the beacon is blacklisted and other errors are just
                // logged.
                if (restError.getError() == 404) {
                    beaconBlackList.add(beacon.uuid + beacon.major + beacon.minor);
                    //Try the next beacon while some remain
                    if (iterationBeaconsToDec <= (iterationBeacons - 1) && iterationBeaconsToDec != 0) {
                        checkEveryBeacon(checkBeaconFinalList);
                    }
                    else {
                        Log.d(TAG, "Place not found...");
                        BeaconFound event = new BeaconFound(false);
                        DataSingleton.actualBeaconPlace = null;
                        EventBus.getDefault().post(event);
                    }
                }
            }
        });
    }

    /**
     * Posts the found event and records the place as this instance's current one. A notification
     * is scheduled only when mustSendNotification allows it, and then the place id and name are
     * saved to preferences.
     */
    final void handleBeacon(Place beaconPlace) {
        Log.d(TAG, "Show place " + beaconPlace.getId());
        // Emptied so the next receive works only from beacons scanned after this place was found.
        beaconWidgetList.clear();
        Log.d(TAG, "send beacon event : " + beaconPlace.getId());

        //Display actual beacon place
        BeaconFound event = new BeaconFound(beaconPlace);
        DataSingleton.actualBeaconPlace = beaconPlace;
        EventBus.getDefault().post(event);

        actualPlace = beaconPlace;

        // mustSendNotification also stores the place in NotBeacon, so it returns true at most once
        // per user and place.
        if (mustSendNotification(beaconPlace)) {
            pref.saveNotCyvirenId(beaconPlace.getId());
            pref.saveNotCyvirenName(beaconPlace.getName());
            Log.d(TAG, "Action is saved " + pref.getActualCyviren());
            //Handle notification
            handleNotification(beaconPlace.getId());
        }
    }

    /**
     * Sends the current time as the check-in moment; the result is only logged.
     */
    final void checkin(String placeId) {
        Log.d(TAG, "Checkin - checkin");
        Checkin checkin = new Checkin();
        checkin.setCheckedAt(DateUtil.getCurrentTime());
        RestClient client = new RestClient(ctx);
        client.getApiService().postPlaceCheckin(placeId, checkin, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                Log.d(TAG, "checkin - success");
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "checkin - failure");
            }
        });
    }

    final void trace(String placeId, Beacon beacon) {
        Log.d(TAG, "Checkin - trace");
        Trace trace = new Trace();
        // Thirty units per shown place plus one, so a trace before any place was shown still
        // reports 30.
        trace.setDuration((actualBeaconTime + 1) * 30);
        trace.setStartedAt(DateUtil.getCurrentTime());
        trace.setUuid(beacon.uuid);
        trace.setMajor(beacon.major);
        trace.setMinor(beacon.minor);
        // Reset here so the next place starts its count from zero.
        actualBeaconTime = 0;
        RestClient client = new RestClient(ctx);
        client.getApiService().postPlaceTrace(placeId, trace, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                Log.d(TAG, "trace - success");
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "trace - failure");
            }
        });
    }

    /**
     * Returns false for places whose getIsMem is true or that already have a NotBeacon row for the
     * current user; otherwise it records the place and returns true.
     */
    private boolean mustSendNotification(Place place) {
        if (place.getIsMem()) {
            return false;
        }

        List<NotBeacon> notBeaconList = NotBeacon.find(NotBeacon.class, "user_id = ?", pref.getCredentialIdentity());
        if (notBeaconList != null) {
            for (NotBeacon notBeacon : notBeaconList) {
                if (place.getId().equals(notBeacon.getPlaceId())) {
                    return false;
                }
            }
        }
        disableNotForCurrentPlace(place.getId());
        return true;
    }

    /**
     * Skips the save when a row for this user and place exists, so each pair is stored once.
     */
    private void disableNotForCurrentPlace(String placeId) {
        List<NotBeacon> notBeaconList = NotBeacon.find(NotBeacon.class, "user_id = ?", pref.getCredentialIdentity());
        if (notBeaconList != null) {
            for (NotBeacon notBeacon : notBeaconList) {
                if (placeId.equals(notBeacon.getPlaceId())) {
                    return;
                }
            }
        }
        new NotBeacon(pref.getCredentialIdentity(), placeId).save();
        Log.d(TAG, "disableNotForCurrentPlace " + placeId);
    }

    /**
     * Schedules only for place ids not already in notificationList; an empty list always
     * schedules.
     */
    private void handleNotification(String placeId) {

        Log.d(TAG, "handle Beacon Notification");
        if (notificationList != null && notificationList.size() != 0) {
            if (!notificationList.contains(placeId)) {
                delayNotification(placeId);
            }
        }
        else {
            delayNotification(placeId);
        }
    }

    private void delayNotification(String placeId) {
        Log.d(TAG, "Beacon Notification in 10min");
        notificationList.add(placeId);
        final int interval = 600000; // 10 minutes in milliseconds
        AlarmManager alarmMgr = (AlarmManager) ctx.getSystemService(ctx.ALARM_SERVICE);
        Intent intent = new Intent(ctx, DelayedNotification.class);
        intent.putExtra("place_id", placeId);
        // Request code 0 and FLAG_UPDATE_CURRENT make every call match the same PendingIntent,
        // since extras do not count for a match. A new call replaces the pending alarm and its
        // place_id, so only the latest place is notified.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP fires at wall-clock time and wakes the device if it is asleep.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, alarmIntent);
    }
}
