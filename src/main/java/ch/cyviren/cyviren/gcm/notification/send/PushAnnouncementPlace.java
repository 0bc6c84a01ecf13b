/*
 * Builds and shows a notification announcing a place taken from an activity record. execute reads
 * the place from the activity, and PlaceBitmapNotifications loads a bitmap for it. The completion
 * callback then fills a PushNotificationModel, logs an analytics event and hands the model to
 * SendNotification. The notification text is a fixed resource title plus the activity message.
 * Tapping opens PlaceMain with the place and the activity id.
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
import ch.cyviren.cyviren.rest.entities.Activity;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.ui.PlaceMain;
import ch.cyviren.cyviren.utils.OnTaskCompleted;
import ch.cyviren.cyviren.utils.PlaceBitmapNotifications;

public class PushAnnouncementPlace {
    final static String TAG = PushAnnouncementPlace.class.getSimpleName();

    String title;
    String content;
    Context mContext;
    /**
     * Holds the id of the last notification built. It is written inside the callback, so it stays
     * 0 until a bitmap load completes.
     */
    int notificationId;

    Place place;
    Activity activity;

    public PushAnnouncementPlace(Context context, Activity activity) {
        this.mContext = context;
        this.activity = activity;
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
        // When the activity or its place is missing, place keeps its earlier value (null on a
        // first run) and is passed on as it is.
        if (activity != null && activity.getPlace() != null) {
            place = activity.getPlace();
        }
        sendNotification(place);
    }

    private void sendNotification(final Place place) {
        Log.d(TAG, "Should Send Notification");
        new PlaceBitmapNotifications(mContext, place, new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(Bitmap result) {
                Log.d(TAG, "Send Notification");
                PushNotificationModel model = new PushNotificationModel();
                model.setTitle(mContext.getResources().getString(R.string.notification_announcement_cyviren));
                model.setContent(activity.getMessage());
                model.setSmallIcon(R.drawable.ic_notification_launcher);
                model.setLargeIcon(result);

                int id = new SendNotification(mContext).getUniqueId();
                model.setNotificationId(id);
                notificationId = model.getNotificationId();

                AnalyticsManager.sendEvent("notification_announcement", "Notification", "notification_announcement_place", place.getId());

                Intent intent = new Intent(mContext, PlaceMain.class);
                // A per-call timestamp action makes each intent differ under Intent.filterEquals,
                // which ignores extras. As a result, intents that carry different places or
                // activity ids are not treated as equal.
                intent.setAction("timestamp"+ System.currentTimeMillis());
                intent.putExtra("Object_place", place);
                intent.putExtra("activity_id", activity.getId());
                model.setActionIntent(intent);
                new SendNotification(mContext).sendNotification(model);
            }
        }).execute();
    }
}
