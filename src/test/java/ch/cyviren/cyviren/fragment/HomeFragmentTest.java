/*
 * Drives the home feed of DrawerActivity under Robolectric against a local backend that is started
 * fresh for each test, and checks both what the feed renders and what its buttons change in the
 * adapter and on the server. Each test seeds data through the HomeScenario API helpers, launches
 * the app as the signed-in user and waits for the first feed load with waitForFeed. It then finds
 * cards by item type rather than by position and acts on their view holders. The helpers at the
 * end locate rows, collect event ids, scroll, read the snackbar, drive the card overflow popup and
 * query the server directly, so the app's state can be compared with the backend's.
 */
package ch.cyviren.cyviren.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.FeedAdapter;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.adapter.viewholders.PlaceNoteVH;
import ch.cyviren.cyviren.adapter.viewholders.PlaceVH;
import ch.cyviren.cyviren.cache.EventCache;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.host.PlaceScenario;
import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.mvp.model.FeedItemModel;
import ch.cyviren.cyviren.rest.entities.Event;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.response.GetEventsResponse;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.ui.DrawerActivity;
import ch.cyviren.cyviren.ui.onboarding.Intro;
import ch.cyviren.cyviren.ui.Polaroid;
import ch.cyviren.cyviren.ui.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ch.cyviren.backend.Backend;

