/*
 * Drives the signed-in Home screen under Robolectric against a freshly started backend, checking
 * the feed's first row, the place carousel, and the friend suggestions block. Each test creates
 * places, notes or accounts through the app's API, launches Home with or without a device
 * location, then waits on the main looper until the views show the expected state. Lists are
 * measured and laid out by hand before their holders are read, so queued changes are bound before
 * the assertions. Helpers at the end find the carousel holder, its cards, the suggestions row and
 * the filter chips.
 */
package ch.cyviren.cyviren.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.viewholders.AroundVH;
import ch.cyviren.cyviren.event.BeaconFound;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.mvp.model.FeedItemModel;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.adapter.viewholders.SuggestionsVH;
import ch.cyviren.cyviren.fragment.FriendsFragment;
import ch.cyviren.cyviren.fragment.HomeFragment;
import ch.cyviren.cyviren.rest.entities.User;
import ch.cyviren.cyviren.rest.entities.response.GetUsersResponse;
import ch.cyviren.cyviren.service.DataSingleton;
import ch.cyviren.cyviren.ui.DrawerActivity;
import ch.cyviren.cyviren.ui.FilterSearch;
import ch.cyviren.cyviren.ui.FriendProfile;
import ch.cyviren.cyviren.ui.PlaceMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ch.cyviren.backend.Backend;
import de.greenrobot.event.EventBus;

