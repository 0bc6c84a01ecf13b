/*
 * Robolectric tests run the followers list and another user's profile against a backend that is
 * started for each test and stopped afterwards. twoFollowers sets up Carl (public) and Dora
 * (private) following Ada, and openFollowers reaches Followers through DrawerActivity's profile
 * section. A row's container opens FriendProfile for a result; the tests press its main button and
 * then send that screen's result back to Followers. The check is whether the row's follow control
 * keeps a click listener. rowOf finds rows by name rather than position, and backend state is read
 * through ProfilesScenario calls such as retreiveFriends.
 */
package ch.cyviren.cyviren.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.rest.entities.response.GetMeProfileResponse;
import ch.cyviren.cyviren.fragment.FollowUserTipFragment;
import ch.cyviren.cyviren.fragment.UserProfileFragment;
import ch.cyviren.cyviren.host.Host;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ch.cyviren.backend.Backend;

import static ch.cyviren.cyviren.host.ProfilesScenario.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The followers list (Drawer → Profile → followers bubble) and another
 * user's profile (FriendProfile) opened from its rows: follow public / private, unfollow, and the
 * result that updates the row.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendProfileTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Host.startBackend();
    }

    @After
    public void tearDown() {
        closeAll();
        backend.stop();
    }

    /**
     * The short idle lets work posted by the click run before the test inspects anything.
     */
    private static void click(View view) throws Exception {
        view.performClick();
        Host.idle(50);
    }

    /**
     * Scrolling first makes the list bind a holder for the position; without it, the lookup of an
     * off-screen row returns null.
     */
    static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        Host.idle(50);
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Signs up Carl (public) and Dora (private), both following Ada (public), and Ada last. */
    private String[] twoFollowers() throws Exception {
        // Returns the ids of Carl and Dora in that order; Ada is created last, so she is the
        // signed-in account at the end.
        String carl = signUpPublic("Carl Public");
        String dora = signUp("Dora Private");
        String ada = signUpPublic("Ada Lovelace");
        signIn("Carl Public");
        follow(ada);
        signIn("Dora Private");
        follow(ada);
        signIn("Ada Lovelace");
        return new String[]{carl, dora};
    }

    /** Drawer → Profile → followers bubble → Followers, with its rows loaded. */
    private Followers openFollowers() throws Exception {
        Followers followers = openFollowersScreen();
        // Exactly two rows means both followers have loaded.
        Host.waitFor(() -> followers.mAdapter != null && followers.mAdapter.getItemCount() == 2);
        return followers;
    }

    private Followers openFollowersScreen() throws Exception {
        DrawerActivity drawer = startSignedIn();
        // The drawer refreshes the local user of the signed-in account from the backend.
        GetMeProfileResponse me = call((api, cb) -> api.retreiveProfile(cb));
        Host.waitFor(() -> me.getId().equals(DatabaseHandler.getUserInfos().getUserId()));
        openSection(drawer, DrawerActivity.PROFILE_ID);
        UserProfileFragment profile = (UserProfileFragment) drawer.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(DrawerActivity.PROFILE_ID));
        // The view with this numeric id on the profile is clicked, and the drawer is expected to
        // start Followers from it.
        click(profile.getView().findViewById(2131689792));
        return follow(shadowOf(drawer).getNextStartedActivity(), Followers.class);
    }

    /**
     * Walks every row in order and returns the first whose name matches; the names seen, with "-"
     * for a row without a title, go into the failure message.
     */
    private static int rowOf(Followers followers, String name) throws Exception {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < followers.mAdapter.getItemCount(); i++) {
            TextView title = (TextView) row(followers.rvResults, i).findViewById(R.id.tvName);
            if (title != null && name.contentEquals(title.getText())) return i;
            shown.append(title == null ? "-" : title.getText()).append(';');
        }
        throw new AssertionError("no row " + name + " in " + shown);
    }

    /**
     * Returns the first UserProfileFragment hosted by the screen, or fails the test if there is
     * none.
     */
    private static UserProfileFragment profileIn(FriendProfile screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserProfileFragment) return (UserProfileFragment) f;
        }
        throw new AssertionError("no profile");
    }

    private static Button mainButton(UserProfileFragment profile) {
        return (Button) profile.getView().findViewById(2131689798);
    }

    @Test
    public void followingAPublicFollowerMakesAFriendAtOnceAndTheRowUpdatesOnReturn() throws Exception {
        // Index 0 of twoFollowers is Carl's id.
        String carl = twoFollowers()[0];
        Followers followers = openFollowers();
        int carlRow = rowOf(followers, "Carl Public");

        click(row(followers.rvResults, carlRow).findViewById(R.id.container));
        ShadowActivity.IntentForResult opened = shadowOf(followers).getNextStartedActivityForResult();
        // FriendProfile is opened for a result with request code 571, and the same number comes
        // back as its result code.
        assertEquals(571, opened.requestCode);
        FriendProfile screen = follow(opened.intent, FriendProfile.class);
        UserProfileFragment profile = profileIn(screen);
        Host.waitFor(() -> "Carl Public".contentEquals(profile.getUser().getName()));
        // A profile that is not yet followed shows the add label, upper-cased, on its main button.
        assertEquals(screen.getString(R.string.btn_profile_add).toUpperCase(), mainButton(profile).getText().toString());

        click(mainButton(profile));
        // Carl is public, so following him makes him a friend at once, with no pending request.
        Host.waitFor(() -> profile.getUser().getIsFriend());
        assertEquals(screen.getString(R.string.btn_profile_friend).toUpperCase(), mainButton(profile).getText().toString());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(571, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(carl, result.getStringExtra("user_id"));
        assertTrue(result.getBooleanExtra("is_followed", false));
        // Before the result is delivered, Carl's row still has its follow listener, so the row
        // changes only through the returned result.
        assertTrue(row(followers.rvResults, carlRow).findViewById(R.id.chkSelected).hasOnClickListeners());
        // Delivering FriendProfile's result to Followers updates Carl's row, and the follow
        // control then loses its listener.
        shadowOf(followers).receiveResult(opened.intent, 571, result);
        Host.idle(50);
        assertFalse(row(followers.rvResults, carlRow).findViewById(R.id.chkSelected).hasOnClickListeners());
    }

    @Test
    public void followingAPrivateUserOnlyRequestsAndKeepsThePlaceholderTabs() throws Exception {
        twoFollowers();
        Followers followers = openFollowers();
        click(row(followers.rvResults, rowOf(followers, "Dora Private")).findViewById(R.id.container));
        FriendProfile screen = follow(shadowOf(followers).getNextStartedActivityForResult().intent, FriendProfile.class);
        UserProfileFragment profile = profileIn(screen);
        // For a private user who is not followed, the first child fragment is the tip placeholder
        // instead of the profile's content.
        assertTrue(profile.getChildFragmentManager().getFragments().get(0) instanceof FollowUserTipFragment);

        click(mainButton(profile));
        // Following a private user only marks a request: the user is not a friend, and the button
        // shows pending and cannot be clicked.
        Host.waitFor(() -> profile.getUser().getRequested());
        assertFalse(profile.getUser().getIsFriend());
        assertEquals(screen.getString(R.string.btn_profile_pending).toUpperCase(), mainButton(profile).getText().toString());
        assertFalse(mainButton(profile).isClickable());
    }

    @Test
    public void unfollowingAFriendAsksFirstAndThenRemovesTheFriendship() throws Exception {
        String carl = twoFollowers()[0];
        // Ada follows Carl through the API beforehand, so the profile opens as a friend's.
        follow(carl);
        Followers followers = openFollowers();
        click(row(followers.rvResults, rowOf(followers, "Carl Public")).findViewById(R.id.container));
        ShadowActivity.IntentForResult opened = shadowOf(followers).getNextStartedActivityForResult();
        FriendProfile screen = follow(opened.intent, FriendProfile.class);
        UserProfileFragment profile = profileIn(screen);
        Host.waitFor(() -> profile.getUser().getIsFriend());

        click(mainButton(profile));
        // On a friend's profile the main button opens a confirmation dialog, and the friendship
        // stays until its positive button is pressed.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertTrue(profile.getUser().getIsFriend());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        Host.waitFor(() -> !profile.getUser().getIsFriend());

        screen.onBackPressed();
        // The default of true makes a missing extra fail the check, so the result must explicitly
        // say the user is no longer followed.
        assertFalse(shadowOf(screen).getResultIntent().getBooleanExtra("is_followed", true));
        assertEquals("", friendIds());
    }

    /**
     * Concatenates the friends' ids without separators, so callers can test only for emptiness or
     * length.
     */
    private static String friendIds() throws Exception {
        ch.cyviren.cyviren.rest.entities.response.GetFriendsResponse friends = call((api, cb) -> api.retreiveFriends(cb));
        StringBuilder ids = new StringBuilder();
        for (ch.cyviren.cyviren.rest.entities.User u : friends.getFriends()) ids.append(u.getId());
        return ids.toString();
    }

    @Test
    public void followersListFollowsFromARow() throws Exception {
        twoFollowers();
        Followers followers = openFollowers();
        int carlRow = rowOf(followers, "Carl Public");
        click(row(followers.rvResults, carlRow).findViewById(R.id.chkSelected));
        assertFalse(row(followers.rvResults, carlRow).findViewById(R.id.chkSelected).hasOnClickListeners());
        // The row's follow goes to the backend asynchronously, so the friend list is polled until
        // it is non-empty.
        Host.waitFor(() -> friendIds().length() > 0);
        assertEquals(View.GONE, followers.empty.getVisibility());
    }

    @Test
    public void followersListShowsTheEmptyViewWithoutFollowers() throws Exception {
        // Ada is the only account and has no followers, so openFollowersScreen is used instead of
        // openFollowers, which waits for two rows.
        signUp("Ada Lovelace");
        Followers followers = openFollowersScreen();
        Host.waitFor(() -> followers.empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, followers.progressBar.getVisibility());
    }

    @Test
    public void followersListEndsAfterAFullLastPageWithoutRepeatingIt() throws Exception {
        String ada = signUpPublic("Ada Lovelace");
        // Each of the twenty followers signs up and follows Ada, which fills one page of the list.
        for (int i = 1; i <= 20; i++) {
            signUp("Follower " + i);
            follow(ada);
        }
        signIn("Ada Lovelace");
        Followers followers = openFollowersScreen();
        Host.waitFor(() -> followers.mAdapter != null && followers.mAdapter.getItemCount() == 20);

        // Two far scrolls with idle time between give any next-page load the chance to run; the
        // count must stay 20 afterwards.
        followers.rvResults.scrollBy(0, 100000);
        Host.idle(1000);
        followers.rvResults.scrollBy(0, 100000);
        Host.idle(500);
        assertEquals(20, followers.mAdapter.getItemCount());
    }
}
