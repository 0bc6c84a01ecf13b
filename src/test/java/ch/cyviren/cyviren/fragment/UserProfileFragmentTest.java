/*
 * Robolectric tests of the signed-in user's own profile screen, its posts tab and its saves tab.
 * Each test first seeds accounts, places, saves, notes and follows on a freshly started backend
 * through the ProfilesScenario helpers, then opens the drawer as whoever signed in last. The tests
 * drive the real views and then check counts, adapters, started intents, the clipboard and toasts.
 * Loads arrive asynchronously, so assertions wait on Host.waitFor or follow a Host.idle.
 */
package ch.cyviren.cyviren.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.rest.entities.Profile;
import ch.cyviren.cyviren.ui.Category;
import ch.cyviren.cyviren.ui.DrawerActivity;
import ch.cyviren.cyviren.ui.FilterCity;
import ch.cyviren.cyviren.ui.Followers;
import ch.cyviren.cyviren.ui.FriendInfo;
import ch.cyviren.cyviren.ui.PlaceMain;
import ch.cyviren.cyviren.ui.SettingsAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import ch.cyviren.backend.Backend;

import static ch.cyviren.cyviren.host.ProfilesScenario.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The own profile reached through Drawer → Profile, with its posts and saves
 * tabs, on data the app first creates on the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileFragmentTest {

    /**
     * Replaced before every test, so no test sees another test's users or posts.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Host.startBackend();
    }

    @After
    public void tearDown() {
        // closeAll runs before the backend stops.
        closeAll();
        backend.stop();
    }

    /**
     * Selects the drawer's profile section, then finds the fragment by the tag that is the string
     * form of PROFILE_ID; if no fragment carries that tag, the cast yields null.
     */
    private UserProfileFragment openProfile(DrawerActivity drawer) throws Exception {
        openSection(drawer, DrawerActivity.PROFILE_ID);
        return (UserProfileFragment) drawer.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(DrawerActivity.PROFILE_ID));
    }

    /**
     * performClick runs the listener at once; the short Host.idle lets work posted by that
     * listener run before the caller asserts.
     */
    private static void click(View view) throws Exception {
        view.performClick();
        Host.idle(50);
    }

    @Test
    public void ownProfileShowsCountsAndOpensSettingsInfoFollowersAndShare() throws Exception {
        // The order of the seeding sets the counts checked below: Ada, public, saves one place and
        // posts one note, and Bob follows her, giving 1 follower, 1 post and 1 save; the final
        // signIn makes Ada the user the drawer opens as.
        signUp("Bob Follower");
        String ada = signUpPublic("Ada Lovelace");
        String place = createPlace("Cafe Analytical", "cafe");
        save(place);
        postNote(place, "first note");
        signIn("Bob Follower");
        follow(ada);
        signIn("Ada Lovelace");

        DrawerActivity drawer = startSignedIn();
        UserProfileFragment profile = openProfile(drawer);
        // The counts load asynchronously, so the test waits on the follower count before it reads
        // the post and save counts.
        Host.waitFor(() -> "1".contentEquals(profile.tvFollowerNumber.getText()));
        assertEquals("1", profile.tvPostNumber.getText().toString());
        assertEquals("1", profile.tvSavedNumber.getText().toString());
        assertEquals("Ada Lovelace", profile.toolbar.getTitle().toString());

        // The shadow keeps started intents in a queue and each getNextStartedActivity takes one,
        // so every click is checked before the next one.
        ShadowActivity shadow = shadowOf(drawer);
        click(profile.btnProfileMain);
        assertEquals(SettingsAccount.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        click(profile.ivAvatar);
        assertEquals(FriendInfo.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The view with this numeric id opens Followers for the shown user, whose id travels in
        // the user_id extra.
        click(profile.getView().findViewById(2131689792));
        Intent followers = shadow.getNextStartedActivity();
        assertEquals(Followers.class.getName(), followers.getComponent().getClassName());
        assertEquals(ada, followers.getStringExtra("user_id"));

        // These two views move the pager to page 1 and back to page 0.
        click(profile.getView().findViewById(2131689795));
        assertEquals(1, profile.viewPager.getCurrentItem());
        click(profile.getView().findViewById(2131689789));
        assertEquals(0, profile.viewPager.getCurrentItem());

        // The menu item is run by its id directly, without opening the toolbar's overflow.
        profile.toolbar.getMenu().performIdentifierAction(R.id.action_share_url_send, 0);
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(profile.getUser().getHashUrl(), share.getStringExtra(Intent.EXTRA_TEXT));
        // Guards the equality above, which would also hold if both the URL and the extra were
        // empty.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).length() > 0);

        // Copy puts the same hash URL on the clipboard as plain text and shows the share_url_copy
        // toast.
        profile.toolbar.getMenu().performIdentifierAction(R.id.action_share_url_copy, 0);
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                drawer.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(profile.getUser().getHashUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(drawer.getString(R.string.share_url_copy), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void friendInfoShowsDescriptionAndOpensTheWebsiteWithAScheme() throws Exception {
        // After this update, the website is stored without a scheme, as "ada.example.org".
        signUp("Ada Lovelace");
        Profile me = new Profile();
        me.name = "Ada Lovelace";
        me.description = "Poet of numbers";
        me.websiteUrl = "ada.example.org";
        ch.cyviren.cyviren.host.ProfilesScenario.<String>call((api, cb) -> api.updateProfile(me, cb));

        DrawerActivity drawer = startSignedIn();
        UserProfileFragment profile = openProfile(drawer);
        // The screen's user must carry the updated website before the avatar opens FriendInfo, or
        // the info screen would show stale data.
        Host.waitFor(() -> profile.getUser().getWebsiteUrl() != null);
        click(profile.ivAvatar);
        // follow is given the intent recorded from the avatar click and returns the started
        // FriendInfo screen for inspection.
        FriendInfo info = follow(shadowOf(drawer).getNextStartedActivity(), FriendInfo.class);

        assertEquals("Poet of numbers", ((TextView) info.findViewById(R.id.tvDescriptionBody)).getText().toString());
        info.findViewById(R.id.tvWebsiteUrl).performClick();
        Intent browser = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://ada.example.org", browser.getDataString());
    }

    /**
     * Searches the profile's child fragments for the posts page; it fails with an AssertionError
     * if the pager has not created that page.
     */
    private UserPostsFragment postsTab(UserProfileFragment profile) {
        for (android.support.v4.app.Fragment f : profile.getChildFragmentManager().getFragments()) {
            if (f instanceof UserPostsFragment) return (UserPostsFragment) f;
        }
        throw new AssertionError("no posts tab");
    }

    private UserCategoriesFragment savesTab(UserProfileFragment profile) {
        for (android.support.v4.app.Fragment f : profile.getChildFragmentManager().getFragments()) {
            if (f instanceof UserCategoriesFragment) return (UserCategoriesFragment) f;
        }
        throw new AssertionError("no saves tab");
    }

    @Test
    public void postsTabPagesByTenAndLikesANote() throws Exception {
        signUp("Ada Lovelace");
        String place = createPlace("Cafe Analytical", "cafe");
        for (int i = 1; i <= 12; i++) {
            postNote(place, "note " + i);
        }
        DrawerActivity drawer = startSignedIn();
        UserPostsFragment posts = postsTab(openProfile(drawer));
        // The adapter stays null until the first page has arrived.
        Host.waitFor(() -> posts.mAdapter != null);
        int firstPage = countEvents(posts);
        assertEquals(10, firstPage);

        // A scroll far past the list's height reaches its end, which starts the load of the next
        // page.
        posts.rvList.scrollBy(0, 100000);
        Host.waitFor(() -> countEvents(posts) == 12);

        // findViewHolderForAdapterPosition returns null for rows that are not bound, so the list
        // is scrolled back to the top and idled first.
        posts.rvList.scrollToPosition(0);
        Host.idle(100);
        RecyclerView.ViewHolder first = posts.rvList.findViewHolderForAdapterPosition(0);
        click(first.itemView.findViewById(R.id.btLike));
        // The like is written to item 0's event only after the backend answers, hence the wait.
        Host.waitFor(() -> posts.mAdapter.getItem(0).getEvent().isLiked());
    }

    @Test
    public void aDeletedPostIsRemovedOnTheBackendWhenItsSnackbarCloses() throws Exception {
        signUp("Ada Lovelace");
        String place = createPlace("Cafe Analytical", "cafe");
        postNote(place, "keep");
        postNote(place, "remove");
        DrawerActivity drawer = startSignedIn();
        UserProfileFragment profile = openProfile(drawer);
        UserPostsFragment posts = postsTab(profile);
        Host.waitFor(() -> posts.mAdapter != null && countEvents(posts) == 2
                && "2".contentEquals(profile.tvPostNumber.getText()));

        // What the post's overflow menu "delete" item calls on the adapter.
        posts.mAdapter.deleteEvent(posts.mAdapter.getItem(0).getEvent(), 0);
        assertEquals(1, countEvents(posts));
        // The header still reads 2 because the snackbar is still open.
        assertEquals("2", profile.tvPostNumber.getText().toString());
        // Advances the main looper's clock by five seconds so the snackbar times out and the
        // backend delete is sent.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        Host.waitFor(() -> "1".contentEquals(profile.tvPostNumber.getText()));
    }

    /**
     * Counts only items that hold an event; null items and items without an event are skipped, so
     * any extra adapter rows do not change the count.
     */
    private static int countEvents(UserPostsFragment posts) {
        int n = 0;
        for (int i = 0; i < posts.mAdapter.getItemCount(); i++) {
            if (posts.mAdapter.getItem(i) != null && posts.mAdapter.getItem(i).getEvent() != null) n++;
        }
        return n;
    }

    @Test
    public void postsTabShowsTheEmptyStateWithoutNotes() throws Exception {
        signUp("Ada Lovelace");
        DrawerActivity drawer = startSignedIn();
        UserPostsFragment posts = postsTab(openProfile(drawer));
        Host.waitFor(() -> posts.mAdapter != null);
        // With no notes, the adapter holds exactly one item, and that item's type is 6.
        assertEquals(1, posts.mAdapter.getItemCount());
        assertEquals(6, posts.mAdapter.getItem(0).getType());
    }

    @Test
    public void savesTabGroupsByCategoryAndReloadsFilteredByTheCityFilterCityReturns() throws Exception {
        signUp("Ada Lovelace");
        save(createPlace("Cafe Analytical", "cafe"));
        save(createPlace("Bar Difference", "bar"));
        save(createPlace("Musee Engine", "museum", "ch-geneva"));
        DrawerActivity drawer = startSignedIn();
        UserProfileFragment profile = openProfile(drawer);
        // The view that moved the pager to page 1 in the first test opens the saves tab here.
        click(profile.getView().findViewById(2131689795));
        UserCategoriesFragment saves = savesTab(profile);
        Host.waitFor(() -> saves.list.size() == 2);
        assertEquals(2, saves.list.get(0).getNumMems());

        saves.rvList.scrollToPosition(0);
        Host.idle(100);
        // Row 0 of the saves list carries the filter control, which starts FilterCity for a
        // result.
        click(saves.rvList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlFilter));
        ShadowActivity.IntentForResult request = shadowOf(drawer).getNextStartedActivityForResult();
        FilterCity filter = follow(request.intent, FilterCity.class);
        RecyclerView cities = (RecyclerView) filter.findViewById(R.id.rvResults);
        // Iteration needs at least two cities and a bound first row; rows further down are bound
        // by scrolling inside the loop.
        Host.waitFor(() -> cities.getAdapter().getItemCount() >= 2 && cities.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder geneva = null;
        // Collects each row's title, or "-" for a row that could not be bound, as the failure
        // message if no Geneva row is found.
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < cities.getAdapter().getItemCount(); i++) {
            cities.scrollToPosition(i);
            Host.idle(50);
            RecyclerView.ViewHolder row = cities.findViewHolderForAdapterPosition(i);
            TextView title = row == null ? null : (TextView) row.itemView.findViewById(R.id.tvName);
            shown.append(title == null ? "-" : title.getText()).append(';');
            if (title != null && title.getText().toString().contains("Geneva")) geneva = row;
        }
        assertTrue(shown.toString(), geneva != null);
        click(geneva.itemView);
        // Picking a city finishes FilterCity with its result set.
        assertTrue(filter.isFinishing());

        // Robolectric does not pass a result back by itself, so the filter's result code and
        // intent are handed to the drawer under the original request intent.
        shadowOf(drawer).receiveResult(request.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        Host.waitFor(() -> saves.list.size() == 1);
        assertEquals(1, saves.list.get(0).getNumMems());

        // Row 0 holds the filter control, so the first category row is at adapter position 1.
        click(saves.rvList.findViewHolderForAdapterPosition(1).itemView);
        Category category = follow(shadowOf(drawer).getNextStartedActivity(), Category.class);
        RecyclerView places = (RecyclerView) category.findViewById(R.id.rv_list);
        Host.waitFor(() -> places.getAdapter() != null && places.findViewHolderForAdapterPosition(0) != null);
        click(places.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cvPlace));
        assertEquals(PlaceMain.class.getName(), shadowOf(category).getNextStartedActivity().getComponent().getClassName());
    }
}
