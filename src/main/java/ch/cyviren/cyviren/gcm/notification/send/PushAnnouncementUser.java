/*
 * Shows a notification announcing a user, driven by an activity record whose source gives the user
 * id. execute first fetches the full user from the server, then AvatarBitmapNotifications loads
 * that user's avatar. Only in the avatar callback is the model built, an analytics event logged
 * and the notification sent. Each asynchronous step starts the next from its success callback, and
 * a failed user fetch only logs, so no notification appears. Tapping the notification opens
 * FriendProfile with the user model and the activity id.
 */
package ch.cyviren.cyviren.gcm.notification.send;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.gcm.notification.SendNotification;
import ch.cyviren.cyviren.mvp.model.PushNotificationModel;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Activity;
import ch.cyviren.cyviren.rest.entities.User;
import ch.cyviren.cyviren.ui.FriendProfile;
import ch.cyviren.cyviren.utils.AvatarBitmapNotifications;
import ch.cyviren.cyviren.utils.OnTaskCompleted;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PushAnnouncementUser {
    final static String TAG = PushAnnouncementUser.class.getSimpleName();

    String from;
    Context mContext;
    int notificationId;

    Activity activity;

    public PushAnnouncementUser(Context context, Activity activity) {
        this.mContext = context;
        this.activity = activity;
        // The source id is read at construction, so activity and its source must be non-null when
        // the object is built.
        this.from = activity.getSource().getId();
    }

    public void execute() {
        loadUser();
    }

    private void loadUser() {
        // The user is fetched here rather than taken from activity.getSource(). The fetched User
        // supplies the avatar, the analytics id and the profile model passed to FriendProfile.
        new RestClient(mContext).getApiService().retrieveUser(from, new Callback<User>() {
            @Override
            public void success(User user, Response response) {
                sendNotification(user);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d(TAG, "loadUser - failure");
            }
        });
    }

    final void sendNotification(final User user) {
        Log.d(TAG, "Should Send Notification");
        new AvatarBitmapNotifications(mContext, user, new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(Bitmap result) {
                Log.d(TAG, "Send Notification");
                PushNotificationModel model = new PushNotificationModel();
                model.setTitle(mContext.getResources().getString(R.string.notification_title_new_contact));
                // The body comes straight from the activity message, while the title is a fixed
                // resource also used by PushFriend.
                model.setContent(activity.getMessage());
                model.setSmallIcon(R.drawable.ic_notification_launcher);
                model.setLargeIcon(result);

                int id = new SendNotification(mContext).getUniqueId();
                model.setNotificationId(id);
                notificationId = model.getNotificationId();

                AnalyticsManager.sendEvent("notification_announcement", "Notification", "notification_announcement_user", user.getId());

                Intent intent = new Intent(mContext, FriendProfile.class);
                intent.putExtra("friend_model", UserModel.toModel(user));
                intent.setAction("timestamp"+ System.currentTimeMillis());
                intent.putExtra("activity_id", activity.getId());
                model.setActionIntent(intent);
                new SendNotification(mContext).sendNotification(model);
            }
        }).execute();
    }
}
