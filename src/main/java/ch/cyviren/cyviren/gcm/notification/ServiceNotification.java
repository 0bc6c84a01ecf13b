/*
 * Runs as a started, unbound service whose only job is to keep a dynamically registered receiver
 * for the notification action buttons. Each button broadcast carries ids and entities as extras.
 * The receiver calls the matching REST action, removes the notification by its id extra, and shows
 * a toast. The receiver exists only while this service lives, which is why SendNotification and
 * BootStartReceiver both start it.
 */
package ch.cyviren.cyviren.gcm.notification;

import ch.cyviren.cyviren.Manifest;
import ch.cyviren.cyviren.R;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import ch.cyviren.cyviren.gcm.notification.action.AcceptFriendRequest;
import ch.cyviren.cyviren.gcm.notification.action.DeclineFriendRequest;
import ch.cyviren.cyviren.gcm.notification.action.MemorizeCyvirenRequest;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.User;

public class ServiceNotification extends Service {

    static final String TAG = ServiceNotification.class.getSimpleName();

    /**
     * Created in onCreate and registered there for the four button actions.
     */
    BroadcastReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "Handle Notification Buttons");
                // Accept sends the request id from the TYPE_REQUEST_ID extra, then names the user
                // in the toast by the first space-separated part of the user's name; e.g. a
                // two-word name yields its first word.
                if (intent.getAction().equals("notification_accept_friendship")) {
                    new AcceptFriendRequest(context, (String) intent.getSerializableExtra("TYPE_REQUEST_ID")).execute();
                    cancelNotification(intent);
                    String[] names = ((User) intent.getSerializableExtra("user_type")).getName().split(" ");
                    Toast.makeText(getApplicationContext(), String.format(context.getString(R.string.notification_friendship_accepted), names[0]), Toast.LENGTH_SHORT).show();
                } else if (intent.getAction().equals("notification_decline_friendship")) {
                    new DeclineFriendRequest(context, (String) intent.getSerializableExtra("TYPE_REQUEST_ID")).execute();
                    cancelNotification(intent);
                    String[] names = ((User) intent.getSerializableExtra("user_type")).getName().split(" ");
                    Toast.makeText(getApplicationContext(), String.format(context.getString(R.string.notification_friendship_declined), names[0]), Toast.LENGTH_SHORT).show();
                } else if (intent.getAction().equals("notification_memorize_cyviren")) {
                    new MemorizeCyvirenRequest(context, ((Place) intent.getSerializableExtra("Object_place")).getId()).execute();
                    cancelNotification(intent);
                    Toast.makeText(getApplicationContext(), String.format(context.getString(R.string.notification_place_memorized), ((Place) intent.getSerializableExtra("Object_place")).getName()), Toast.LENGTH_SHORT).show();
                } else if (intent.getAction().equals("notification_decline_cyviren")) {
                    cancelNotification(intent);
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("notification_accept_friendship");
        filter.addAction("notification_decline_friendship");
        filter.addAction("notification_memorize_cyviren");
        filter.addAction("notification_decline_cyviren");
        // The buttons' broadcasts come from this app, which holds the permission; other apps can't
        // accept, decline or save for the user.
        this.registerReceiver(receiver, filter, Manifest.permission.NOTIFICATION_ACTION, null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Cancels the notification whose id is in the notificatin_id extra. Without that extra, the
     * default -1 means nothing is cancelled, so the button intent must use exactly this key.
     */
    final void cancelNotification(Intent intent) {
        if (intent != null) {

            Bundle extras = intent.getExtras();
            int notId = extras.getInt("notificatin_id", -1);

            if (notId != -1) {
                Log.d(TAG, "Notification id to cancel : " + notId);
                String ns = Context.NOTIFICATION_SERVICE;

                if (ns != null) {
                    NotificationManager mNotMgr = (NotificationManager) getSystemService(ns);
                    mNotMgr.cancel(notId);
                }
            }
        }
    }
}
