/*
 * Turns an incoming push intent into a local notification. The constructor reads the push type.
 * execute then takes an activity id or a request id from the extras and fetches that entity over
 * REST, and the Retrofit callback hands it to handleActivity or handleRequest. Those methods
 * dispatch on the entity's own type string to a Push* sender class, passing the matching text
 * resource. A successful fetch also raises a counter in AppPreferences, and a friend request also
 * posts update events. Call the constructor and then execute; pushTypeId and notification_type are
 * written along the way.
 */
package ch.cyviren.cyviren.gcm.notification;

import ch.cyviren.cyviren.R;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.UpdateFriendReqEvent;
import ch.cyviren.cyviren.event.UpdateViewEvent;
import ch.cyviren.cyviren.gcm.notification.send.PushAnnouncementPlace;
import ch.cyviren.cyviren.gcm.notification.send.PushAnnouncementUser;
import ch.cyviren.cyviren.gcm.notification.send.PushEvent;
import ch.cyviren.cyviren.gcm.notification.send.PushFriend;
import ch.cyviren.cyviren.gcm.notification.send.PushFriendMemorized;
import ch.cyviren.cyviren.gcm.notification.send.PushFriendReco;
import ch.cyviren.cyviren.gcm.notification.send.PushFriendReq;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Activity;
import ch.cyviren.cyviren.rest.entities.Request;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PushNotificationController {

    static final String TAG = PushNotificationController.class.getSimpleName();

    /**
     * Keys of the push intent's extras: the first two are read in the constructor, and one of the
     * id keys is read in execute depending on the type.
     */
    private static String PUSH_TYPE = "data_type";
    private static String PUSH_SUBSCRIPTION = "data_subscription";
    private static String PUSH_ACTIVITY = "data_activity";
    private static String PUSH_REQUEST = "data_request";

    /**
     * Values of the data_type extra that execute acts on; any other value is ignored.
     */
    private static final String TYPE_ACTIVITY = "activity";
    private static final String TYPE_REQUEST = "request";
    /**
     * Values of Activity.getType() or Request.getType() that handleActivity and handleRequest
     * match; only NOT_FRIEND_REQUEST is public.
     */
    public static final String NOT_FRIEND_REQUEST = "friend";
    private static final String NOT_FRIEND_ACCEPTANCE = "friend_acceptance";
    private static final String NOT_FRIEND_JOINED = "contact_joined";
    private static final String NOT_RECOMMENDATION = "place_recommendation";
    private static final String NOT_FOLLOWER_NEW = "follower_new";
    private static final String NOT_ANNOUNCEMENT = "announcement";
    private static final String NOT_EVENT_LIKE = "event_like";
    private static final String NOT_FRIEND_MEM = "friend_memorized";

    Context mContext;
    Intent intent;
    String type;
    String subscription;
    String pushTypeId;
    String notification_type;
    Handler handler;

    /**
     * Only reads extras; no network work starts until execute is called.
     */
    public PushNotificationController(Context context, Intent intent) {

        this.intent = intent;

        // get push intent data
        type = intent.getStringExtra(PUSH_TYPE);
        subscription = intent.getStringExtra(PUSH_SUBSCRIPTION);

        mContext = context;
    }

    public void execute() {

        if (matchingSubscriptionIdentifier()) {
            Log.d(TAG, "PN - Matched user - type: " + type);
            // A type other than activity or request matches no case, so the push is dropped
            // without any further log.
            switch (type) {
                case TYPE_ACTIVITY:
                    // get push id
                    pushTypeId = intent.getStringExtra(PUSH_ACTIVITY);
                    // retrieve activity by id
                    getActivity();
                    break;
                case TYPE_REQUEST:
                    // get push id
                    pushTypeId = intent.getStringExtra(PUSH_REQUEST);
                    // retrieve request by id;
                    getRequest();
                    break;
            }

        } else Log.d(TAG, "PN - Good device but wrong user");
    }

    private void getRequest() {

        // With no id there is nothing to fetch, so a push lacking the data_request extra only
        // logs.
        if (!(pushTypeId == null)) {
            // The call is asynchronous: execute returns at once, and the result arrives later in
            // success or failure.
            new RestClient(mContext).getApiService().getRequest(pushTypeId, new Callback<Request>() {
                @Override
                public void success(Request request, Response response) {
                    Log.d(TAG, "getRequest - success");
                    if (!(pushTypeId == null)) {
                        handleRequest(request);

                        // Request friend notifications counter
                        int notificationRequestFriend = new AppPreferences(mContext).getNotificationRequestFriend();
                        notificationRequestFriend += 1;
                        new AppPreferences(mContext).saveNotificationRequestFriend(notificationRequestFriend);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed fetch shows nothing and leaves the counter unchanged.
                    Log.d(TAG, "getRequest - failure");
                }
            });
        } else {
            Log.d(TAG, "invalid or null 'data-notification'");
        }
    }

    private void getActivity() {

        if (!(pushTypeId == null)) {
            new RestClient(mContext).getApiService().getActivity(pushTypeId, new Callback<Activity>() {
                @Override
                public void success(Activity activity, Response response) {
                    Log.d(TAG, "getActivity - success");
                    if (!(pushTypeId == null)) {
                        handleActivity(activity);
                    }
                    // Activities notifications counter
                    int notificationActivities = new AppPreferences(mContext).getNotificationActivities();
                    notificationActivities += 1;
                    new AppPreferences(mContext).saveNotificationActivities(notificationActivities);
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "getActivity - failure / cause: " + error.getCause());
                }
            });
        } else {
            Log.d(TAG, "invalid or null 'data-notification'");
        }
    }

    @SuppressWarnings("SameReturnValue")
    private boolean matchingSubscriptionIdentifier() {

        // the subscription is not checked, every push is accepted
        return true;
    }

    /**
     * Dispatches on activity.getType(). Each case checks the fields its sender needs, either a
     * source with an id or a place, and shows nothing when they are absent. Unknown types, a null
     * activity or a null type produce nothing.
     */
    final void handleActivity(Activity activity) {
        Log.d(TAG, "handleNotification");

        if (activity != null && activity.getType() != null) {
            notification_type = activity.getType();

            switch (notification_type) {
                case NOT_FRIEND_ACCEPTANCE:

                    Log.d(TAG, "Type : Friend Acceptance");
                    if (activity.getType() != null && activity.getSource() != null && activity.getSource().getId() != null) {
                        new PushFriend(mContext, activity, R.string.notification_friend_accepted).execute();
                    }
                    break;

                case NOT_FRIEND_JOINED:

                    Log.d(TAG, "Type : Friend Joined");
                    if (activity.getType() != null && activity.getSource() != null && activity.getSource().getId() != null) {
                        new PushFriend(mContext, activity, R.string.notification_contact_joined).execute();
                    }
                    break;

                case NOT_RECOMMENDATION:

                    Log.d(TAG, "Type : Recommendation");
                    if (activity.getType() != null && activity.getPlace() != null) {
                        new PushFriendReco(mContext, activity).execute();
                    }
                    break;

                // This case alone calls its sender without first checking the source or the place.
                case NOT_FRIEND_MEM:

                    Log.d(TAG, "Type : Friend Memorized");
                    new PushFriendMemorized(mContext, activity).execute();
                    break;

                case NOT_FOLLOWER_NEW:

                    Log.d(TAG, "Type : Follower New");
                    if (activity.getType() != null && activity.getSource() != null && activity.getSource().getId() != null) {
                        new PushFriend(mContext, activity, R.string.notification_new_follower).execute();
                    }
                    break;
                case NOT_ANNOUNCEMENT:

                    Log.d(TAG, "Type : Follower New");
                    if (activity.getType() != null && activity.getSource() != null && activity.getSource().getId() != null) {
                        // An announcement with a source id goes out as a user announcement; only
                        // when that is missing does a place make it a place announcement.
                        new PushAnnouncementUser(mContext, activity).execute();
                    } else if (activity.getType() != null && activity.getPlace() != null) {
                        new PushAnnouncementPlace(mContext, activity).execute();
                    }
                    break;
                case NOT_EVENT_LIKE:

                    Log.d(TAG, "Type : Event Like");
                    if (activity.getType() != null && activity.getSource() != null && activity.getSource().getId() != null) {
                        new PushEvent(mContext, activity).execute();
                    }
                    break;
            }
        }
    }

    /**
     * Only friend requests are shown, and any other request type is ignored. The sender gets the
     * requesting user's id and the request id, and then two events tell listeners that a friend
     * request arrived.
     */
    final void handleRequest(Request request) {
        Log.d(TAG, "handleNotification");

        if (request != null && request.getType() != null) {
            notification_type = request.getType();
            if (notification_type.equals(NOT_FRIEND_REQUEST)) {

                Log.d(TAG, "Type : Friend Request");
                if (request.getType() != null && request.getSource() != null) {
                    new PushFriendReq(mContext, request.getSource().getId(), request.getId()).execute();
                    sendUpdateBroadcast(notification_type);

                    UpdateFriendReqEvent updFqEvent = new UpdateFriendReqEvent(true);
                    BusProvider.getEventBus().post(updFqEvent);
                }
            }
        }
    }

    /**
     * Posts the same UpdateViewEvent twice on the default EventBus: once right away on the calling
     * thread, and once from the Handler's queue after the current message finishes.
     */
    private void sendUpdateBroadcast(String notification_type) {
        Log.d(TAG, "sendUpdateBroadcast");

        // post an update event
        final UpdateViewEvent event = new UpdateViewEvent(notification_type);
        EventBus.getDefault().post(event);

        // post the same event again through the handler
        handler = new Handler();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Queues the runnable on the handler's thread whatever thread the caller is on.
     */
    private void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }
}
