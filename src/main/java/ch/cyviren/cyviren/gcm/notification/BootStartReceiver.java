/*
 * Starts ServiceNotification whenever this receiver gets a broadcast, so the receiver for the
 * notification buttons is registered again; the broadcast's action and extras are not checked.
 */
package ch.cyviren.cyviren.gcm.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootStartReceiver extends BroadcastReceiver {

    private static final String TAG = BootStartReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onBootReceived");
        context.startService(new Intent(context, ServiceNotification.class));
    }
}
