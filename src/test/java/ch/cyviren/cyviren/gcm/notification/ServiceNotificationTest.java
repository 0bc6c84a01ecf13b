/*
 * Robolectric tests of the notification buttons. setUp leaves one follow request from Bob to Ada
 * and one place, signs Ada in, and starts ServiceNotification. A test posts either a request
 * notification, through a push, or a place notification, through a DelayedNotification broadcast.
 * It then fires one button's pending intent, waits until the notification manager is empty, and
 * checks the backend state and the latest toast.
 */
package ch.cyviren.cyviren.gcm.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import ch.cyviren.backend.Backend;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.Request;
import ch.cyviren.cyviren.rest.entities.response.GetRequestFriendsResponse;
import ch.cyviren.cyviren.rest.entities.response.PostUserFriendship;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import retrofit.Callback;

import static ch.cyviren.cyviren.host.PushScenario.api;
import static ch.cyviren.cyviren.host.PushScenario.app;
import static ch.cyviren.cyviren.host.PushScenario.awaitNotifications;
import static ch.cyviren.cyviren.host.PushScenario.call;
import static ch.cyviren.cyviren.host.PushScenario.createPlace;
import static ch.cyviren.cyviren.host.PushScenario.deliverPush;
import static ch.cyviren.cyviren.host.PushScenario.signIn;
import static ch.cyviren.cyviren.host.PushScenario.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notification buttons, handled by ServiceNotification's receiver: the notification goes, the
 * backend changes and a toast shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceNotificationTest {

    private Backend backend;
    private Place place;

    /** Bob creates a place and asks to follow Ada, who is private; Ada is signed in. */
    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
        String ada = signUp("Ada Lovelace", "ada@example.com");
        signUp("Bob Marley", "bob@example.com");
        place = createPlace("Café du Grütli");
        // Still signed in as Bob, so the request goes from Bob to Ada.
        call((Callback<PostUserFriendship> cb) -> api().sendFriendship(ada, cb));
        signIn("ada@example.com");
        // The service is created and started before any test, so its receiver exists when a button
        // fires.
        Robolectric.buildService(ServiceNotification.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Ada's pending follow requests as the backend lists them right now.
     */
    private java.util.List<Request> requests() throws Exception {
        return call((Callback<GetRequestFriendsResponse> cb) -> api().getFriendRequests(cb)).value.getRequests();
    }

    /** The friend request notification, posted from a push as the app posts it. */
    private Notification requestNotification() throws Exception {
        // Bob's request is the only one, so its id goes into the push.
        deliverPush("request", "data_request", requests().get(0).getId());
        return awaitNotifications(1).get(0);
    }

    /** The place notification the beacon alarm posts through DelayedNotification. */
    private Notification placeNotification() throws Exception {
        // An explicit broadcast to DelayedNotification, carrying the place id under "place_id".
        app().sendBroadcast(new Intent(app(), DelayedNotification.class).putExtra("place_id", place.getId()));
        return awaitNotifications(1).get(0);
    }

    /** Taps a button of the notification and waits for the notification to go. */
    private void tap(Notification.Action button) throws Exception {
        // Sending the pending intent does what a tap on the button would; removal of the
        // notification marks the handling as done.
        button.actionIntent.send();
        Host.waitFor(() -> notifications() == 0);
    }

    private int notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void acceptButtonAcceptsTheRequest() throws Exception {
        Notification notification = requestNotification();
        // On a request notification, Accept is the second button and decline is the first.
        assertEquals("Accept", notification.actions[1].title.toString());

        tap(notification.actions[1]);

        // The request list empties once the backend has handled the answer; the toast names the
        // requester.
        Host.waitFor(() -> requests().isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Bob"));
        // Bob's friend list then shows whether the request was accepted (one friend) or declined
        // (none).
        signIn("bob@example.com");
        assertEquals(1, call((Callback<ch.cyviren.cyviren.rest.entities.response.GetFriendsResponse> cb)
                -> api().retreiveFriends(cb)).value.getFriends().size());
    }

    @Test
    public void declineButtonDeclinesTheRequest() throws Exception {
        tap(requestNotification().actions[0]);

        Host.waitFor(() -> requests().isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Bob"));
        signIn("bob@example.com");
        assertTrue(call((Callback<ch.cyviren.cyviren.rest.entities.response.GetFriendsResponse> cb)
                -> api().retreiveFriends(cb)).value.getFriends().isEmpty());
    }

    @Test
    public void memorizeButtonSavesThePlace() throws Exception {
        // On a place notification, the second button saves the place; it counts as saved once the
        // backend reports it as memorised.
        tap(placeNotification().actions[1]);

        Host.waitFor(() -> call((Callback<Place> cb) -> api().retrievePlace(place.getId(), cb)).value.getIsMem());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Café du Grütli"));
    }

    @Test
    public void declinePlaceButtonOnlyRemovesTheNotification() throws Exception {
        // The first button only dismisses, so after a fixed idle the place must still be unsaved.
        tap(placeNotification().actions[0]);

        Host.idle(300);
        assertFalse(call((Callback<Place> cb) -> api().retrievePlace(place.getId(), cb)).value.getIsMem());
    }
}