import static android.os.Looper.getMainLooper;
import static ch.cyviren.cyviren.host.HomeScenario.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Home section of DrawerActivity: feed, paging, tips, save, like, delete, search. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Item type codes compared against FeedItemModel.getType() in rowOf and count, so a test finds
     * a note card, a created-place card or a tip by its type wherever the feed placed it.
     */
    private static final int TIP = 4, NOTE = 5, CREATED_PLACE = 1;

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server with no data left
     * from an earlier test.
     */
    Backend backend;

    @Before
    public void setUp() throws Exception {
        // Starts the server, resets process state, then registers the user that every test acts
        // as; launchSignedIn later opens the app as this user.
        backend = start();
        freshProcess();
        Host.signUp("Ada Lovelace", "ada@example.org", "analytical");
    }

    @After
    public void tearDown() {
        // Everything the test opened is closed before the server stops.
        closeAll();
        backend.stop();
    }

    @Test
    public void homeShowsTheUsersNotesPlacesAndTips() throws Exception {
        Place place = createPlace("Café Romand");
        postNote(place.getId(), "Great fondue");

        // A signed-in launch is expected to land on the drawer screen rather than onboarding.
        Activity activity = launchSignedIn();
        assertTrue(activity instanceof DrawerActivity);
        FeedAdapter adapter = waitForFeed(activity);

        // holder returns the bound view holder for the row, so the assertions read the text the
        // adapter actually bound.
        PlaceNoteVH note = (PlaceNoteVH) holder(feed(activity), rowOf(adapter, NOTE));
        assertEquals("Great fondue", note.tvNoteComment.getText().toString());
        assertEquals("Café Romand", note.tvPlaceName.getText().toString());
        // The note header shows the name given at sign-up in setUp.
        assertEquals("Ada Lovelace", note.tvHeaderInfos.getText().toString());
        PlaceVH created = (PlaceVH) holder(feed(activity), rowOf(adapter, CREATED_PLACE));
        assertEquals("Café Romand", created.tvCoverName.getText().toString());
        // rowOf returns -1 when no row matches and scans only from position 1, so a value above 0
        // means at least one tip card is present.
        assertTrue(rowOf(adapter, TIP) > 0);
    }

    @Test
    public void gotItHidesATipForGoodAndPullToRefreshKeepsItHidden() throws Exception {
        postNote(createPlace("Café Romand").getId(), "Great fondue");
        Activity activity = launchSignedIn();
        FeedAdapter adapter = waitForFeed(activity);
        // The tips are counted before dismissing one, so the test can expect exactly one fewer
        // afterwards.
        int tips = count(adapter, TIP);

        FeedAdapter.TipVH tip = (FeedAdapter.TipVH) holder(feed(activity), rowOf(adapter, TIP));
        click(tip.itemView.findViewById(R.id.btGotit));
        assertEquals(tips - 1, count(adapter, TIP));

        // The note item is kept by reference; after the refresh the adapter holds a new object,
        // and the != identity check below is how the wait knows the reload has finished.
        FeedItemModel before = adapter.getItem(rowOf(adapter, NOTE));
        home(activity).onRefresh();
        Host.waitFor(() -> rowOf(adapter, NOTE) > 0 && adapter.getItem(rowOf(adapter, NOTE)) != before);
        // The dismissed tip must stay gone after data reloaded from the server, so the dismissal
        // is stored on the client.
        assertEquals(tips - 1, count(adapter, TIP));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOf15AndStopsAtTheLast() throws Exception {
        Place place = createPlace("Café Romand");
        // The 16 notes and the created-place event make 17 events, which the first page of 15 and
        // a second page of 2 should cover.
        for (int i = 1; i <= 16; i++) {
            postNote(place.getId(), "note " + i);
        }
        Activity activity = launchSignedIn();
        FeedAdapter adapter = waitForFeed(activity);
        // events counts only items that carry an event, so tip cards don't affect the 15.
        assertEquals(15, events(adapter).size());

        scrollToEnd(feed(activity));
        Host.waitFor(() -> events(adapter).size() == 17);
        // A second scroll at the last page must not fetch again; the 500 ms idle gives any stray
        // request time to land before the asserts.
        scrollToEnd(feed(activity));
        Host.idle(500);

        List<String> ids = events(adapter);
        assertEquals(17, ids.size());
        // A set as large as the list proves that no event was appended twice across the pages.
        assertEquals(17, new java.util.HashSet<>(ids).size());
        // A null next cursor on the presenter means it treats the second page as the last.
        assertNull(home(activity).feedPresenter.next);
    }

    @Test
    public void theCurlSavesAndUnsavesThePlaceOnTheBackend() throws Exception {
        Place place = createPlace("Café Romand");
        postNote(place.getId(), "Great fondue");
        Activity activity = launchSignedIn();
        FeedAdapter adapter = waitForFeed(activity);
        int row = rowOf(adapter, NOTE);

        // The curl toggles saving the place; the snackbar text is the sign that the server call
        // returned.
        click(((PlaceNoteVH) holder(feed(activity), row)).vPaperCurl);
        Host.waitFor(() -> "Café Romand saved".equals(snackbarText(activity)));
        assertTrue(adapter.getItem(row).getEvent().getPlace().getIsMem());
        // getNumMems on the server's copy counts saves, so 1 shows the save reached the backend
        // and not only the card.
        assertEquals(1, placeOnBackend(place.getId()).getNumMems());

        click(((PlaceNoteVH) holder(feed(activity), row)).vPaperCurl);
        Host.waitFor(() -> "Café Romand removed from your saves".equals(snackbarText(activity)));
        assertFalse(adapter.getItem(row).getEvent().getPlace().getIsMem());
        assertEquals(0, placeOnBackend(place.getId()).getNumMems());
    }

    @Test
    public void aSaveFromACardIsLoggedAsASaveAndAnUnsaveAsADelete() throws Exception {
        Place place = createPlace("Café Romand");
        postNote(place.getId(), "Great fondue");
        Activity activity = launchSignedIn();
        FeedAdapter adapter = waitForFeed(activity);

        click(((PlaceNoteVH) holder(feed(activity), rowOf(adapter, NOTE))).vPaperCurl);
        Host.waitFor(() -> "Café Romand saved".equals(snackbarText(activity)));
        // The save from a note card is expected to be logged under the note-card action name.
        assertEquals("feed_memory_bookmark_save", lastBookmarkAction());

        // The created-place card shows the same place, which is now saved, so this tap unsaves it
        // and must log a delete under that card's own name.
        click(((PlaceVH) holder(feed(activity), rowOf(adapter, CREATED_PLACE))).vPaperCurl);
        Host.waitFor(() -> "Café Romand removed from your saves".equals(snackbarText(activity)));
        assertEquals("feed_created_bookmark_delete", lastBookmarkAction());
    }

    @Test
    public void theHeartLikesAndUnlikesTheNoteAndTheCacheKeepsIt() throws Exception {
        Place place = createPlace("Café Romand");
        Event posted = postNote(place.getId(), "Great fondue");
        Activity activity = launchSignedIn();
        FeedAdapter adapter = waitForFeed(activity);
        int row = rowOf(adapter, NOTE);

        // One tap should update three places: the adapter's model, the server's like count and the
        // EventCache entry.
        click(((PlaceNoteVH) holder(feed(activity), row)).btLike);
        Host.waitFor(() -> eventOnBackend(posted.getId()).getNumLikes() == 1);
        assertTrue(adapter.getItem(row).getEvent().isLiked());
        assertTrue(EventCache.find(posted.getId()).isLiked());
        assertEquals(1, EventCache.find(posted.getId()).getNumLikes());

        click(((PlaceNoteVH) holder(feed(activity), row)).btLike);
        // Waiting on the server's count comes first so that the cache check below runs after the
        // unlike has completed.
        Host.waitFor(() -> eventOnBackend(posted.getId()).getNumLikes() == 0);
        assertFalse(EventCache.find(posted.getId()).isLiked());
    }

    @Test
    public void deletingANoteHidesItUndoBringsItBackAndDismissDeletesOnTheBackend() throws Exception {
        Place place = createPlace("Café Romand");
        Event posted = postNote(place.getId(), "Great fondue");
        Activity activity = launchSignedIn();
        FeedAdapter adapter = waitForFeed(activity);
        int row = rowOf(adapter, NOTE);

        // Delete only hides the item and offers undo in the snackbar; nothing is sent to the
        // server yet.
        chooseFromOverflow(activity, row, R.id.popup_delete_post);
        assertFalse(adapter.getItem(row).isVisible());
        assertEquals("Post deleted", snackbarText(activity));
        click(activity.findViewById(android.support.design.R.id.snackbar_action));
        assertTrue(adapter.getItem(row).isVisible());
        // After undo the queue of pending deletions must be empty, so nothing is deleted later.
        assertTrue(adapter.deleteIdsQueue.isEmpty());

        chooseFromOverflow(activity, row, R.id.popup_delete_post);
        // Advancing the main looper by 5 s lets the snackbar time out, which should send the
        // queued delete.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        Host.waitFor(() -> !feedOnBackend().contains(posted.getId()));
        // The row stays in the adapter, hidden, while the post is gone from the server feed.
        assertFalse(adapter.getItem(row).isVisible());
    }

    @Test
    public void theOverflowSharesOrCopiesTheNoteUrl() throws Exception {
        Place place = createPlace("Café Romand");
        postNote(place.getId(), "Great fondue");
        Activity activity = launchSignedIn();
        FeedAdapter adapter = waitForFeed(activity);
        int row = rowOf(adapter, NOTE);
        // Both overflow actions must carry the event's hash URL, so it is read once here and must
        // exist.
        String url = adapter.getItem(row).getEvent().getHashUrl();
        assertNotNull(url);

        chooseFromOverflow(activity, row, R.id.popup_share_url);
        // Share is expected to start an ACTION_SEND intent with the URL as its text.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));

        chooseFromOverflow(activity, row, R.id.popup_copy_url);
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Copy is expected to put the URL in the first item of the primary clip.
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theToolbarSearchOpensSearchActivity() throws Exception {
        Activity activity = launchSignedIn();
        waitForFeed(activity);
        Toolbar toolbar = home(activity).toolbar;

        // performIdentifierAction returns true only when the menu item was handled.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_searchTool, 0));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theFabOpensTheCameraAndThePostedNoteComesFirstWithItsPicturesUploaded() throws Exception {
        Place place = createPlace("Café Romand");
        postNote(place.getId(), "Older note");
        Activity activity = launchSignedIn();
        FeedAdapter adapter = waitForFeed(activity);

        click(home(activity).fabNewNote);
        // The fab starts a chain of activities for result; the test plays each hop by hand: start
        // the requested activity, act in it, then answer the parent's request with the child's
        // result.
        ShadowActivity.IntentForResult camera = PlaceScenario.requested(activity);
        assertEquals(123, camera.requestCode);
        assertEquals("POlAROID_TYPE_NOTE", camera.intent.getStringExtra("POLAROID_TYPE"));
        Polaroid polaroid = PlaceScenario.start(camera.intent);
        settle(); // the reveal plays, then the camera fragment is added
        click(polaroid.findViewById(R.id.btnTakePhoto));
        click(polaroid.findViewById(R.id.btnValidation));
        // The validation tap starts the send screen for result, possibly after work off the main
        // thread, hence the wait.
        Host.waitFor(() -> shadowOf(polaroid).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult sending = PlaceScenario.requested(polaroid);
        Activity send = PlaceScenario.start(sending.intent);

        // The place is chosen through SearchActivity: a search for the typed text, a tap on the
        // matching row, then the search result is handed back to the send screen.
        click(send.findViewById(R.id.tvPlacePicker));
        ShadowActivity.IntentForResult picker = PlaceScenario.requested(send);
        SearchActivity search = PlaceScenario.start(picker.intent);
        TextView query = (TextView) search.findViewById(R.id.et_search);
        query.setText("Café");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        PlaceScenario.tapRow(feed(search), "Café Romand");
        PlaceScenario.answer(send, picker, search);
        ((TextView) send.findViewById(R.id.etNote)).setText("Fresh from the camera");
        click(send.findViewById(R.id.ibSend));
        Host.waitFor(send::isFinishing);
        // The send screen's result is passed back to the camera screen, whose own result is then
        // delivered to the home activity just as the framework would deliver it.
        PlaceScenario.answer(polaroid, sending, send);
        assertEquals(2, shadowOf(polaroid).getResultCode());
        shadowOf(activity).receiveResult(camera.intent, 2, shadowOf(polaroid).getResultIntent());
        settle();

        // Position 1 is the first position the helpers scan, so the new note is expected ahead of
        // the older one.
        EventModel posted = adapter.getItem(1).getEvent();
        assertEquals("Fresh from the camera", posted.getContent());
        assertEquals(place.getId(), posted.getPlace().getId());
        // The pictures upload after the post, so the card's picture list starts empty and fills
        // later.
        Host.waitFor(() -> !adapter.getItem(1).getEvent().getPictures().isEmpty());
        Event onBackend = eventOnBackend(posted.getId());
        assertEquals(1, onBackend.getPictures().size());
        String url = onBackend.getPictures().get(0).getFull();
        // The card must show the same full-size URL that the server stored.
        assertEquals(url, adapter.getItem(1).getEvent().getPictures().get(0).getFull());
    }

    @Test
    public void aTokenTheServerRefusesSignsOutToIntro() throws Exception {
        AppPreferences preferences = new AppPreferences(app());
        // The server doesn't recognise this stored token, so its first authenticated call is
        // refused.
        preferences.saveAuthToken("revoked-token");
        Activity activity = launchSignedIn();
        assertTrue(activity instanceof DrawerActivity);

        // An emptied stored token shows that the sign-out ran.
        Host.waitFor(() -> preferences.getAuthToken().isEmpty());
        List<String> started = new ArrayList<>();
        // Every started intent is drained, since Intro need not be the first; an intent without a
        // component is recorded as null.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent() == null ? null : i.getComponent().getClassName());
        }
        // The list is the failure message, so a failure shows what was started instead.
        assertTrue(started.toString(), started.contains(Intro.class.getName()));
    }

    @Test
    public void unsavingAPlaceTheServerNoLongerHasSavedShowsTheError() throws Exception {
        Place place = createPlace("Café Romand");
        postNote(place.getId(), "Great fondue");
        // The place is saved before launch, so its card opens in the saved state.
        call((retrofit.Callback<String> cb) -> api().savePlace(place.getId(), cb));
        Activity activity = launchSignedIn();
        FeedAdapter adapter = waitForFeed(activity);
        int row = rowOf(adapter, NOTE);
        assertTrue(adapter.getItem(row).getEvent().getPlace().getIsMem());
        // The save is removed on the server behind the app's back, so the card still shows saved
        // and the tap below sends an unsave that the server refuses.
        call((retrofit.Callback<String> cb) -> api().deletePlace(place.getId(), cb));

        click(((PlaceNoteVH) holder(feed(activity), row)).vPaperCurl);

        String error = activity.getString(R.string.error_unexpected);
        Host.waitFor(() -> error.equals(snackbarText(activity)));
    }

    // ---------------------------------------------------------------- helpers

    /** The action of the last "bookmark" event hit the app's analytics tracker sent. */
    static String lastBookmarkAction() {
        // Every matching hit overwrites the last, so the most recent bookmark action wins; null if
        // none was sent.
        String action = null;
        for (java.util.Map<String, String> hit : AnalyticsManager.getTracker().getSentHits()) {
            if (hit.get("&ea") != null && hit.get("&ea").contains("bookmark")) action = hit.get("&ea");
        }
        return action;
    }

    /**
     * The home fragment is tagged with HOME_ID as a string; the result is null until it has been
     * added.
     */
    static HomeFragment home(Activity activity) {
        return (HomeFragment) ((DrawerActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(DrawerActivity.HOME_ID));
    }

    static FeedAdapter waitForFeed(Activity activity) throws Exception {
        // Both conditions are needed, since the fragment may not exist yet; loadFeed turning false
        // marks the end of the first load, and settle then lets the list lay out its rows.
        Host.waitFor(() -> home(activity) != null && !home(activity).loadFeed);
        settle();
        return (FeedAdapter) feed(activity).getAdapter();
    }

    static int rowOf(FeedAdapter adapter, int type) {
        // Scanning starts at 1, so position 0 is never matched; the first match is returned, or
        // -1.
        for (int i = 1; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) != null && adapter.getItem(i).getType() == type) return i;
        }
        return -1;
    }

    /**
     * Same range as rowOf, so counts and positions agree.
     */
    static int count(FeedAdapter adapter, int type) {
        int n = 0;
        for (int i = 1; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) != null && adapter.getItem(i).getType() == type) n++;
        }
        return n;
    }

    /**
     * Ids come in adapter order with duplicates kept, so callers can detect a repeated page.
     */
    static List<String> events(FeedAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (int i = 1; i < adapter.getItemCount(); i++) {
            FeedItemModel item = adapter.getItem(i);
            if (item != null && item.getEvent() != null) ids.add(item.getEvent().getId());
        }
        return ids;
    }

    static void scrollToEnd(RecyclerView rv) throws InterruptedException {
        // Five large scrolls, each followed by a settle, so the list still reaches the end if a
        // page is appended between them.
        for (int i = 0; i < 5; i++) {
            rv.scrollBy(0, 100000);
            settle();
        }
    }

    static String snackbarText(Activity activity) {
        // Null when no snackbar is showing.
        TextView text = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Opens the card's overflow and taps the item in the popup list that the app shows. */
    static void chooseFromOverflow(Activity activity, int row, int itemId) throws Exception {
        click(((PlaceNoteVH) holder(feed(activity), row)).ibOverflow);
        // The overflow opens as a popup window, so it is read back from the application shadow as
        // the most recent one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content wraps the list, so it is searched for rather than cast.
        ListView list = findList(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Popup rows are MenuItems and are matched by id, so the test doesn't depend on their
            // order.
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                settle();
                return;
            }
        }
        fail("no such item in the popup");
    }

    /**
     * Depth-first search that returns the first ListView found, or null.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static Place placeOnBackend(String id) throws Exception {
        // These read the server through the API, so assertions reflect backend state rather than
        // what the app shows.
        return call(cb -> api().retrievePlace(id, cb));
    }

    static Event eventOnBackend(String id) throws Exception {
        return call(cb -> api().retrieveEvent(id, cb));
    }

    static List<String> feedOnBackend() throws Exception {
        // The first 50 feed events with no cursor, enough to check that the deleted note is gone.
        GetEventsResponse response = call(cb -> api().getFeed(null, "50", cb));
        List<String> ids = new ArrayList<>();
        for (Event e : response.getEvents()) ids.add(e.getId());
        return ids;
    }
}
