/*
 * Posts a friend-request notification with decline and accept buttons. execute first fetches the
 * requesting user by id through the Retrofit API service. On success, AvatarBitmapNotifications
 * loads the avatar, and its callback builds a PushNotificationModel, adds two broadcast actions
 * and posts the notification via SendNotification. Each button's broadcast carries the
 * notification id, the user and the request id. Tapping the body opens DrawerActivity with the
 * boolean extra home_fragment_friends set. A failed user lookup is only logged, so no notification
 * appears.
 */
package ch.cyviren.cyviren.gcm.notification.send;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.gcm.notification.SendNotification;
import ch.cyviren.cyviren.mvp.model.PushNotificationModel;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.User;
import ch.cyviren.cyviren.ui.DrawerActivity;
import ch.cyviren.cyviren.utils.AvatarBitmapNotifications;
import ch.cyviren.cyviren.utils.OnTaskCompleted;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PushFriendReq {
    static final String TAG = PushFriendReq.class.getSimpleName();
    Context mContext;
    /**
     * Id of the requesting user, passed to retrieveUser; reqId is forwarded unchanged to both
     * action broadcasts.
     */
    private String from;
    private String reqId;

    int notificationId;
    /**
     * Rebuilt for each notification inside the callback; createActionButton appends to it.
     */
    List<NotificationCompat.Action> actions;

    public PushFriendReq(Context mContext, String from, String reqId) {
        this.mContext = mContext;
        this.from = from;
        this.reqId = reqId;
    }

    public void execute() {
        loadUser();
    }

    //Load user
    private void loadUser() {

        RestClient restClient = new RestClient(mContext);

        restClient.getApiService().retrieveUser(from, new Callback<User>() {
            @Override
            public void success(User user, Response response) {
                // Runs once the request completes; the whole notification is built from this
                // returned user.
                sendNotification(user);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "loadUser - failure");
            }
        });
    }

    final private void sendNotification(final User user) {

        AvatarBitmapNotifications loadBitmap = new AvatarBitmapNotifications(mContext, user, new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(Bitmap bitmap) {

                Log.d(TAG, "Send Notification");

                PushNotificationModel notificationModel = new PushNotificationModel();
                notificationModel.setTitle(mContext.getResources().getString(R.string.notification_friend_name));
                notificationModel.setContent(String.format(mContext.getResources().getString(R.string.notification_friend_name_text), user.getName()));
                notificationModel.setSmallIcon(R.mipmap.ic_launcher);
                notificationModel.setLargeIcon(bitmap);

                SendNotification sendNotification = new SendNotification(mContext);
                notificationModel.setNotificationId(sendNotification.getUniqueId());
                // This must be stored before createActionButton runs, because each button's intent
                // copies this field as its notification id extra.
                notificationId = notificationModel.getNotificationId();

                // A fresh list must exist before the two createActionButton calls, which add to
                // it.
                actions = new ArrayList<NotificationCompat.Action>();

                //Add two actions: decline and accept
                createActionButton(new Intent("notification_decline_friendship"), R.drawable.close, R.string.notification_friendship_decline_invitaiton, user);
                createActionButton(new Intent("notification_accept_friendship"), R.drawable.check, R.string.notification_friendship_accept_invitaiton, user);

                notificationModel.setActions(actions);

                Intent intent = new Intent(mContext, DrawerActivity.class);
                // The changing action keeps this intent from matching ones built for earlier
                // requests.
                intent.setAction("timestamp_user_req" + System.currentTimeMillis());
                intent.putExtra("home_fragment_friends", true);

                notificationModel.setActionIntent(intent);

                sendNotification = new SendNotification(mContext);
                sendNotification.sendNotification(notificationModel);
            }
        });

        loadBitmap.execute();
    }

    private void createActionButton(Intent intent, int drawableIcon, int actionText, User user) {
        intent.putExtra("notificatin_id", notificationId);
        intent.putExtra("user_type", user);
        intent.putExtra("TYPE_REQUEST_ID", reqId);

        // Each button gets its own request code from getUniqueId as well as its own action. With
        // FLAG_UPDATE_CURRENT, a matching existing PendingIntent only has its extras replaced, so
        // the distinct values keep decline and accept as separate PendingIntents.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                mContext,
                new SendNotification(mContext).getUniqueId(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        // The label is resolved from the string resource at build time, so the button shows the
        // language that is active when the notification is created.
        actions.add(
                new NotificationCompat.Action(
                        drawableIcon,
                        mContext.getResources().getString(actionText),
                        pendingIntent));
    }
}
