/*
 * Tests user search, reached through the drawer: the Friends section is opened, the first row of
 * its discover list is clicked, and the activity that starts is followed into SearchUsers. type
 * sets the query, then runs the main looper 600 ms and idles 300 ms more so that delayed search
 * work and its answer complete. The tests then check the adapter, the empty view and, through call
 * on the API, the friends list on the backend. tearDown closes all screens before it stops the
 * backend.
 */
package ch.cyviren.cyviren.ui;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.fragment.FriendDiscoverFragment;
import ch.cyviren.cyviren.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import ch.cyviren.backend.Backend;

import static ch.cyviren.cyviren.host.ProfilesScenario.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding any user (SearchUsers), opened from the search row of Drawer → Friends →
 * discover.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchUsersTest {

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

    private SearchUsers openSearch() throws Exception {
        DrawerActivity drawer = startSignedIn();
        openSection(drawer, DrawerActivity.FRIENDS_ID);
        // The friends fragment is found by the tag built from its section id.
        Fragment friends = drawer.getSupportFragmentManager().findFragmentByTag(String.valueOf(DrawerActivity.FRIENDS_ID));
        RecyclerView discover = (RecyclerView) friends.getView().findViewById(R.id.list);
        // Row 0 must be bound before it can be clicked; it opens the user search.
        Host.waitFor(() -> discover.getAdapter() != null && discover.findViewHolderForAdapterPosition(0) != null);
        discover.findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.idle(50);
        return follow(shadowOf(drawer).getNextStartedActivity(), SearchUsers.class);
    }

    private static void type(SearchUsers search, String query) throws Exception {
        search.etSearch.setText(query);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Host.idle(300);
    }

    @Test
    public void aTypedQueryListsMatchingUsersAndFollowsFromARow() throws Exception {
        signUpPublic("Carl Public");
        signUp("Dora Private");
        signUp("Ada Lovelace");
        SearchUsers search = openSearch();

        type(search, "public");
        // Exactly one row is expected, the user created with signUpPublic.
        Host.waitFor(() -> search.mAdapter != null && search.mAdapter.getItemCount() == 1);
        search.rvResults.scrollToPosition(0);
        Host.idle(50);
        View row = search.rvResults.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Carl Public", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.GONE, search.empty.getVisibility());

        // Tapping the checkbox follows the user; polling the friends list through the API waits
        // until the backend holds exactly one friend.
        row.findViewById(R.id.chkSelected).performClick();
        Host.idle(50);
        Host.waitFor(() -> {
            ch.cyviren.cyviren.rest.entities.response.GetFriendsResponse friends = call((api, cb) -> api.retreiveFriends(cb));
            return friends.getFriends().size() == 1;
        });
        // Once the user is followed, the row's checkbox has no click listener left, so the follow
        // can't be sent again.
        assertFalse(search.rvResults.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.chkSelected).hasOnClickListeners());
    }

    @Test
    public void aQueryWithoutMatchesShowsTheEmptyView() throws Exception {
        signUp("Carl Public");
        signUp("Ada Lovelace");
        SearchUsers search = openSearch();
        // the clear action works before any answer has built the list
        search.etSearch.setText("car");
        // The refresh menu item must empty the query even while mAdapter is still null.
        shadowOf(search).clickMenuItem(R.id.menu_empty_action_refresh);
        assertEquals("", search.etSearch.getText().toString());
        type(search, "nobody-like-this");
        Host.waitFor(() -> search.empty.getVisibility() == View.VISIBLE);
        // mAdapter may still be null when no answer has built it; that counts as zero rows.
        assertEquals(0, search.mAdapter == null ? 0 : search.mAdapter.getItemCount());
    }
}
