/*
 * Posts a local notification telling the user that a friend recommended a place, using its own
 * title and text resources. execute reads the source user and place from the Activity entity.
 * AvatarBitmapNotifications then fetches the sender's avatar, and its callback assembles a
 * PushNotificationModel and posts it through SendNotification. The tap intent opens PlaceMain with
 * the place, the activity id and, when a source user exists, that user's id. Nothing is posted
 * until the avatar callback fires.
 */
package ch.cyviren.cyviren.gcm.notification.send;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.gcm.notification.SendNotification;
import ch.cyviren.cyviren.mvp.model.PushNotificationModel;
import ch.cyviren.cyviren.rest.entities.Activity;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.User;
import ch.cyviren.cyviren.ui.PlaceMain;
import ch.cyviren.cyviren.utils.AvatarBitmapNotifications;
import ch.cyviren.cyviren.utils.OnTaskCompleted;

public class PushFriendReco {

    static final String TAG = PushFriendReco.class.getSimpleName();
    Context mContext;
    Activity activity;
    User user;
    Place place;

    String title;
    String content;
    /**
     * Holds the generated id after the callback runs; it stays 0 before the avatar task completes.
     */
    int notificationId;

    public PushFriendReco(Context mContext, Activity activity) {
        this.mContext = mContext;
        this.activity = activity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void execute() {
        loadUser();
    }

    //Load user
    private void loadUser() {

        if (activity != null) {
            user = activity.getSource();
        }

        //Load Place !
        if (activity != null && activity.getPlace() != null) {
            place = activity.getPlace();
        }

        // The field is passed as a final parameter so that the anonymous callback can capture it.
        sendNotification(user);
    }

    final private void sendNotification(final User user) {

        Log.d(TAG, "Should Send Notification");

        AvatarBitmapNotifications loadBitmap = new AvatarBitmapNotifications(mContext, user, new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(Bitmap bitmap) {

                Log.d(TAG, "Send Notification");

                // Empty defaults keep String.format from receiving null when the sender or the
                // place has no name.
                String from = "";
                String placeName = "";

                if (user != null && user.getName() != null) {
                    from = user.getName();
                }

                if (activity != null && activity.getPlace() != null && activity.getPlace().getName() != null) {
                    placeName = activity.getPlace().getName();
                }


                PushNotificationModel notificationModel = new PushNotificationModel();
                notificationModel.setTitle(mContext.getResources().getString(R.string.notification_reccomended_place_title));
                notificationModel.setContent(String.format(mContext.getResources().getString(R.string.notification_reccomended_place_from), from, placeName));
                notificationModel.setSmallIcon(R.mipmap.ic_launcher);
                notificationModel.setLargeIcon(bitmap);

                SendNotification sendNotification = new SendNotification(mContext);
                // The id from getUniqueId is also copied into notificationId, so this instance
                // records which notification it posted.
                notificationModel.setNotificationId(sendNotification.getUniqueId());
                notificationId = notificationModel.getNotificationId();

                //Intent used in the Notification
                Intent intent = new Intent(mContext, PlaceMain.class);
                // The timestamp makes the action differ on every call, so each notification's
                // intent keeps its own extras instead of being treated as equal to an earlier one.
                intent.setAction("timestamp" + System.currentTimeMillis());
                intent.putExtra("Object_place", place);
                // The referrer id is added only when the activity has a source user, like the
                // name above.
                if (user != null) {
                    intent.putExtra("referrer_user_id", user.getId());
                }
                intent.putExtra("activity_id", activity.getId());

                notificationModel.setActionIntent(intent);

                sendNotification = new SendNotification(mContext);

                sendNotification.sendNotification(notificationModel);
            }
        });

        loadBitmap.execute();
    }

}
