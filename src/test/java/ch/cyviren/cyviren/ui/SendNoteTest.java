/*
 * Tests posting a note from a place, choosing its place through SearchActivity in picker mode, and
 * sharing through the Facebook SDK after login. photo writes a small JPEG to the cache dir and
 * sendNoteIntent builds the SendNote extras from a Polaroid intent, so the tests open SendNote
 * without running the camera. Notes are checked on the backend with firstNote. tearDown logs out
 * of Facebook if the SDK was initialized and puts its domain back, because both are SDK-wide
 * settings that would carry over to later tests.
 */
package ch.cyviren.cyviren.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import ch.cyviren.cyviren.host.FacebookScenario;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.host.PlacesScenario;
import ch.cyviren.cyviren.rest.entities.Event;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.response.GetEventsResponse;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import ch.cyviren.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Posting a note with a photo (PlaceMain fab -> Polaroid -> SendNote), and picking its place with
 * the search screen in picker mode.
 */
@RunWith(RobolectricTestRunner.class)
public class SendNoteTest {

    /**
     * Raw view ids passed to findViewById for the send button, the note text, the place picker and
     * the Facebook checkbox; they must equal the ids generated for those views.
     */
    private static final int SEND = 2131690018;
    private static final int NOTE = 2131689920;
    private static final int PLACE_PICKER = 2131689683;
    private static final int FACEBOOK_BOX = 2131689888;

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
        Host.signUp("Ada Lovelace", "ada@example.org", "analytical");
    }

    @After
    public void tearDown() {
        PlacesScenario.close();
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }
        FacebookSdk.setFacebookDomain("facebook.com");
        backend.stop();
    }

    /** The camera's picture: the camera stand-in's small solid image, saved as a file. */
    private static String photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera.jpg");
        // A 64 by 48 ARGB image filled red and compressed to JPEG at quality 90, so the file has
        // content.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** The intent PolaroidCamera2Fragment.onNextStepReady builds once the picture is taken. */
    private static Intent sendNoteIntent(Intent polaroid, String imageUri) {
        // The place name and id are copied from the given intent; an empty Intent leaves both
        // null, which is how a note without a place is set up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendNote.class);
        intent.putExtra("camera_uri", true);
        intent.putExtra("send_note_image_uri", imageUri);
        intent.putExtra("SEND_NOTE_IMAGE_RATIO", 1.0f);
        intent.putExtra("place_name", polaroid.getStringExtra("place_name"));
        intent.putExtra("place_id", polaroid.getStringExtra("place_id"));
        return intent;
    }

    @Test
    public void aNoteWithAPhotoShowsOnTopOfThePlaceAndItsPicturesUpload() throws Exception {
        Place place = PlacesScenario.createPlace("Pinte Besson", "ch-lausanne", "restaurant");
        PlaceMain main = PlacesScenario.openPlace(place, null);

        main.fabNote.performClick();
        Host.idle(50);
        ShadowActivity.IntentForResult polaroid = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Polaroid.class.getName(), polaroid.intent.getComponent().getClassName());
        assertEquals(place.getId(), polaroid.intent.getStringExtra("place_id"));

        SendNote send = PlacesScenario.open(SendNote.class, sendNoteIntent(polaroid.intent, photo()));
        ((EditText) send.findViewById(NOTE)).setText("Papet vaudois");
        send.findViewById(SEND).performClick();
        // SendNote finishes with result code 2 once the note is sent; that result is then handed
        // to PlaceMain.
        Host.waitFor(() -> shadowOf(send).getResultCode() == 2);

        shadowOf(main).receiveResult(polaroid.intent, 2, shadowOf(send).getResultIntent());
        // The note appears at position 0 straight from the result; its pictures list is then
        // polled until the upload has filled it.
        assertEquals("Papet vaudois", main.mAdapter.getItem(0).getEvent().getContent());
        Host.waitFor(() -> main.mAdapter.getItem(0).getEvent().getPictures() != null
                && !main.mAdapter.getItem(0).getEvent().getPictures().isEmpty());
        Event posted = firstNote(place.getId());
        assertEquals("Papet vaudois", posted.getContent());
        // One photo was sent, so the stored note has exactly one picture.
        assertEquals(1, posted.getPictures().size());
    }

    @Test
    public void withoutAPlaceSendAsksForOneAndThePickerReturnsIt() throws Exception {
        Place place = PlacesScenario.createPlace("Holy Cow", "ch-lausanne", "fast_food");
        SendNote send = PlacesScenario.open(SendNote.class, sendNoteIntent(new Intent(), photo()));

        send.findViewById(SEND).performClick();
        Host.idle(50);
        // Sending without a place shows an alert instead of posting.
        assertNotNull(ShadowAlertDialog.getLatestDialog());

        send.findViewById(PLACE_PICKER).performClick();
        Host.idle(50);
        ShadowActivity.IntentForResult picker = shadowOf(send).getNextStartedActivityForResult();
        // The picker is SearchActivity started with search_mode_place_picker set to true.
        assertTrue(picker.intent.getBooleanExtra("search_mode_place_picker", false));
        SearchActivity search = PlacesScenario.open(SearchActivity.class, picker.intent);
        search.etSearch.setText("Holy");
        search.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.waitFor(() -> search.mAdapter != null);
        search.rvResults.measure(0, 0);
        search.rvResults.layout(0, 0, 480, 800);
        search.rvResults.findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.idle(50);
        // In picker mode, a row click finishes with result code 4 instead of opening the place.
        assertEquals(4, shadowOf(search).getResultCode());

        shadowOf(send).receiveResult(picker.intent, 4, shadowOf(search).getResultIntent());
        // placeId is read by reflection and must now be the chosen place's id.
        assertEquals(place.getId(), ReflectionHelpers.getField(send, "placeId"));
        assertEquals("Holy Cow", send.tvPlacePicker.getText().toString());
    }

    @Test
    public void theFacebookBoxLogsInAndSendSharesThroughTheSdkThenPostsTheNote() throws Exception {
        // The SDK's Graph requests go to graph.invalid, a name that never resolves: the photo
        // upload fails at once (UnknownHostException) and comes back to the share's onError.
        FacebookSdk.setFacebookDomain("invalid");
        Place place = PlacesScenario.createPlace("Café Romand", "ch-lausanne", "restaurant");
        Intent intent = sendNoteIntent(new Intent().putExtra("place_id", place.getId())
                .putExtra("place_name", place.getName()), photo());
        SendNote send = PlacesScenario.open(SendNote.class, intent);

        send.findViewById(FACEBOOK_BOX).performClick();
        Host.idle(50);
        // answerLogin completes the login with publish_actions granted, which must leave the
        // Facebook box checked.
        FacebookScenario.answerLogin(send, true, "publish_actions");
        assertTrue(send.cbSendFacebook.isChecked());

        ((EditText) send.findViewById(NOTE)).setText("Fondue moitié-moitié");
        send.findViewById(SEND).performClick();
        Host.waitFor(() -> shadowOf(send).getResultCode() == 2);

        // The failed share is logged under the SendNote tag, and the note is still posted.
        assertTrue(ShadowLog.getLogsForTag("SendNote").stream().anyMatch(l -> l.msg.equals("GraphFacebook onError")));
        assertEquals("Fondue moitié-moitié", firstNote(place.getId()).getContent());
    }

    @Test
    public void theFacebookBoxWithoutAPhotoPostsTheNoteAlone() throws Exception {
        Place place = PlacesScenario.createPlace("Café Romand", "ch-lausanne", "restaurant");
        Intent intent = sendNoteIntent(new Intent().putExtra("place_id", place.getId())
                .putExtra("place_name", place.getName()), null);
        SendNote send = PlacesScenario.open(SendNote.class, intent);
        send.findViewById(FACEBOOK_BOX).performClick();
        Host.idle(50);
        FacebookScenario.answerLogin(send, true, "publish_actions");

        ((EditText) send.findViewById(NOTE)).setText("Croûte au fromage");
        send.findViewById(SEND).performClick();
        Host.waitFor(() -> shadowOf(send).getResultCode() == 2);
        assertEquals("Croûte au fromage", firstNote(place.getId()).getContent());
    }

    /**
     * Reads the place's posts with a null cursor and returns the first event; each test posts only
     * one note, so that event is the note.
     */
    private static Event firstNote(String placeId) throws Exception {
        PlacesScenario.Result<GetEventsResponse> result = new PlacesScenario.Result<>();
        PlacesScenario.api().getPlacePosts(placeId, null, result);
        return result.await().getEvents().get(0);
    }
}
