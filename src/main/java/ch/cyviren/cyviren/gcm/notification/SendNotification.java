/*
 * Builds and shows a system notification from a PushNotificationModel. Title, text, icons and
 * action buttons come from the model, while the colour, lights, vibration and auto-cancel are
 * fixed here. Before posting, it makes sure ServiceNotification is running, since that service
 * receives the button broadcasts. When the model carries an action intent, a tap opens that screen
 * on top of DrawerActivity. getUniqueId supplies notification ids taken from the clock.
 */
package ch.cyviren.cyviren.gcm.notification;

import ch.cyviren.cyviren.R;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import ch.cyviren.cyviren.mvp.model.PushNotificationModel;
import ch.cyviren.cyviren.ui.DrawerActivity;

import java.util.Date;

public class SendNotification {

    private static final String TAG = SendNotification.class.getSimpleName();
    Context mContext;

    public SendNotification(Context context) {
        this.mContext = context;
    }

    public void sendNotification(PushNotificationModel model) {
        Log.d(TAG, "Send Notification");

        // Started first so that the button receiver is registered before the notification appears.
        startNotificationHandler(mContext);

        String notContentTitle = model.getTitle();
        String notContentText = model.getContent();
        int notSmallIcon = model.getSmallIcon();
        Bitmap notLargeIcon = model.getLargeIcon();

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext);

        notificationBuilder.setSmallIcon(notSmallIcon);
        // The model's bitmap is resized to the platform's large-icon size.
        notificationBuilder.setLargeIcon(scaleLargeIcon(notLargeIcon));
        notificationBuilder.setContentTitle(notContentTitle);
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(notContentText));
        notificationBuilder.setContentText(notContentText);
        notificationBuilder.setColor(mContext.getResources().getColor(R.color.primary));

        // Actions are taken in order from index 0 up to getNumberOfActions(); the list must hold
        // at least that many NotificationCompat.Action objects.
        if (model.getNumberOfActions() != 0) {
            for (int i = 0; i < model.getNumberOfActions(); i++) {
                notificationBuilder.addAction((NotificationCompat.Action) model.getActions().get(i));
            }
        }

        // The lights use an ARGB colour, on for 1000 ms and off for 1000 ms; the vibrate pattern
        // waits 0 ms, vibrates for 100 ms, then pauses for 200 ms.
        notificationBuilder.setLights(0xff8c4eff, 1000, 1000);
        notificationBuilder.setVibrate(new long[]{0, 100, 200});
        notificationBuilder.setAutoCancel(true);

        if (model.getActionIntent() != null) {
            Intent resultIntent = new Intent(mContext, DrawerActivity.class);

            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // The back stack puts DrawerActivity under the model's intent, so Back from the opened
            // screen lands in DrawerActivity.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
            stackBuilder.addNextIntent(resultIntent);

            stackBuilder.addNextIntent(model.getActionIntent());

            // Request code 0 with FLAG_UPDATE_CURRENT means that an existing matching
            // PendingIntent is kept and its extras are replaced by these.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

            notificationBuilder.setContentIntent(resultPendingIntent);
        }

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id that is already showing replaces that notification instead of adding
        // another.
        notificationManager.notify(model.getNotificationId(), notificationBuilder.build());
    }

    private Bitmap scaleLargeIcon(Bitmap icon) {
        Resources res = mContext.getResources();
        // The dimensions come back as float pixels and are truncated to int; filtering is off
        // while scaling.
        int height = (int) res.getDimension(android.R.dimen.notification_large_icon_height);
        int width = (int) res.getDimension(android.R.dimen.notification_large_icon_width);
        return Bitmap.createScaledBitmap(icon, width, height, false);
    }

    private void startNotificationHandler(Context context) {
        if (!isMyServiceRunning(ServiceNotification.class, context)) {
            context.startService(new Intent(context, ServiceNotification.class));
        }
    }

    /**
     * Compares the class name against every running service the system reports, and returns true
     * on the first match.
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

    /**
     * Takes the last five decimal digits of the current time in milliseconds, so ids fall between
     * 0 and 99999; e.g. a time ending in ...12345 gives the substring "12345" and then 12345.
     */
    public static int getUniqueId() {
        String date = String.valueOf(new Date().getTime());
        return Integer.valueOf(date.substring(date.length() - 5));
    }

}
