/*
 * Exercises the notification list reached through the drawer, against a local backend. Other
 * users' actions are made through the API while signed in as them; the test then signs back in as
 * the first user. openNotifications starts the app the way the launcher would, follows the intent
 * that the launch activity starts into DrawerActivity, selects the notifications entry and waits
 * for the list's adapter. The screen field ties a test's activity to tearDown, which must take it
 * down before the backend stops. The tests check card types, the badge count, paging and refresh.
 */
package ch.cyviren.cyviren.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import ch.cyviren.backend.Backend;
import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.application.MainApplication;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.rest.entities.Event;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.request.EventPostRequest;
import ch.cyviren.cyviren.rest.entities.response.GetRequestFriendsResponse;
import ch.cyviren.cyviren.rest.entities.response.PostUserFriendship;
import ch.cyviren.cyviren.rest.entities.response.ShareResponse;
import ch.cyviren.cyviren.ui.DrawerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import retrofit.Callback;

import static ch.cyviren.cyviren.host.PushScenario.api;
import static ch.cyviren.cyviren.host.PushScenario.app;
import static ch.cyviren.cyviren.host.PushScenario.call;
import static ch.cyviren.cyviren.host.PushScenario.createPlace;
import static ch.cyviren.cyviren.host.PushScenario.signIn;
import static ch.cyviren.cyviren.host.PushScenario.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notification center: Drawer → Notifications shows the activities the other users' actions
 * made on the backend, one card per type, a page at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {

    private Backend backend;
    /**
     * User id from signUp; the other user shares with it and sends friendships to it.
     */
    private String ada;
    /**
     * Null until openNotifications runs, which is why tearDown checks it.
     */
    private ActivityController<DrawerActivity> screen;

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
        ada = signUp("Ada Lovelace", "ada@example.com");
        // The first user is made public before any other user acts.
        call((Callback<String> cb) -> api().becomePublic(cb));
    }

    @After
    public void tearDown() {
        // the presenters' bus is the process's: the screen leaves it as the app's would
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        backend.stop();
    }

    private Event publicNote(Place place) throws Exception {
        EventPostRequest note = new EventPostRequest();
        note.setContent("Great coffee");
        note.setPrivacy("public");
        // call wraps the callback's result, and value is the created event.
        return call((Callback<Event> cb) -> api().postNote(place.getId(), note, cb)).value;
    }

    /** Starts the app as its launcher does and picks Notifications in the drawer. */
    private RecyclerView openNotifications() throws Exception {
        // Home's GIF tip is closed already: its GIF needs file descriptors this host can't close
        MainApplication.pref.putBoolean("KEY_TIP_SAVE_HOME", false);
        // The launch intent comes from the package manager, so the test starts at the same
        // activity the launcher would.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity launcher = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        // The launch activity forwards to the drawer; that intent is reused so the drawer starts
        // with the same extras.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        screen = Robolectric.buildActivity(DrawerActivity.class, next).setup().visible();
        DrawerActivity drawer = screen.get();
        // The short idles let the drawer and then the selected fragment settle before the list is
        // looked up.
        Host.idle(200);
        DrawerActivity.result.setSelection(DrawerActivity.NOTIFICATIONS_ID, true);
        Host.idle(100);
        RecyclerView list = (RecyclerView) ((AppCompatActivity) drawer).getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(DrawerActivity.NOTIFICATIONS_ID)).getView()
                .findViewById(R.id.rvNotifications);
        Host.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The class is loaded from the intent's component name; the cast is unchecked because the
        // launch activity's type is known only at run time.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    @Test
    public void openingShowsOneCardPerActivityTypeAndResetsTheBadge() throws Exception {
        Place place = createPlace("Café du Grütli");
        Event note = publicNote(place);
        // From here the calls run as the second user, who shares a place, likes the note and
        // follows the first user.
        String bob = signUp("Bob Marley", "bob@example.com");
        call((Callback<ShareResponse> cb) -> api().sharePlace(place.getId(), ada, cb));     // recommendation
        call((Callback<String> cb) -> api().likeEvent(note.getId(), cb));                  // like
        call((Callback<PostUserFriendship> cb) -> api().sendFriendship(ada, cb));          // new follower
        // The first user signs in to request the second user's friendship, which the second user
        // then accepts before saving the place.
        signIn("ada@example.com");
        call((Callback<PostUserFriendship> cb) -> api().sendFriendship(bob, cb));
        signIn("bob@example.com");
        String request = call((Callback<GetRequestFriendsResponse> cb) -> api().getFriendRequests(cb)).value.getRequests().get(0).getId();
        call((Callback<String> cb) -> api().acceptFriendship(request, cb));                // accepted
        call((Callback<String> cb) -> api().savePlace(place.getId(), cb));                 // friend saved a place
        signIn("ada@example.com");
        // The badge is preset to 3, so its reset to 0 on opening can be seen.
        new AppPreferences(app()).saveNotificationActivities(3);

        RecyclerView list = openNotifications();

        assertEquals(0, new AppPreferences(app()).getNotificationActivities());
        // The five actions above should make five cards, one of each type.
        assertEquals(5, list.getAdapter().getItemCount());
        Set<Integer> cards = new HashSet<>();
        for (int i = 0; i < 5; i++) {
            cards.add(list.getAdapter().getItemViewType(i));
        }
        // recommendation 1, friend saved 2, accepted 4, new follower 5, like 9
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 4, 5, 9)), cards);
        // At least one card must be laid out, not just held in the adapter.
        assertTrue(list.getChildCount() > 0);
    }

    @Test
    public void scrollingLoadsTheNextPageAndRefreshStartsOver() throws Exception {
        Place place = createPlace("Café du Grütli");
        // 22 liked notes make 22 like notifications, so a first page of 20 leaves 2 for the next
        // page.
        String[] notes = new String[22];
        for (int i = 0; i < notes.length; i++) {
            notes[i] = publicNote(place).getId();
        }
        signUp("Bob Marley", "bob@example.com");
        for (String note : notes) {
            call((Callback<String> cb) -> api().likeEvent(note, cb));
        }
        signIn("ada@example.com");
        RecyclerView list = openNotifications();
        assertEquals(20, list.getAdapter().getItemCount());

        // the user keeps scrolling down until the next page shows
        Host.waitFor(() -> {
            list.scrollBy(0, 10000);
            return list.getAdapter().getItemCount() == 22;
        });

        NotificationsFragment fragment = (NotificationsFragment) ((AppCompatActivity) list.getContext())
                .getSupportFragmentManager().findFragmentByTag(String.valueOf(DrawerActivity.NOTIFICATIONS_ID));
        // Refresh loads only the first page again, so the count falls back to 20.
        fragment.onRefresh();
        Host.waitFor(() -> list.getAdapter().getItemCount() == 20);
    }
}
