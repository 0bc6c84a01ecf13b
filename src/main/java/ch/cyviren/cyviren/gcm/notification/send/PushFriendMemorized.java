/*
 * Builds and posts a local notification telling the user that a friend memorized a place. The
 * constructor stores the context and an Activity entity. execute reads the source user and the
 * place from that entity. An AvatarBitmapNotifications task then loads the user's avatar, and its
 * completion callback fills a PushNotificationModel and hands it to SendNotification. Tapping the
 * notification opens PlaceMain with the place and the activity id as extras. The notification is
 * posted only when that callback runs, so nothing appears if the avatar task never completes.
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

public class PushFriendMemorized {
    static final String TAG = PushFriendMemorized.class.getSimpleName();
    Context mContext;
    Activity activity;

    /**
     * Both stay null when the activity, or its place, is null; the callback then puts a null place
     * extra into the tap intent.
     */
    User user = null;
    Place place = null;

    String title;
    String content;
    /**
     * Set from the id generated inside the callback, so it stays 0 until the avatar task has
     * completed.
     */
    int notificationId;

    public PushFriendMemorized(Context mContext, Activity activity) {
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

        sendNotification(user);
    }

    final private void sendNotification(final User user) {

        Log.d(TAG, "Should Send Notification");

        AvatarBitmapNotifications loadBitmap = new AvatarBitmapNotifications(mContext, user, new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(Bitmap bitmap) {

                Log.d(TAG, "Send Notification");

                // Empty defaults mean String.format gets empty strings instead of null values, so
                // a missing sender or place name leaves a blank rather than the word null.
                String from = "";
                String placeName = "";

                if (user != null && user.getName() != null) {
                    from = user.getName();
                }

                if (activity != null && activity.getPlace() != null && activity.getPlace().getName() != null) {
                    placeName = activity.getPlace().getName();
                }

                PushNotificationModel notificationModel = new PushNotificationModel();
                notificationModel.setTitle(mContext.getResources().getString(R.string.notification_memorized_title));
                notificationModel.setContent(String.format(mContext.getResources().getString(R.string.notification_memorized_from), from, placeName));
                notificationModel.setSmallIcon(R.mipmap.ic_launcher);
                notificationModel.setLargeIcon(bitmap);

                SendNotification sendNotification = new SendNotification(mContext);
                notificationModel.setNotificationId(sendNotification.getUniqueId());
                notificationId = notificationModel.getNotificationId();

                //Intent used in the Notification
                Intent intent = new Intent(mContext, PlaceMain.class);
                // A unique action per call makes each intent unequal to earlier ones, so Android
                // does not merge notifications that carry different places.
                intent.setAction("timestamp" + System.currentTimeMillis());
                intent.putExtra("Object_place", place);
                intent.putExtra("activity_id", activity.getId());

                notificationModel.setActionIntent(intent);

                sendNotification = new SendNotification(mContext);

                sendNotification.sendNotification(notificationModel);
            }
        });

        loadBitmap.execute();
    }
}
