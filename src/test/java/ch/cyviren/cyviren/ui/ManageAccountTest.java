/*
 * Robolectric tests run the profile edit screen, opened from the settings through AccountScenario,
 * with a signed-in account on a fresh backend. openEdit waits until the name field has been filled
 * from the loaded profile. The tests fill fields, dialogs and the date picker, then press the send
 * menu item or back. They check the outcome in the backend profile, fetched by profile(), and in
 * the local database, toasts, field errors and result codes. profile() turns the asynchronous REST
 * callback into a blocking call by polling an AtomicReference.
 */
package ch.cyviren.cyviren.ui;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import ch.cyviren.backend.Backend;
import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.host.AccountScenario;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.request.PutNicknameRequest;
import ch.cyviren.cyviren.rest.entities.response.GetMeProfileResponse;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static ch.cyviren.cyviren.host.AccountScenario.app;
import static ch.cyviren.cyviren.host.AccountScenario.click;
import static ch.cyviren.cyviren.host.AccountScenario.openFrom;
import static ch.cyviren.cyviren.host.AccountScenario.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManageAccountTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AccountScenario.signedIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void editedProfileIsSavedWithItsNicknameAndTheScreenCloses() throws Exception {
        ManageAccount edit = openEdit();
        field(edit, R.id.tf_user_name).setText("Ada King");
        field(edit, R.id.et_description).setText("Counts things");
        field(edit, R.id.et_nickname).setText("ada_k");
        field(edit, R.id.et_personal_website).requestFocus();
        field(edit, R.id.et_personal_website).setText("ada.example.org");

        click(edit, R.id.et_gender);
        MaterialDialog genders = (MaterialDialog) ShadowDialog.getLatestDialog();
        Host.idle(100);
        ListView items = genders.getListView();
        // The item at position 1 in the gender list is the one that the later check expects to be
        // saved as female.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        Host.idle(100);

        click(edit, R.id.et_birthday);
        // The birthday picker is shown as a DialogFragment under the empty tag, and its dialog is
        // a DatePickerDialog.
        DialogFragment picker = (DialogFragment) edit.getFragmentManager().findFragmentByTag("");
        DatePickerDialog date = (DatePickerDialog) picker.getDialog();
        // Months are zero-based in DatePickerDialog, so 4 is May, which gives 12/5/1990 in the
        // field and 1990-05-12 on the backend.
        date.updateDate(1990, 4, 12);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        assertEquals("12/5/1990", field(edit, R.id.et_birthday).getText().toString());

        shadowOf(edit).clickMenuItem(R.id.menu_send_note);
        // The string_edit toast marks a finished save, and only after it do the backend checks
        // run.
        Host.waitFor(() -> edit.getString(R.string.string_edit).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.isFinishing());
        GetMeProfileResponse me = profile();
        assertEquals("Ada King", me.getName());
        assertEquals("Counts things", me.getDescription());
        assertEquals("ada_k", me.getNickname());
        assertEquals("http://ada.example.org", me.getWebsiteUrl());
        assertEquals("female", me.getGender());
        assertTrue(me.getBirthday().startsWith("1990-05-12"));

        // The saved birthday shows again, from the stored profile and from the backend's copy.
        assertEquals("12/05/1990", field(openEdit(), R.id.et_birthday).getText().toString());
        DatabaseHandler.deleteUserInfo();
        assertEquals("12/05/1990", field(openEdit(), R.id.et_birthday).getText().toString());
    }

    @Test
    public void newAvatarFromThePolaroidIsUploadedBehindAProgressDialog() throws Exception {
        ManageAccount edit = openEdit();
        click(edit, R.id.rl_profile_picture);
        ShadowActivity.IntentForResult polaroid = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Polaroid.class.getName(), polaroid.intent.getComponent().getClassName());
        // Clicking the picture starts Polaroid for a result with request code 123.
        assertEquals(123, polaroid.requestCode);

        // A 600x600 bitmap written as JPEG to the cache directory is the picture that Polaroid
        // returns.
        File shot = new File(app().getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Result code 2 with the file path under send_note_image_uri starts the upload.
        shadowOf(edit).receiveResult(polaroid.intent, 2,
                new Intent().putExtra("send_note_image_uri", shot.getAbsolutePath()));
        // The progress dialog is already showing right after the result, and it hides once the
        // upload is done.
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Host.waitFor(() -> !progress.isShowing());

        // The uploaded thumbnail URL must match in the backend and in the local user record, and a
        // GET on it must answer 200.
        String thumbnail = profile().getPicture().getThumbnail();
        assertEquals(thumbnail, DatabaseHandler.getUserInfos().getPictureThumbnail());
        HttpURLConnection get = (HttpURLConnection) new URL(thumbnail).openConnection();
        assertEquals(200, get.getResponseCode());
    }

    @Test
    public void invalidNameNicknameOrWebsiteBlockTheSave() throws Exception {
        ManageAccount edit = openEdit();
        // A one-letter name, a nickname with a space and a site without a domain must each get an
        // error on its field.
        field(edit, R.id.tf_user_name).setText("A");
        field(edit, R.id.et_nickname).setText("Ada K");
        field(edit, R.id.et_personal_website).setText("not a site");
        shadowOf(edit).clickMenuItem(R.id.menu_send_note);
        // A fixed idle rather than a wait is used, because nothing should finish; afterwards the
        // backend name is still the original.
        Host.idle(500);

        assertFalse(edit.isFinishing());
        assertNotNull(field(edit, R.id.tf_user_name).getError());
        assertNotNull(field(edit, R.id.et_nickname).getError());
        assertNotNull(field(edit, R.id.et_personal_website).getError());
        assertEquals(AccountScenario.NAME, profile().getName());
    }

    @Test
    public void aTakenNicknameIsMarkedOnItsField() throws Exception {
        // Bob signs up and takes the nickname ada_k first; the callback records false on failure,
        // so the wait ends only on success.
        Host.signUp("Bob", "bob@example.org", "bobsecret");
        AtomicReference<Boolean> taken = new AtomicReference<>();
        new RestClient(app()).getApiService().updateNickname(new PutNicknameRequest("ada_k"), new Callback<String>() {
            public void success(String s, Response response) { taken.set(true); }
            public void failure(RetrofitError error) { taken.set(false); }
        });
        Host.waitFor(() -> Boolean.TRUE.equals(taken.get()));
        // A new account with Ada's name and password but another email then opens the edit screen,
        // so its nickname is still null.
        Host.signUp(AccountScenario.NAME, "ada2@example.org", AccountScenario.PASSWORD);

        ManageAccount edit = openEdit();
        field(edit, R.id.et_nickname).setText("ada_k");
        shadowOf(edit).clickMenuItem(R.id.menu_send_note);
        // The clash is reported by the backend asynchronously, so the test polls until the
        // nickname field carries an error.
        Host.waitFor(() -> field(edit, R.id.et_nickname).getError() != null);

        assertEquals(edit.getString(R.string.string_error_nickname_exists), field(edit, R.id.et_nickname).getError().toString());
        assertFalse(edit.isFinishing());
        assertNull(profile().getNickname());
    }

    @Test
    public void leavingWithChangesAsksFirstWhileUnchangedLeavesAtOnce() throws Exception {
        ManageAccount unchanged = openEdit();
        // With nothing changed, back finishes the screen at once, without a dialog.
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());

        ManageAccount edit = openEdit();
        field(edit, R.id.et_description).setText("Half typed");
        edit.onBackPressed();
        assertFalse(edit.isFinishing());
        // With a changed field, back shows an AlertDialog; its negative button leaves with result
        // code 2 and saves nothing.
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        leave.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle(50);
        assertTrue(edit.isFinishing());
        assertEquals(2, shadowOf(edit).getResultCode());
        assertNull(profile().getDescription());
    }

    /** Opens the edit screen from the settings and waits until it shows the loaded profile. */
    private static ManageAccount openEdit() throws Exception {
        ManageAccount edit = (ManageAccount) openFrom(openSettings(false), R.id.onEditProfile);
        // A non-empty name field shows that the profile has loaded into the form.
        Host.waitFor(() -> field(edit, R.id.tf_user_name).length() > 0);
        return edit;
    }

    private static MaterialEditText field(ManageAccount edit, int id) {
        return (MaterialEditText) edit.findViewById(id);
    }

    private static GetMeProfileResponse profile() throws Exception {
        // The callback stores the profile, and waitFor polls until it is set; a failed call throws
        // its RetrofitError from the callback.
        AtomicReference<GetMeProfileResponse> me = new AtomicReference<>();
        new RestClient(app()).getApiService().retreiveProfile(new Callback<GetMeProfileResponse>() {
            public void success(GetMeProfileResponse r, Response response) { me.set(r); }
            public void failure(RetrofitError error) { throw error; }
        });
        Host.waitFor(() -> me.get() != null);
        return me.get();
    }
}
