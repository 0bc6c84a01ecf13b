/*
 * Opens the drawer's Friends section for users signed up against a backend started per test, then
 * works its discover and friend-list tabs through their RecyclerViews. tab finds a tab among the
 * Friends fragment's children, and row and rowOfHolder scroll a list until the wanted holder is
 * laid out. Changes are checked against the backend with friendNames, against started activities
 * and toasts, and against result codes for the MatchEmail and Facebook screens. Each test signs up
 * its users, then signs in and starts the drawer. tearDown closes every screen before stopping the
 * backend.
 */
package ch.cyviren.cyviren.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.rest.entities.response.GetFriendsResponse;
import ch.cyviren.cyviren.ui.DrawerActivity;
import ch.cyviren.cyviren.ui.FriendProfile;
import ch.cyviren.cyviren.ui.MatchEmail;
import ch.cyviren.cyviren.ui.SearchFriends;
import ch.cyviren.cyviren.ui.SearchUsers;
import ch.cyviren.cyviren.ui.onboarding.FacebookInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ch.cyviren.backend.Backend;

import static ch.cyviren.cyviren.host.ProfilesScenario.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Friends section of the drawer (FriendsFragment with its discover and friend
 * list tabs), the MatchEmail and Facebook screens its connect card opens, and the friend list's
 * search (SearchFriends).
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsFragmentTest {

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

    private static <F extends Fragment> F tab(DrawerActivity drawer, Class<F> type) {
        // The Friends section's fragment is tagged with its section id as text, and its tabs are
        // child fragments of it.
        Fragment friends = drawer.getSupportFragmentManager().findFragmentByTag(String.valueOf(DrawerActivity.FRIENDS_ID));
        for (Fragment f : friends.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** Lays out and returns the row at the position. */
    static View row(RecyclerView list, int position) throws Exception {
        // Scrolling and idling let RecyclerView bind the position; waitFor then polls until its
        // holder exists, since binding can lag the scroll.
        list.scrollToPosition(position);
        Host.idle(50);
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the first position whose view type matches, or -1 when the list has none, which the
     * tests use as an absence check.
     */
    static int positionOfType(RecyclerView list, int type) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == type) return i;
        }
        return -1;
    }

    /** The laid-out row whose holder is of the adapter's nested class of that simple name. */
    static View rowOfHolder(RecyclerView list, String holder) throws Exception {
        return rowOfHolder(list, holder, null);
    }

    /** The same, showing the given name (any name when null). */
    static View rowOfHolder(RecyclerView list, String holder, String name) throws Exception {
        // seen records each position's holder class, or "-" where nothing was laid out, so a
        // failure shows what the list held.
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Host.idle(50);
            RecyclerView.ViewHolder vh = list.findViewHolderForAdapterPosition(i);
            TextView shown = vh == null ? null : (TextView) vh.itemView.findViewById(R.id.tvName);
            // The holder must match by simple class name and, when a name is given, its tvName
            // text must equal it exactly.
            if (vh != null && vh.getClass().getSimpleName().equals(holder)
                    && (name == null || (shown != null && name.contentEquals(shown.getText())))) return vh.itemView;
            seen.append(vh == null ? "-" : vh.getClass().getSimpleName()).append(';');
        }
        throw new AssertionError("no " + holder + " in " + seen);
    }

    private static void click(View view) throws Exception {
        view.performClick();
        Host.idle(50);
    }

    @Test
    public void discoverListsSuggestionsAndRequestsAndAddsAcceptsAndOpensSearch() throws Exception {
        // One user is public and one follows the signed-in user, so the discover list has both a
        // suggestion and a pending request.
        signUpPublic("Carl Public");
        signUp("Dora Asker");
        String ada = signUp("Ada Lovelace");
        signIn("Dora Asker");
        follow(ada);
        signIn("Ada Lovelace");

        DrawerActivity drawer = startSignedIn();
        openSection(drawer, DrawerActivity.FRIENDS_ID);
        FriendDiscoverFragment discover = tab(drawer, FriendDiscoverFragment.class);
        RecyclerView list = discover.rvList;
        // Waits until the adapter exists and rows of both view types 4 and 1 are present.
        Host.waitFor(() -> list.getAdapter() != null && positionOfType(list, 4) >= 0 && positionOfType(list, 1) >= 0);

        View request = rowOfHolder(list, "VHRequest");
        assertEquals("Dora Asker", ((TextView) request.findViewById(R.id.tvName)).getText().toString());
        click(request.findViewById(2131689872)); // btAccept, as the row's binder finds it
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Dora Asker"));
        // Accepting removes the last row of view type 4 once the list refreshes.
        Host.waitFor(() -> positionOfType(list, 4) < 0);

        // The accepted request is shown through the same holder class as the suggestions.
        View suggestion = rowOfHolder(list, "VHItem", "Carl Public");
        assertEquals("Carl Public", ((TextView) suggestion.findViewById(R.id.tvName)).getText().toString());
        click(suggestion.findViewById(2131689873)); // chkSelected, as the row's binder finds it
        // Success is read from the backend's friend list, not the screen.
        Host.waitFor(() -> friendNames().contains("Carl Public"));

        // Position 0 of the discover list opens SearchUsers.
        click(row(list, 0));
        assertEquals(SearchUsers.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
    }

    private static String friendNames() throws Exception {
        GetFriendsResponse friends = call((api, cb) -> api.retreiveFriends(cb));
        StringBuilder names = new StringBuilder();
        // Names are joined with ';', and callers test with contains, so a name matches as a
        // substring of the joined text.
        for (ch.cyviren.cyviren.rest.entities.User u : friends.getFriends()) names.append(u.getName()).append(';');
        return names.toString();
    }

    @Test
    public void theConnectCardOpensFacebookToLinkTheAccount() throws Exception {
        signUp("Ada Lovelace");
        DrawerActivity drawer = startSignedIn();
        openSection(drawer, DrawerActivity.FRIENDS_ID);
        RecyclerView list = tab(drawer, FriendDiscoverFragment.class).rvList;
        // Waits for a row of view type 0, whose btLink button is clicked below.
        Host.waitFor(() -> list.getAdapter() != null && positionOfType(list, 0) >= 0);

        click(row(list, positionOfType(list, 0)).findViewById(R.id.btLink));
        ShadowActivity.IntentForResult opened = shadowOf(drawer).getNextStartedActivityForResult();
        // The request code must equal the one openMatchEmail uses, so the drawer treats both
        // results alike.
        assertEquals(564, opened.requestCode);
        assertEquals(FacebookInfo.class.getName(), opened.intent.getComponent().getClassName());
        assertTrue(opened.intent.getBooleanExtra("attach_facebook_identitiy", false));
    }

    /**
     * Kept so receiveResult can hand the result back against the same request intent.
     */
    private Intent matchEmailRequest;

    /** Opens MatchEmail from the Friends section as the discover tab's email card does (request 564). */
    private MatchEmail openMatchEmail(DrawerActivity drawer) throws Exception {
        drawer.startActivityForResult(new Intent(drawer, MatchEmail.class), 564);
        // The started intent is taken from the shadow and then built into a live MatchEmail by
        // follow.
        matchEmailRequest = shadowOf(drawer).getNextStartedActivityForResult().intent;
        return follow(matchEmailRequest, MatchEmail.class);
    }

    private static void submit(MatchEmail screen, String email) throws Exception {
        ((TextView) screen.findViewById(R.id.et_email)).setText(email);
        // The form is submitted through the action_next menu item, as the toolbar would do.
        shadowOf(screen).clickMenuItem(R.id.action_next);
        Host.idle(50);
    }

    private static boolean shows(View view, String text) {
        // Depth-first search of the view tree for a TextView whose text equals the given text
        // exactly.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void matchEmailAddsTheIdentityReturnsAndTheDiscoverListReloads() throws Exception {
        signUp("Ada Lovelace");
        DrawerActivity drawer = startSignedIn();
        openSection(drawer, DrawerActivity.FRIENDS_ID);
        FriendDiscoverFragment discover = tab(drawer, FriendDiscoverFragment.class);
        Host.waitFor(() -> discover.rvList.getAdapter() != null);

        MatchEmail screen = openMatchEmail(drawer);
        submit(screen, "ada.second@example.org");
        Host.waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.card_added), ShadowToast.getTextOfLatestToast());
        // Result code 573 with update_view set is what the drawer needs to reload the discover
        // list.
        assertEquals(573, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("update_view", false));

        RecyclerView.Adapter before = discover.rvList.getAdapter();
        shadowOf(drawer).receiveResult(matchEmailRequest, 573, shadowOf(screen).getResultIntent());
        // The reload is detected by the fragment installing a different adapter object, not by row
        // contents.
        Host.waitFor(() -> discover.rvList.getAdapter() != before);
    }

    @Test
    public void matchEmailRefusesABadAddressOnTheFormAndSaysWhenItAlreadyExists() throws Exception {
        signUp("Carl Other");
        signUp("Ada Lovelace");
        DrawerActivity drawer = startSignedIn();
        openSection(drawer, DrawerActivity.FRIENDS_ID);
        MatchEmail screen = openMatchEmail(drawer);

        submit(screen, "not-an-address");
        // The progress bar stays gone and the field shows an error, so a malformed address is
        // refused before any request is sent.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_progress_bar).getVisibility());
        assertTrue(((com.rengwuxian.materialedittext.MaterialEditText) screen.findViewById(R.id.et_email)).getError() != null);

        // An address already used by another account brings up the identity_already_exist text
        // while the screen stays open.
        submit(screen, email("Carl Other"));
        String exists = screen.getString(R.string.identity_already_exist);
        Host.waitFor(() -> shows(screen.getWindow().getDecorView(), exists));
        assertFalse(screen.isFinishing());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_progress_bar).getVisibility());
    }

    /** Ada follows Carl and Eve (both public); Drawer → Friends → friend list tab, loaded. */
    private FriendListFragment openFriendList(DrawerActivity[] drawerOut) throws Exception {
        String carl = signUpPublic("Carl Public");
        String eve = signUpPublic("Eve Public");
        signUp("Ada Lovelace");
        follow(carl);
        follow(eve);
        DrawerActivity drawer = startSignedIn();
        // The one-element array returns the drawer to the caller alongside the fragment.
        drawerOut[0] = drawer;
        openSection(drawer, DrawerActivity.FRIENDS_ID);
        FriendListFragment list = tab(drawer, FriendListFragment.class);
        // Three items are expected: the two followed users plus the row at position 0, which opens
        // SearchFriends.
        Host.waitFor(() -> list.mAdapter != null && list.mAdapter.getItemCount() == 3);
        return list;
    }

    private static int rowOf(RecyclerView list, String name) throws Exception {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = (TextView) row(list, i).findViewById(R.id.tvName);
            if (title != null && name.contentEquals(title.getText())) return i;
        }
        throw new AssertionError("no row " + name);
    }

    private static View snackbarAction(View root) {
        // The snackbar is looked up from the window's root view, since it sits outside the
        // fragment's own layout.
        return root.getRootView().findViewById(android.support.design.R.id.snackbar_action);
    }

    @Test
    public void friendListRemovesASwipedFriendOnTheBackendWhenTheSnackbarGoes() throws Exception {
        DrawerActivity[] drawer = new DrawerActivity[1];
        FriendListFragment list = openFriendList(drawer);
        int carl = rowOf(list.rvList, "Carl Public");
        // The delete button hides the row's swipe layout at once, while the backend removal waits
        // for the snackbar to go.
        click(row(list.rvList, carl).findViewById(R.id.buttonDelete));
        assertEquals(View.GONE, row(list.rvList, carl).findViewById(R.id.swipe).getVisibility());

        // Advancing the main looper five seconds lets the snackbar time out, which is when the
        // removal reaches the backend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Host.waitFor(() -> !friendNames().contains("Carl Public"));
        // Only the deleted friend goes; the other one stays followed.
        assertTrue(friendNames().contains("Eve Public"));

        click(row(list.rvList, 0));
        assertEquals(SearchFriends.class.getName(), shadowOf(drawer[0]).getNextStartedActivity().getComponent().getClassName());
        click(row(list.rvList, rowOf(list.rvList, "Eve Public")).findViewById(R.id.row));
        assertEquals(FriendProfile.class.getName(), shadowOf(drawer[0]).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void undoKeepsTheFriendInTheListAndOnTheBackend() throws Exception {
        DrawerActivity[] drawer = new DrawerActivity[1];
        FriendListFragment list = openFriendList(drawer);
        int carl = rowOf(list.rvList, "Carl Public");
        click(row(list.rvList, carl).findViewById(R.id.buttonDelete));
        assertEquals(View.GONE, row(list.rvList, carl).findViewById(R.id.swipe).getVisibility());
        click(snackbarAction(list.getView()));
        // Undo makes the swipe layout visible again before the snackbar times out.
        assertEquals(View.VISIBLE, row(list.rvList, carl).findViewById(R.id.swipe).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After the timeout and a further wait, the backend must still list the friend.
        Host.idle(500);
        assertTrue(friendNames().contains("Carl Public"));
    }

    @Test
    public void searchingTheFriendListKeepsTheMatchingFriendsAndOpensOne() throws Exception {
        DrawerActivity[] drawer = new DrawerActivity[1];
        FriendListFragment list = openFriendList(drawer);
        click(row(list.rvList, 0));
        SearchFriends search = follow(shadowOf(drawer[0]).getNextStartedActivity(), SearchFriends.class);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.rvResults);
        Host.waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 3);

        ((TextView) search.findViewById(R.id.etSearch)).setText("car");
        // Idling 500 ms lets the typed filter apply before the count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The count falls from 3 to 2, so one of the two friends was filtered out by "car".
        assertEquals(2, results.getAdapter().getItemCount());
        click(rowOfHolder(results, "FriendVH", "Carl Public").findViewById(R.id.row));
        assertEquals(FriendProfile.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }
}
