/*
 * Shows a notification with decline and memorize buttons for a place known only by its id. execute
 * fetches the place, and if the server reports it as not memorized, PlaceLogoBitmapNotifications
 * loads its logo. The completion callback then builds the model, two broadcast action buttons and
 * a tap intent that opens PlaceMain with the place. The callback and createActionButton share
 * place, notificationId and actions, so those must be set before the buttons are built.
 */
package ch.cyviren.cyviren.gcm.notification.send;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat.Action;
import android.util.Log;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.gcm.notification.SendNotification;
import ch.cyviren.cyviren.mvp.model.PushNotificationModel;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.ui.PlaceMain;
import ch.cyviren.cyviren.utils.OnTaskCompleted;
import ch.cyviren.cyviren.utils.PlaceLogoBitmapNotifications;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import java.util.ArrayList;
import java.util.List;

public class PushBeaconPlace {
    final static String TAG = PushBeaconPlace.class.getSimpleName();

    String place_id;
    String content;
    String title;
    /**
     * A new list is created on each callback run, and createActionButton appends to it.
     */
    List<Action> actions;
    Context mContext;
    int notificationId;

    Place place;

    public PushBeaconPlace(Context context, String place_id) {
        this.mContext = context;
        this.place_id = place_id;
    }

    public void setTitle(String value) {
        title = value;
    }

    public void setContent(String value) {
        content = value;
    }

    public void execute() {
        loadPlace();
    }

    private void loadPlace() {
        new RestClient(mContext).getApiService().retrievePlace(place_id, new Callback<Place>() {
            @Override
            public void success(Place result, Response response) {
                place = result;
                // Places the server marks as already memorized get no notification at all.
                if (!place.getIsMem()) {
                    sendNotification();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d(TAG, "loadPlace - failure");
            }
        });
    }

    final void sendNotification() {
        new PlaceLogoBitmapNotifications(mContext, place, new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(Bitmap result) {
                Log.d(TAG, "Send Notification");
                PushNotificationModel model = new PushNotificationModel();
                model.setTitle(String.format(mContext.getResources().getString(R.string.notification_cyviren), place.getName()));
                model.setContent(mContext.getResources().getString(R.string.notification_cyviren_advert));
                model.setSmallIcon(R.drawable.ic_notification_launcher);
                model.setLargeIcon(result);

                int id = new SendNotification(mContext).getUniqueId();
                model.setNotificationId(id);
                // notificationId must be set before createActionButton runs, because each button
                // intent copies it as an extra.
                notificationId = model.getNotificationId();

                actions = new ArrayList<>();
                // The button intents carry only an action string and no component, so they go to
                // whatever receivers are registered for these actions.
                Intent decline = new Intent("notification_decline_cyviren");
                createActionButton(decline, R.drawable.ic_notification_cancel, R.string.notification_decline);

                Intent memorize = new Intent("notification_memorize_cyviren");
                createActionButton(memorize, R.drawable.ic_notification_memorize, R.string.notification_memorize);

                model.setActions(actions);

                Intent intent = new Intent(mContext, PlaceMain.class);
                intent.setAction("timestamp"+ System.currentTimeMillis());
                intent.putExtra("Object_place", place);
                model.setActionIntent(intent);
                new SendNotification(mContext).sendNotification(model);
            }
        }).execute();
    }

    /**
     * Adds the place and notification id as extras and wraps the intent in a broadcast
     * PendingIntent. It then appends the button to actions, resolving the title resource id here.
     */
    final void createActionButton(Intent intent, int icon, int title) {
        intent.putExtra("notificatin_id", notificationId);
        intent.putExtra("Object_place", place);
        // The request code comes from getUniqueId. PendingIntents with different request codes
        // stay separate even when their intents match, and FLAG_UPDATE_CURRENT makes an existing
        // matching one take these extras.
        PendingIntent actionIntent = PendingIntent.getBroadcast(mContext, new SendNotification(mContext).getUniqueId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        actions.add(new Action(icon, mContext.getResources().getString(title), actionIntent));
    }
}
