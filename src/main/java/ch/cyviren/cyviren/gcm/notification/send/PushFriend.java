/*
 * Shows a contact notification about the source user of an activity, with a body text resource
 * chosen by the caller. execute fetches the user by id, AvatarBitmapNotifications loads the
 * avatar, and the completion callback builds the model and sends it. Each step starts only from
 * the previous step's success, and a failed fetch only logs, so no notification is shown. Tapping
 * opens FriendProfile for that user together with the activity id.
 */
package ch.cyviren.cyviren.gcm.notification.send;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import ch.cyviren.cyviren.R;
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

public class PushFriend {
    final static String TAG = PushFriend.class.getSimpleName();

    String from;
    /**
     * This is the string resource id for the body. It must hold one placeholder, which is filled
     * with the fetched user's name; for example, "%s is now your contact" becomes "<name> is now
     * your contact".
     */
    int contactRes;
    Context mContext;
    int notificationId;

    Activity activity;

    public PushFriend(Context context, Activity activity, int contactRes) {
        this.mContext = context;
        this.activity = activity;
        // The source id is read at construction, so activity and its source must be non-null here.
        this.from = activity.getSource().getId();
        this.contactRes = contactRes;
    }

    public void execute() {
        loadUser();
    }

    private void loadUser() {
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
                model.setContent(String.format(mContext.getResources().getString(contactRes), user.getName()));
                model.setSmallIcon(R.drawable.ic_notification_launcher);
                model.setLargeIcon(result);

                // The id is also kept in notificationId, which is written only after the avatar
                // load has finished.
                int id = new SendNotification(mContext).getUniqueId();
                model.setNotificationId(id);
                notificationId = model.getNotificationId();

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