import static ch.cyviren.cyviren.host.HomeScenario.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Row 0 of the Home feed: the nearby carousel, its paging, beacon card and filter. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdapterTest {

    /**
     * Started in setUp and stopped in tearDown, after the open activities are closed.
     */
    Backend backend;

    @Before
    public void setUp() throws Exception {
        freshProcess();
        backend = start();
        // Each test begins with this one signed-up account, made only after the backend is
        // running.
        Host.signUp("Ada Lovelace", "ada@example.org", "analytical");
    }

    @After
    public void tearDown() {
        // Activities are closed first and the backend last, the reverse of setUp.
        closeAll();
        backend.stop();
    }

    @Test
    public void theCarouselShowsPlacesAroundTheDeviceAndACardOpensThePlace() throws Exception {
        createPlace("Café Romand");
        Activity activity = launchLocated();
        waitForCards(activity, 1);

        AroundVH carousel = carousel(activity);
        // With a device location the carousel hides its enable-location button and shows the
        // filter icon instead.
        assertEquals(View.GONE, carousel.btEnableLoc.getVisibility());
        assertEquals(View.VISIBLE, carousel.ivFilterHome.getVisibility());
        List<AroundAdapter.AroundHolder> cards = cards(carousel);
        assertEquals("Café Romand", cards.get(0).tvCoverName.getText().toString());

        // Tapping a card must start PlaceMain with the tapped place as a Serializable extra under
        // Object_place.
        click(cards.get(0).cvPlace);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaceMain.class.getName(), next.getComponent().getClassName());
        assertEquals("Café Romand", ((Place) next.getSerializableExtra("Object_place")).getName());
    }

    @Test
    public void withoutLocationTheCarouselOffersToEnableItAndStillListsPlaces() throws Exception {
        createPlace("Café Romand");
        Activity activity = launchSignedIn();
        waitForCards(activity, 1);

        AroundVH carousel = carousel(activity);
        // Without a location the button and the filter icon swap visibility, and the title is the
        // location title, yet places are still listed.
        assertEquals(View.VISIBLE, carousel.btEnableLoc.getVisibility());
        assertEquals(View.GONE, carousel.ivFilterHome.getVisibility());
        assertEquals(activity.getString(R.string.home_title_loc), carousel.tvTitle.getText().toString());
        assertEquals(1, cards(carousel).size());

        locateDevice();
        click(carousel.btEnableLoc);
        locateDevice();
        // Using the button rebuilds the carousel, so it is looked up again through
        // carousel(activity) instead of reusing the old holder.
        Host.waitFor(() -> carousel(activity).btEnableLoc.getVisibility() == View.GONE);
        assertEquals(1, cards(carousel(activity)).size());
    }

    @Test
    public void theCarouselPagesSidewaysPastEightPlacesAndStopsAtTheLast() throws Exception {
        for (int i = 1; i <= 10; i++) {
            createPlace("Place " + i);
        }
        Activity activity = launchLocated();
        waitForCards(activity, 8);
        AroundVH carousel = carousel(activity);
        // The first page holds 8 of the 10 places; the other 2 only arrive after scrolling to the
        // end.
        assertEquals(8, carousel.rvAround.getAdapter().getItemCount());

        for (int i = 0; i < 3; i++) {
            // A 100000 pixel scroll is far past any end, so each pass reaches the last card; three
            // passes with settle give a page load time to answer.
            carousel.rvAround.scrollBy(100000, 0);
            settle();
        }
        Host.waitFor(() -> cards(carousel(activity)).size() == 10);
        // The extra idle lets any further page request finish, so a count still at 10 shows paging
        // stops at the last place.
        Host.idle(300);
        assertEquals(10, cards(carousel(activity)).size());
    }

    @Test
    public void aRecycledCardOfAPlaceWithoutSaversOpensNoSaversList() throws Exception {
        Place saved = createPlace("Place 1");
        for (int i = 2; i <= 6; i++) {
            createPlace("Place " + i);
        }
        // Saved through the API before launch, so Place 1 is the only place with a saver when the
        // carousel loads.
        call((retrofit.Callback<String> cb) -> api().savePlace(saved.getId(), cb));
        Activity activity = launchLocated();
        Host.waitFor(() -> carousel(activity).rvAround.getAdapter().getItemCount() == 6);
        RecyclerView rv = carousel(activity).rvAround;
        AroundAdapter.AroundHolder first = (AroundAdapter.AroundHolder) rv.findViewHolderForAdapterPosition(0);
        assertEquals("Place 1", first.tvCoverName.getText().toString());

        // Scrolled card by card (the screen shows about one) until that holder shows a later place.
        for (int i = 0; i < 5 && (first.getAdapterPosition() <= 0 || first.itemView.getParent() != rv); i++) {
            // Each pass scrolls 252 pixels and re-lays the list at 320 by 1000 so recycled holders
            // are rebound; the loop ends once the kept holder is attached at a position above 0,
            // or after 5 passes.
            rv.scrollBy(252, 0);
            settle();
            rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 320, 1000);
        }
        assertTrue(first.getAdapterPosition() > 0);
        // Cards follow the creation order, so the holder at position 3 must show Place 4.
        assertEquals("Place " + (first.getAdapterPosition() + 1), first.tvCoverName.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The footer now belongs to a place without savers, so a tap on it must start nothing.
        click(first.rlFooterSavers);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aBeaconPlaceIsPutFirst() throws Exception {
        createPlace("Café Romand");
        Place beacon = createPlace("Beacon Bar");
        Activity activity = launchLocated();
        waitForCards(activity, 2);

        // Posted on the default EventBus; the beacon place becomes the first card while the count
        // stays 2, so it is moved, not added a second time.
        EventBus.getDefault().post(new BeaconFound(beacon));
        settle();

        List<AroundAdapter.AroundHolder> cards = cards(carousel(activity));
        assertEquals("Beacon Bar", cards.get(0).tvCoverName.getText().toString());
        assertEquals(2, cards.size());
    }

    @Test
    public void theFilterNarrowsTheCarouselAndTheCloseIconClearsIt() throws Exception {
        createPlace("Café Romand");
        createPlace("Musée Romand", "museum");
        Activity activity = launchLocated();
        waitForCards(activity, 2);

        // The filter icon opens FilterSearch for a result with request code 564; Robolectric does
        // not deliver results itself, so receiveResult hands FilterSearch's result back by hand.
        click(carousel(activity).ivFilterHome);
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FilterSearch.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(564, forResult.requestCode);
        Activity filter = Robolectric.buildActivity(FilterSearch.class, forResult.intent).setup().get();
        // Picking the Culture chip and pressing the action button must finish FilterSearch with
        // its result.
        click(chip(filter, "Culture"));
        click(filter.findViewById(R.id.btAction));
        assertTrue(filter.isFinishing());
        shadowOf(activity).receiveResult(forResult.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

        // Only the museum place passes the Culture filter, and the title then names the filter.
        Host.waitFor(() -> cards(carousel(activity)).size() == 1);
        assertEquals("Musée Romand", cards(carousel(activity)).get(0).tvCoverName.getText().toString());
        assertTrue(carousel(activity).tvTitle.getText().toString().contains("Culture"));

        // With a filter on, the same icon clears it: both places return and the title goes back to
        // the overlay text.
        click(carousel(activity).ivFilterHome);
        Host.waitFor(() -> cards(carousel(activity)).size() == 2);
        assertEquals(activity.getString(R.string.home_title_filter_overlay), carousel(activity).tvTitle.getText().toString());
    }

    @Test
    public void theSuggestionsBlockOpensAProfileFollowsAndMoreOpensFriends() throws Exception {
        // Each sign-up leaves that new account signed in, so the first account is signed in again
        // before its note is posted.
        signUpPublic("Bob Builder", "bob@example.org", "builder12");
        signUpPublic("Cleo Patra", "cleo@example.org", "pyramids1");
        signUpPublic("Dan Brown", "dan@example.org", "davinci12");
        signIn("ada@example.org", "analytical");
        postNote(createPlace("Café Romand").getId(), "Great fondue");
        Activity activity = launchSignedIn();
        FeedAdapter adapter = (FeedAdapter) feed(activity).getAdapter();
        // The first load (feed and suggestions) is in before the refresh, and the refreshed feed
        // before the block is used: a feed answer coming later would rebuild the block, or drop it
        // when the first load's answer had already inserted it after the refresh began.
        Host.waitFor(() -> DataSingleton.getFriendSuggestions() != null && adapter.getItemCount() > 2);
        // Row 1 is kept so the refresh is recognised by row 1 becoming a different object.
        FeedItemModel firstLoad = adapter.getItem(1);
        HomeFragment home = (HomeFragment) ((DrawerActivity) activity).getSupportFragmentManager().findFragmentByTag("0");
        home.onRefresh();
        Host.waitFor(() -> adapter.getItem(1) != firstLoad && suggestionsRow(adapter) > 0);

        SuggestionsVH block = (SuggestionsVH) holder(feed(activity), suggestionsRow(adapter));
        assertEquals(View.VISIBLE, block.btMore.getVisibility());
        FriendSuggestionsHomeAdapter.VHItem first = suggestion(block, 0);
        String name = first.tvName.getText().toString();

        // Tapping a suggestion must open FriendProfile.
        click(first.container);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(FriendProfile.class.getName(), profile.getComponent().getClassName());

        // The row is taken again as now shown, after the profile was opened.
        SuggestionsVH shown = (SuggestionsVH) holder(feed(activity), suggestionsRow(adapter));
        FriendSuggestionsHomeAdapter.VHItem row = suggestion(shown, 0);
        assertEquals(name, row.tvName.getText().toString());
        // Before the follow the button reads FOLLOW.
        assertEquals("FOLLOW", row.chkSelected.getText().toString());
        row.chkSelected.performClick();
        // The row shows "Requested" at once; the server's answer waits on the main looper.
        FriendSuggestionsHomeAdapter.VHItem requested = suggestion(shown, 0);
        assertEquals(name, requested.tvName.getText().toString());
        assertEquals("REQUESTED", requested.chkSelected.getText().toString());
        // The requested row loses its click listener, so a second tap sends nothing more.
        assertFalse(requested.chkSelected.hasOnClickListeners());
        // Once the server accepts, the row leaves.
        Host.waitFor(() -> !name.equals(suggestion(shown, 0).tvName.getText().toString()));
        // The followed user leaves the list, 2 suggestions remain, and the new first row still
        // reads FOLLOW.
        assertEquals(2, shown.rvFriendSugg.getAdapter().getItemCount());
        assertEquals("FOLLOW", suggestion(shown, 0).chkSelected.getText().toString());
        // The follow is checked on the backend too: the followers count is read through the API
        // until it is 1.
        Host.waitFor(() -> followers(name) == 1);

        // More switches the drawer to the fragment tagged 2, which must be FriendsFragment.
        click(shown.btMore);
        Host.waitFor(() -> ((DrawerActivity) activity).getSupportFragmentManager().findFragmentByTag("2") instanceof FriendsFragment);
    }

    /** Another account, made public through the app's privacy setting call, as the suggestions list public users. */
    static void signUpPublic(String name, String email, String password) throws Exception {
        Host.signUp(name, email, password);
        // becomePublic acts on the account just signed up, as signUp leaves it signed in.
        call((retrofit.Callback<String> cb) -> api().becomePublic(cb));
    }

    static int suggestionsRow(FeedAdapter adapter) {
        // Starts at 1, past the carousel, and returns the first row whose item has type 3, the
        // suggestions block, or -1 while none is in; null items are skipped.
        for (int i = 1; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) != null && adapter.getItem(i).getType() == 3) return i;
        }
        return -1;
    }

    /**
     * The suggestion row at that position, after a layout pass. The list has a fixed size, so a
     * changed row is only queued for the next frame; requestLayout makes this pass rebind it.
     */
    static FriendSuggestionsHomeAdapter.VHItem suggestion(SuggestionsVH block, int position) {
        RecyclerView rv = block.rvFriendSugg;
        rv.requestLayout();
        // 480 by 4000 pixels lays out every suggestion row, as findViewHolderForAdapterPosition
        // returns null for a row that is not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return (FriendSuggestionsHomeAdapter.VHItem) rv.findViewHolderForAdapterPosition(position);
    }

    /** How many followers the backend counts for the user of that name (found by user search). */
    static int followers(String name) throws Exception {
        GetUsersResponse found = call(cb -> api().retrieveUsers(name, null, "5", cb));
        // The first search hit is used, so each test account needs a distinct name.
        String id = found.getUsers().get(0).getId();
        return call((retrofit.Callback<User> cb) -> api().retrieveUser(id, cb)).getNumFollowers();
    }

    // ---------------------------------------------------------------- helpers

    static AroundVH carousel(Activity activity) throws Exception {
        RecyclerView rv = feed(activity);
        // Row 0 is ready once it is an AroundVH whose progress indicator is hidden and whose inner
        // list has an adapter; before that no cards can be read.
        Host.waitFor(() -> {
            RecyclerView.ViewHolder vh = holder(rv, 0);
            return vh instanceof AroundVH && ((AroundVH) vh).progress.getVisibility() != View.VISIBLE
                    && ((AroundVH) vh).rvAround.getAdapter() != null;
        });
        return (AroundVH) holder(rv, 0);
    }

    static void waitForCards(Activity activity, int count) throws Exception {
        // The count must match exactly, so a carousel with more or fewer cards keeps the wait
        // going.
        Host.waitFor(() -> cards(carousel(activity)).size() == count);
    }

    /** The carousel's cards, laid out wide enough that all are shown. */
    static List<AroundAdapter.AroundHolder> cards(AroundVH carousel) {
        RecyclerView rv = carousel.rvAround;
        // At 100000 pixels wide every card in these tests is a laid-out child; only laid-out
        // children are collected below.
        rv.measure(View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 100000, 1000);
        List<AroundAdapter.AroundHolder> cards = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            RecyclerView.ViewHolder vh = rv.getChildViewHolder(rv.getChildAt(i));
            // Children with other holder types are skipped.
            if (vh instanceof AroundAdapter.AroundHolder) cards.add((AroundAdapter.AroundHolder) vh);
        }
        return cards;
    }

    static View chip(Activity filter, String name) {
        // A chip is matched by its exact text; with no match the test fails with an AssertionError
        // naming the chip.
        ViewGroup picker = (ViewGroup) filter.findViewById(R.id.collectionListCategory);
        for (int i = 0; i < picker.getChildCount(); i++) {
            View chip = picker.getChildAt(i);
            if (chip instanceof TextView && name.equals(((TextView) chip).getText().toString())) return chip;
        }
        throw new AssertionError("no chip " + name);
    }
}
