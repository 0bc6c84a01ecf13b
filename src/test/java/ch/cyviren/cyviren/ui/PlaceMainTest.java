/*
 * Checks a place's page: the header, the note list or the tips shown in its place, saving and
 * unsaving, likes, deletes with undo, sharing, reporting, and how failures are handled. Each test
 * starts a fresh backend and signs up one user, then creates places and notes through
 * `PlacesScenario` before opening the page. Many tests check the screen's state right away and
 * then poll the backend with `Host.waitFor` until the change has arrived. The helpers lay out the
 * note list so view holders exist, read the design library's snackbar views from the window, and
 * advance the main looper so that a snackbar's timeout runs its pending delete.
 */
package ch.cyviren.cyviren.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.PlaceMainAdapter;
import ch.cyviren.cyviren.adapter.viewholders.PlaceNoteVH;
import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.host.PlacesScenario;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.ui.onboarding.Intro;
import ch.cyviren.cyviren.rest.entities.Event;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.response.GetEventsResponse;
import ch.cyviren.cyviren.rest.entities.response.GetPlaceMemorizers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ch.cyviren.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A place's page (PlaceMain): header, notes or tips, save / unsave. */
@RunWith(RobolectricTestRunner.class)
public class PlaceMainTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
        Host.signUp("Ada Lovelace", "ada@example.org", "analytical");
    }

    @After
    public void tearDown() {
        // The scenario is closed before the backend stops, so what it holds is released while the
        // server is still up.
        PlacesScenario.close();
        backend.stop();
    }

    /**
     * Returns null when no snackbar is shown, so callers can poll it; the 100 ms idle lets a
     * snackbar posted by a click be attached first.
     */
    static String snackbarText(android.app.Activity activity) throws Exception {
        Host.idle(100);
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    static RecyclerView.ViewHolder row(PlaceMain main, int position) {
        // The list is measured and laid out at 480x4000 before each lookup, because the
        // RecyclerView creates view holders only during layout.
        RecyclerView list = main.findViewById(R.id.rv_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void showsThePlaceHeaderAndItsNotes() throws Exception {
        Place place = PlacesScenario.createPlace("Café du Grütli", "ch-lausanne", "cafe");
        PlacesScenario.postNote(place.getId(), "Best croissants in town");

        PlaceMain main = PlacesScenario.openPlace(place, null);
        // The first item must have view type 1, which is what `noteRows` counts as a note, and not
        // only exist, before the note is read.
        Host.waitFor(() -> main.mAdapter.getItemCount() > 0 && main.mAdapter.getItemViewType(0) == 1);

        assertEquals("Café du Grütli", main.tvTitle.getText().toString());
        // The city id "ch-lausanne" given at creation is shown as "Lausanne" in the subtitle.
        assertEquals("Lausanne", main.tvSubtitle.getText().toString());
        PlaceNoteVH note = (PlaceNoteVH) row(main, 0);
        assertEquals("Best croissants in town", note.tvNoteComment.getText().toString());
        // The note's author is the user signed up in setUp, because that user posted it.
        assertEquals("Ada Lovelace", note.tvHeaderInfos.getText().toString());
    }

    @Test
    public void aPlaceWithoutNotesShowsTheSaveAndNotesTips() throws Exception {
        Place place = PlacesScenario.createPlace("Bar Ouvert", "ch-lausanne", "bar");

        PlaceMain main = PlacesScenario.openPlace(place, null);
        // A place with no notes shows exactly two items, both of view type 2, which the test name
        // calls the save and notes tips.
        Host.waitFor(() -> main.mAdapter.getItemCount() == 2);

        assertEquals(2, main.mAdapter.getItemViewType(0));
        assertEquals(2, main.mAdapter.getItemViewType(1));
    }

    @Test
    public void savingAndUnsavingChangesTheHeaderAndTheBackend() throws Exception {
        Place place = PlacesScenario.createPlace("Le Chat Noir", "ch-lausanne", "bar");
        PlaceMain main = PlacesScenario.openPlace(place, null);

        // The place's save count and saver list are checked right after the click without a wait,
        // so they must change locally before the backend answers.
        main.vPaperCurl.performClick();
        assertEquals(1, main.place.getNumMems());
        assertEquals("Ada Lovelace", main.place.getMems().get(0).getName());
        assertTrue(snackbarTextEventually(main).contains("Le Chat Noir"));
        // The snackbar is awaited first, so by then the server is expected to count one saver.
        assertEquals(1, memorizers(place.getId()));

        // The short idle separates the two clicks, so the unsave is handled as a second action.
        Host.idle(50);
        main.vPaperCurl.performClick();
        assertEquals(0, main.place.getNumMems());
        assertTrue(main.place.getMems().isEmpty());
        Host.waitFor(() -> memorizers(place.getId()) == 0);
    }

    @Test
    public void savingAPlaceOpenedFromAFriendSendsThatFriendAsReferrer() throws Exception {
        Place place = PlacesScenario.createPlace("Tandem", "ch-lausanne", "bar");
        // Ada's id is read from the local database before Bob signs up, because after that the
        // current user is Bob.
        String adaId = DatabaseHandler.getUserInfos().getUserId();
        Host.signUp("Bob Babbage", "bob@example.org", "difference");

        // Bob opens the place with Ada's id as the second argument, and saving it must record an
        // event of type "place_memorization" whose source is Ada.
        PlaceMain main = PlacesScenario.openPlace(place, adaId);
        main.vPaperCurl.performClick();
        // The snackbar appears only once the save has been answered, so the event list read
        // afterwards includes it.
        Host.waitFor(() -> snackbarText(main) != null);

        PlacesScenario.Result<GetEventsResponse> events = new PlacesScenario.Result<>();
        PlacesScenario.api().getPlaceEvents(place.getId(), null, events);
        Event saved = events.await().getEvents().get(0);
        assertEquals("place_memorization", saved.getType());
        assertEquals(adaId, saved.getSource().getId());
    }

    @Test
    public void likingUnlikingAndDeletingOwnNoteWithUndo() throws Exception {
        Place place = PlacesScenario.createPlace("Le Barbare", "ch-lausanne", "cafe");
        PlacesScenario.postNote(place.getId(), "Hot chocolate");
        PlaceMain main = PlacesScenario.openPlace(place, null);
        Host.waitFor(() -> main.mAdapter.getItemViewType(0) == 1);
        PlaceNoteVH note = (PlaceNoteVH) row(main, 0);

        note.btLike.performClick();
        // Likes are checked on the server by polling, because the page sends them in the
        // background.
        Host.waitFor(() -> firstNote(place.getId()).getIsLiked());
        assertEquals(1, firstNote(place.getId()).getNumLikes());
        note.btLike.performClick();
        Host.waitFor(() -> !firstNote(place.getId()).getIsLiked());

        note.ibOverflow.performClick();
        clickPopupItem(R.id.popup_delete_post);
        // The delete removes the note row at once, while the server still has the note until the
        // snackbar times out; undo must restore it.
        assertEquals(0, noteRows(main));
        clickSnackbarAction(main);
        assertEquals("Hot chocolate", main.mAdapter.getItem(0).getEvent().getContent());

        Host.idle(50);
        ((PlaceNoteVH) row(main, 0)).ibOverflow.performClick();
        clickPopupItem(R.id.popup_delete_post);
        dismissSnackbar(main);
        // This time the snackbar is left to time out, and the server is polled until the place has
        // no notes.
        Host.waitFor(() -> PlacesScenario.api() != null && notes(place.getId()) == 0);
    }

    @Test
    public void aNoteMovedUpByADeleteStillOpensItsAuthor() throws Exception {
        Place place = PlacesScenario.createPlace("Le Barbare", "ch-lausanne", "cafe");
        PlacesScenario.postNote(place.getId(), "Hot chocolate");
        PlacesScenario.postNote(place.getId(), "Croissant");
        PlaceMain main = PlacesScenario.openPlace(place, null);
        Host.waitFor(() -> noteRows(main) == 2);
        // The second holder is kept from before the delete, when it shows the note posted second.
        PlaceNoteVH second = (PlaceNoteVH) row(main, 1);

        ((PlaceNoteVH) row(main, 0)).ibOverflow.performClick();
        clickPopupItem(R.id.popup_delete_post);
        // After the first note is deleted, this holder shows the note that moved up, and both its
        // avatar and its header must still start the profile of its author.
        second.ivFromAvatar.performClick();
        second.tvHeaderInfos.performClick();

        // Two profile starts are expected, one for each tap, and they are read in the order they
        // were queued.
        for (int tap = 0; tap < 2; tap++) {
            Intent profile = shadowOf(main).getNextStartedActivity();
            assertEquals(FriendProfile.class.getName(), profile.getComponent().getClassName());
            assertEquals("Ada Lovelace", ((UserModel) profile.getSerializableExtra("friend_model")).getName());
        }
        // the undo snackbar runs out here, so no pending delete is left to the next test
        dismissSnackbar(main);
    }

    @Test
    public void tappingANotePictureOpensItFullScreen() throws Exception {
        Place place = PlacesScenario.createPlace("Great Escape", "ch-lausanne", "bar");
        PlacesScenario.postNote(place.getId(), "Terrace view");
        PlaceMain main = PlacesScenario.openPlace(place, null);
        Host.waitFor(() -> main.mAdapter.getItemViewType(0) == 1);

        ((PlaceNoteVH) row(main, 0)).polaroid.performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NotePictureDetail.class.getName(), next.getComponent().getClassName());
        NotePictureDetail detail = PlacesScenario.open(NotePictureDetail.class, next);
        Host.idle(100);
        assertEquals("Great Escape", ((TextView) detail.findViewById(R.id.tv_place_name)).getText().toString());
    }

    @Test
    public void sharingAPlaceToFriendsByLinkAndToTheClipboard() throws Exception {
        Place place = PlacesScenario.createPlace("Pointu", "ch-lausanne", "cafe");
        PlaceMain main = PlacesScenario.openPlace(place, null);

        // Share option 0 opens the friend picker with the place, option 1 sends its hash URL as
        // text, and option 2 copies the URL and shows a toast.
        chooseShare(main, 0);
        Intent friends = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareFriends.class.getName(), friends.getComponent().getClassName());
        assertEquals(place.getId(), ((Place) friends.getSerializableExtra("Object_place")).getId());

        chooseShare(main, 1);
        Intent send = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(place.getHashUrl(), send.getStringExtra(Intent.EXTRA_TEXT));

        chooseShare(main, 2);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(place.getHashUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.place_main_share_url_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportingAPlaceAsWrongOrClosedShowsTheConfirmation() throws Exception {
        Place place = PlacesScenario.createPlace("Ghost Bar", "ch-lausanne", "bar");
        PlaceMain main = PlacesScenario.openPlace(place, null);

        // Report options 0 and 1 each lead to their own confirmation toast, and the test polls for
        // each one.
        chooseReport(main, 0);
        Host.waitFor(() -> main.getString(R.string.place_report_success_details).equals(ShadowToast.getTextOfLatestToast()));
        chooseReport(main, 1);
        Host.waitFor(() -> main.getString(R.string.place_report_success_close).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void savingOrReportingAPlaceThatIsGoneShowsTheErrorInsteadOfTheConfirmation() throws Exception {
        Place place = PlacesScenario.createPlace("Ghost Bar", "ch-lausanne", "bar");
        // Only the local copy gets an unknown id, so every request the page makes for this place
        // fails on the server.
        place.setId("no-such-place");
        PlaceMain main = PlacesScenario.openPlace(place, null);

        main.vPaperCurl.performClick();
        Host.waitFor(() -> snackbarText(main) != null);
        // The save still shows a snackbar, but not the confirmation that names the place.
        assertFalse(snackbarText(main).contains("Ghost Bar"));

        chooseReport(main, 0);
        Host.idle(300);
        // After 300 ms, a failed report must have shown no toast at all in this test.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExpiredSessionSendsTheUserBackToIntro() throws Exception {
        Place place = PlacesScenario.createPlace("Late Bar", "ch-lausanne", "bar");
        // The token is replaced only after the place has been created, so only the page's own
        // requests see it.
        new AppPreferences(RuntimeEnvironment.getApplication()).saveAuthToken("expired");

        PlaceMain main = PlacesScenario.openPlace(place, null);

        Host.waitFor(() -> main.isFinishing());
        // The Intro start is read from the application's shadow, not from the page's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intro.class.getName(), next.getComponent().getClassName());
    }

    /**
     * The 50 ms idle lets the dialog opened by the share button show before an option is chosen.
     */
    private static void chooseShare(PlaceMain main, int which) throws Exception {
        main.fabShare.performClick();
        Host.idle(50);
        PlacesScenario.chooseInLatestDialog(which);
    }

    private static void chooseReport(PlaceMain main, int which) throws Exception {
        shadowOf(main).clickMenuItem(R.id.menu_item_report);
        Host.idle(50);
        PlacesScenario.chooseInLatestDialog(which);
    }

    private static void clickPopupItem(int id) throws Exception {
        PlacesScenario.clickInLatestPopup(id);
    }

    /**
     * The idles before and after let the snackbar attach and the undo take effect before the test
     * checks the list.
     */
    private static void clickSnackbarAction(PlaceMain main) throws Exception {
        Host.idle(100);
        main.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
        Host.idle(100);
    }

    /**
     * Moving the main looper 5 seconds ahead lets the snackbar time out, which runs the pending
     * delete; the idle then gives that work time to run.
     */
    private static void dismissSnackbar(PlaceMain main) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Host.idle(300);
    }

    /**
     * Counts rows of view type 1, which the tests treat as notes.
     */
    private static int noteRows(PlaceMain main) {
        int notes = 0;
        for (int i = 0; i < main.mAdapter.getItemCount(); i++)
            if (main.mAdapter.getItemViewType(i) == 1) notes++;
        return notes;
    }

    /**
     * Fetches the place's posts from the server and returns the first, so like state is checked on
     * the server and not on the screen.
     */
    private static Event firstNote(String placeId) throws Exception {
        PlacesScenario.Result<GetEventsResponse> result = new PlacesScenario.Result<>();
        PlacesScenario.api().getPlacePosts(placeId, null, result);
        return result.await().getEvents().get(0);
    }

    private static int notes(String placeId) throws Exception {
        PlacesScenario.Result<GetEventsResponse> result = new PlacesScenario.Result<>();
        PlacesScenario.api().getPlacePosts(placeId, null, result);
        return result.await().getEvents().size();
    }

    private static String snackbarTextEventually(PlaceMain main) throws Exception {
        Host.waitFor(() -> snackbarText(main) != null);
        return snackbarText(main);
    }

    private static int memorizers(String placeId) throws Exception {
        PlacesScenario.Result<GetPlaceMemorizers> result = new PlacesScenario.Result<>();
        // Counts the savers the server returns for the place, so save and unsave are checked on
        // the server and not only on the screen.
        PlacesScenario.api().retrieveMemorizers(placeId, null, null, "30", result);
        return result.await().getMemorizers().size();
    }
}
