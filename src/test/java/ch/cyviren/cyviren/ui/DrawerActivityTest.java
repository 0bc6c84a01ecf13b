/*
 * Tests the home shell, DrawerActivity, after signing in through OnboardingScenario, against a
 * backend started per test with three feed tips dismissed first. The helpers read drawer items
 * from the static DrawerActivity.result, turning an item's badge into its text or null and its
 * name into the resolved string, and they query stored NotificationRegistration rows by user.
 * homeWithNews has several accounts sign up and act so that Alan, signing in last, has one friend
 * request and one new follower. The tests check the sections, badges, user header and type
 * refresh, push registration including recovery after a 409, the share item, and how back behaves.
 */
package ch.cyviren.cyviren.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.view.View;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.database.NotificationRegistration;
import ch.cyviren.cyviren.database.TypeInfo;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.utils.TipUtil;

import com.mikepenz.materialdrawer.holder.StringHolder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ch.cyviren.backend.Backend;

import static ch.cyviren.cyviren.host.OnboardingScenario.becomePublic;
import static ch.cyviren.cyviren.host.OnboardingScenario.find;
import static ch.cyviren.cyviren.host.OnboardingScenario.follow;
import static ch.cyviren.cyviren.host.OnboardingScenario.myId;
import static ch.cyviren.cyviren.host.OnboardingScenario.next;
import static ch.cyviren.cyviren.host.OnboardingScenario.signIn;
import static ch.cyviren.cyviren.host.OnboardingScenario.signOut;
import static ch.cyviren.cyviren.host.OnboardingScenario.start;
import static ch.cyviren.cyviren.host.OnboardingScenario.stopAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home shell, reached by signing in through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {

    /**
     * Started in setUp and stopped in tearDown after stopAll has closed the activities.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
        // The user has dismissed the feed's tips ("Got it"): their GIF pictures go through
        // GifImageView.setImageResource, which the host's GIF fallback does not cover.
        TipUtil.removeTip(TipUtil.TIP_MEMORIES);
        TipUtil.removeTip(TipUtil.TIP_PLACES_AROUND);
        TipUtil.removeTip(TipUtil.TIP_CORNER_SAVE_HOME);
    }

    @After
    public void tearDown() {
        stopAll();
        backend.stop();
    }

    private static String badge(int identifier) {
        // An item without a badge gives a null StringHolder, so the helper returns null rather
        // than failing.
        StringHolder badge = ((PrimaryDrawerItem) DrawerActivity.result.getDrawerItem(identifier)).getBadge();
        return badge == null ? null : badge.getText();
    }

    private static String name(int identifier) {
        // The item holds its name as a string resource id, so it is resolved through the
        // application to compare with the expected text.
        return RuntimeEnvironment.getApplication().getString(
                ((PrimaryDrawerItem) DrawerActivity.result.getDrawerItem(identifier)).getName().getTextRes());
    }

    private static List<NotificationRegistration> registrations(String user) {
        // Matches the user_id column against the given value; the tests pass e-mail addresses, so
        // that is what the rows are looked up by.
        return NotificationRegistration.find(NotificationRegistration.class, "user_id = ?", user);
    }

    private static void alanSignsUp() throws Exception {
        Host.signUp("Alan Turing", "alan@example.org", "enigma-machine");
        // Signing out here lets the test sign in again through the app's screens.
        signOut();
    }

    /**
     * Alan gets a friend request from Grace while private, then, public, a new follower (Carol):
     * one request and one unread activity. Alan signs up last on this device, so the stored user
     * is his.
     */
    private DrawerActivity homeWithNews() throws Exception {
        Host.signUp("Grace Hopper", "grace@example.org", "compiler");
        signOut();
        Host.signUp("Carol Shaw", "carol@example.org", "river-raid");
        signOut();
        Host.signUp("Alan Turing", "alan@example.org", "enigma-machine");
        // Read while Alan is signed in so the others can follow him by id.
        String alan = myId();
        signOut();
        signIn("grace@example.org", "compiler");
        follow(alan);
        signOut();
        signIn("alan@example.org", "enigma-machine");
        becomePublic();
        signOut();
        signIn("carol@example.org", "river-raid");
        follow(alan);
        signOut();
        // Closes every activity opened while setting up, so start launches the home shell from the
        // final sign-in alone.
        stopAll();
        return start(signIn("alan@example.org", "enigma-machine"));
    }

    @Test
    public void homeShowsTheSectionsTheUserAndTheBadgesAndRefreshesTypes() throws Exception {
        DrawerActivity home = homeWithNews();

        assertEquals(home.getString(R.string.activity_discover_home), name(DrawerActivity.HOME_ID));
        assertEquals(home.getString(R.string.activity_discover_profile), name(DrawerActivity.PROFILE_ID));
        assertEquals(home.getString(R.string.activity_discover_friends), name(DrawerActivity.FRIENDS_ID));
        assertEquals(home.getString(R.string.activity_discover_notifications), name(DrawerActivity.NOTIFICATIONS_ID));
        // The home fragment is added under the tag String.valueOf(HOME_ID), so its presence shows
        // the home section was opened first.
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag(String.valueOf(DrawerActivity.HOME_ID)));

        // Badges load after start, so the test waits; "1" on Friends is Grace's request and "1" on
        // Notifications is Carol's follow.
        Host.waitFor(() -> "1".equals(badge(DrawerActivity.FRIENDS_ID)) && "1".equals(badge(DrawerActivity.NOTIFICATIONS_ID)));
        // The header's user name also arrives later and must be Alan's, since his is the stored
        // user.
        Host.waitFor(() -> "Alan Turing".equals(DrawerActivity.userProfile.getName().getText()));
        // Any stored TypeInfo row shows that the types were refreshed from the backend.
        Host.waitFor(() -> TypeInfo.count(TypeInfo.class, null, null) > 0);
    }

    @Test
    public void pushRegistrationIsSubscribedAndRecoveredOn409() throws Exception {
        alanSignsUp();
        start(signIn("alan@example.org", "enigma-machine"));
        // The subscription is stored after the activity starts, so the test waits for exactly one
        // row for Alan.
        Host.waitFor(() -> registrations("alan@example.org").size() == 1);
        // Kept so the second account's recovered subscription can be compared with it.
        String subscription = registrations("alan@example.org").get(0).subscriptionId;
        assertNotNull(subscription);
        stopAll();

        // Another account on the same device: the same push key is already subscribed (409), so
        // the existing subscription is recovered for it.
        signOut();
        Host.signUp("Grace Hopper", "grace@example.org", "compiler");
        signOut();
        start(signIn("grace@example.org", "compiler"));

        Host.waitFor(() -> registrations("grace@example.org").size() == 1);
        // The 409 path reuses Alan's subscription id for Grace instead of creating a new one.
        assertEquals(subscription, registrations("grace@example.org").get(0).subscriptionId);
    }

    @Test
    public void shareItemSendsTheAppsShareText() throws Exception {
        alanSignsUp();
        DrawerActivity home = start(signIn("alan@example.org", "enigma-machine"));

        DrawerActivity.result.openDrawer();
        Host.idle(50);
        // find locates the view showing the share text in the sticky footer; the loop climbs its
        // parents to the first one with a click listener, since the text itself need not be the
        // clickable view.
        View item = find(DrawerActivity.result.getStickyFooter(), home.getString(R.string.drawer_item_share));
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Host.idle(50);

        // The next intent started from the home activity is the share.
        Intent share = next(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(home.getString(R.string.share_content), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backClosesTheDrawerThenReturnsHomeThenNeedsTwoPressesToLeave() throws Exception {
        alanSignsUp();
        DrawerActivity home = start(signIn("alan@example.org", "enigma-machine"));

        // The drawer as a swipe leaves it open; back closes it (its slide is not run here) and
        // does not count towards leaving.
        DrawerActivity.result.getDrawerLayout().openDrawer(GravityCompat.START, false);
        // Opening without animation sets the open state at once, so back has something to close.
        assertTrue(DrawerActivity.result.isDrawerOpen());
        home.onBackPressed();
        // No toast shows that this back press only closed the drawer and did not count towards
        // leaving.
        assertNull(ShadowToast.getTextOfLatestToast());
        DrawerActivity.result.getDrawerLayout().closeDrawer(GravityCompat.START, false);

        // Passing true fires the selection listener, so the Friends section replaces the home
        // fragment.
        DrawerActivity.result.setSelection(DrawerActivity.FRIENDS_ID, true);
        Host.idle(100);
        Fragment home0 = home.getSupportFragmentManager().findFragmentByTag(String.valueOf(DrawerActivity.HOME_ID));
        // The home fragment stays added but hidden while Friends is shown, so the same instance
        // can be checked again after back.
        assertFalse(home0.isVisible());
        // Back from another section returns to home instead of counting towards leaving.
        home.onBackPressed();
        Host.idle(100);
        assertTrue(home0.isVisible());

        home.onBackPressed();
        // The first back on home only shows toast_back; the task is moved to the back only on the
        // second press.
        assertEquals(home.getString(R.string.toast_back), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(home).isTaskMovedToBack());
        home.onBackPressed();
        assertTrue(shadowOf(home).isTaskMovedToBack());
    }
}
