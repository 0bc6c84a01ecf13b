/*
 * Robolectric tests of push delivery. setUp builds a shared backend state: a recommendation and a
 * like on Ada's activity feed, and Cleo's follow request to Ada, with Ada signed in at the end.
 * Each test delivers one push message built from a message type, a data key and an id. It then
 * waits for the posted notifications, resolves the intent a tap would start, and checks the
 * per-kind notification counters in AppPreferences.
 */
package ch.cyviren.cyviren.gcm;

import android.app.Notification;
import android.content.Intent;

import ch.cyviren.backend.Backend;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.rest.entities.Activity;
import ch.cyviren.cyviren.rest.entities.Event;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.request.EventPostRequest;
import ch.cyviren.cyviren.rest.entities.response.GetRequestFriendsResponse;
import ch.cyviren.cyviren.rest.entities.response.PostUserFriendship;
import ch.cyviren.cyviren.rest.entities.response.ShareResponse;
import ch.cyviren.cyviren.ui.DrawerActivity;
import ch.cyviren.cyviren.ui.EventPost;
import ch.cyviren.cyviren.ui.PlaceMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.Callback;

import static ch.cyviren.cyviren.host.PushScenario.activities;
import static ch.cyviren.cyviren.host.PushScenario.api;
import static ch.cyviren.cyviren.host.PushScenario.app;
import static ch.cyviren.cyviren.host.PushScenario.awaitNotifications;
import static ch.cyviren.cyviren.host.PushScenario.call;
import static ch.cyviren.cyviren.host.PushScenario.createPlace;
import static ch.cyviren.cyviren.host.PushScenario.deliverPush;
import static ch.cyviren.cyviren.host.PushScenario.signIn;
import static ch.cyviren.cyviren.host.PushScenario.signUp;
import static ch.cyviren.cyviren.host.PushScenario.tapTarget;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A push message delivered as GCM would: receiver → MyGcmIntentService → PushNotificationController
 * → the matching Push* builder → a system notification whose tap opens the right screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private Backend backend;
    /**
     * Ada's saved place, compared with the place carried by the recommendation's tap intent.
     */
    private Place place;
    /**
     * Id of Cleo's follow request, the id a request push carries.
     */
    private String requestId;

    /**
     * Ada, public for a while, saves a place and writes a public note; Bob recommends the place and
     * likes the note; once Ada is private again, Cleo asks to follow her.
     */
    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
        String ada = signUp("Ada Lovelace", "ada@example.com");
        // Ada turns public first so that her note can be posted public and Bob can like it.
        call((Callback<String> cb) -> api().becomePublic(cb));
        place = createPlace("Café du Grütli");
        EventPostRequest note = new EventPostRequest();
        note.setContent("Great coffee");
        note.setPrivacy("public");
        // call blocks until the callback runs; .value holds the success result.
        Event event = call((Callback<Event> cb) -> api().postNote(place.getId(), note, cb)).value;
        signUp("Bob Marley", "bob@example.com");
        call((Callback<ShareResponse> cb) -> api().sharePlace(place.getId(), ada, cb));
        call((Callback<String> cb) -> api().likeEvent(event.getId(), cb));
        // Ada signs in to turn private again; while she is private, Cleo's follow becomes a
        // request.
        signIn("ada@example.com");
        call((Callback<String> cb) -> api().becomePrivate(cb));
        signUp("Cleo Patra", "cleo@example.com");
        call((Callback<PostUserFriendship> cb) -> api().sendFriendship(ada, cb));
        // Ends signed in as Ada, so the activity and request lookups and the pushes that follow
        // are hers.
        signIn("ada@example.com");
        // Cleo's request is the only one, so the first entry is taken.
        requestId = call((Callback<GetRequestFriendsResponse> cb) -> api().getFriendRequests(cb)).value.getRequests().get(0).getId();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Returns the id of the first activity of the given type in the feed, and fails the test if
     * none has that type.
     */
    private String activityOfType(String type) throws Exception {
        for (Activity activity : activities()) {
            if (type.equals(activity.getType())) {
                return activity.getId();
            }
        }
        throw new AssertionError("no " + type + " activity");
    }

    @Test
    public void recommendationPushOpensThePlace() throws Exception {
        String activityId = activityOfType("place_recommendation");

        // Arguments are the message type, the key of its data field, and the id placed under that
        // key.
        deliverPush("activity", "data_activity", activityId);

        Notification notification = awaitNotifications(1).get(0);
        // The notification text names the user behind the activity, here Bob, who recommended the
        // place.
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Bob Marley"));
        Intent target = tapTarget(notification);
        assertEquals(PlaceMain.class.getName(), target.getComponent().getClassName());
        assertEquals(place.getId(), ((Place) target.getSerializableExtra("Object_place")).getId());
        assertEquals(activityId, target.getStringExtra("activity_id"));
        // One activity notification raises the activity counter from 0 to 1.
        assertEquals(1, new AppPreferences(app()).getNotificationActivities());
    }

    @Test
    public void likePushOpensTheNote() throws Exception {
        deliverPush("activity", "data_activity", activityOfType("event_like"));

        Intent target = tapTarget(awaitNotifications(1).get(0));
        assertEquals(EventPost.class.getName(), target.getComponent().getClassName());
        assertTrue(target.hasExtra("event_model"));
    }

    @Test
    public void friendRequestPushOpensFriendsWithTwoButtons() throws Exception {
        deliverPush("request", "data_request", requestId);

        Notification notification = awaitNotifications(1).get(0);
        Intent target = tapTarget(notification);
        assertEquals(DrawerActivity.class.getName(), target.getComponent().getClassName());
        assertTrue(target.getBooleanExtra("home_fragment_friends", false));
        // A request notification carries two buttons.
        assertEquals(2, notification.actions.length);
        // The request counter rises while the activity counter stays at 0, so each kind of
        // notification keeps its own count.
        assertEquals(1, new AppPreferences(app()).getNotificationRequestFriend());
        assertEquals(0, new AppPreferences(app()).getNotificationActivities());
    }

    @Test
    public void unknownActivityPostsNothing() throws Exception {
        deliverPush("activity", "data_activity", "a-missing");

        // There is nothing to wait for, so a fixed idle gives the service time to finish first.
        Host.idle(500);
        assertEquals(0, shadowNotifications());
        assertEquals(0, new AppPreferences(app()).getNotificationActivities());
    }

    /**
     * Counts the notifications Robolectric's NotificationManager currently holds.
     */
    private int shadowNotifications() {
        return org.robolectric.Shadows.shadowOf((android.app.NotificationManager)
                app().getSystemService(android.content.Context.NOTIFICATION_SERVICE)).size();
    }
}
