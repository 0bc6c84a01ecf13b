/*
 * Shows a "like" notification for an event, built straight from an activity record with no server
 * call. AvatarBitmapNotifications loads the avatar of the activity's source user. Its completion
 * callback then builds the model, logs an analytics event and sends the notification. Tapping
 * opens EventPost with an event model and the activity id.
 */
package ch.cyviren.cyviren.gcm.notification.send;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.gcm.notification.SendNotification;
import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.mvp.model.PushNotificationModel;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.rest.entities.Activity;
import ch.cyviren.cyviren.ui.EventPost;
import ch.cyviren.cyviren.utils.AvatarBitmapNotifications;
import ch.cyviren.cyviren.utils.OnTaskCompleted;

public class PushEvent {
    final static String TAG = PushEvent.class.getSimpleName();

    Context mContext;
    Activity activity;

    public PushEvent(Context context, Activity activity) {
        this.mContext = context;
        this.activity = activity;
    }

    public void execute() {
        sendNotification();
    }

    private void sendNotification() {
        Log.d(TAG, "Should Send Notification");
        new AvatarBitmapNotifications(mContext, activity.getSource(), new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(Bitmap result) {
                Log.d(TAG, "Send Notification");
                PushNotificationModel model = new PushNotificationModel();
                model.setTitle(mContext.getResources().getString(R.string.notification_title_like));
                // The source user's name fills the single placeholder of the like message
                // resource.
                model.setContent(String.format(mContext.getString(R.string.notification_like_message), activity.getSource().getName()));
                model.setSmallIcon(R.drawable.ic_notification_launcher);
                model.setLargeIcon(result);

                // Unlike the other senders, this one gets the id through a static call and does
                // not keep it in a field.
                int id = SendNotification.getUniqueId();
                model.setNotificationId(id);

                AnalyticsManager.sendEvent("notification_memory_like", "Notification", "notification_memory_like");

                Intent intent = new Intent(mContext, EventPost.class);
                EventModel model1 = EventModel.toModel(activity.getEvent());
                // The event's user is replaced by the locally stored user from DatabaseHandler,
                // converted to a model and back to an entity. This way the event model carries the
                // local user rather than the activity's source user.
                model1.setUser(UserModel.toEntity(UserModel.toModel(DatabaseHandler.getUserInfos())));
                intent.putExtra("event_model", model1);
                intent.setAction("timestamp"+ System.currentTimeMillis());
                intent.putExtra("activity_id", activity.getId());
                model.setActionIntent(intent);
                new SendNotification(mContext).sendNotification(model);
            }
        }).execute();
    }
}
