package ch.cyviren.cyviren.gcm.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import ch.cyviren.cyviren.gcm.notification.send.PushBeaconPlace;

/**
 * Target of the alarm TriggerBeaconTime sets when the user comes near a place they have not
 * memorized. Ten minutes later it shows the place notification, with its Decline and Memorize
 * buttons, for the place given in the "place_id" extra.
 */
public class DelayedNotification extends BroadcastReceiver {

    private static final String TAG = DelayedNotification.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String placeId = intent != null ? intent.getStringExtra("place_id") : null;
        Log.d(TAG, "onReceive place_id: " + placeId);

        // Without a place there is nothing to load or show.
        if (TextUtils.isEmpty(placeId)) {
            return;
        }

        // Loads the place first; no notification is shown if it was memorized meanwhile.
        new PushBeaconPlace(context, placeId).execute();
    }
}
