/*
 * Drives the app's ValidationPresenter, and through it RestClient and ApiService, against a
 * backend started for each test, with a RecordingValidationView in place of the screen. Each test
 * first creates the same email account, then waits on the names the view records or on its stored
 * error, since the presenter answers asynchronously.
 */
package ch.cyviren.cyviren.rest;

import android.graphics.Bitmap;

import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.database.UserInfo;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.host.RecordingValidationView;
import ch.cyviren.cyviren.mvp.presenter.ValidationPresenter;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.rest.entities.request.PostAuthRequest;
import ch.cyviren.cyviren.rest.entities.request.PostUserMeRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import ch.cyviren.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app's own rest layer (RestClient, ApiService, the presenter that drives them) against the
 * backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    private Backend backend;
    private final RecordingValidationView view = new RecordingValidationView();
    private ValidationPresenter presenter;

    @Before
    public void setUp() {
        // A backend per test, stopped in tearDown, so each test creates its account against a
        // backend of its own.
        backend = Host.startBackend();
        presenter = new ValidationPresenter(RuntimeEnvironment.getApplication(), view);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void createAccount() throws Exception {
        PostUserMeRequest request = new PostUserMeRequest();
        request.setName("Ada Lovelace");
        request.setType("email");
        request.setIdentifier("ada@example.org");
        request.setSecret("analytical");
        request.setLocale("en");
        presenter.createUser(request, null);
        // Waiting for showRegister lets the following DatabaseHandler read see the created user.
        Host.waitFor(() -> view.calls.contains("showRegister"));
    }

    private PostAuthRequest credentials(String secret) {
        PostAuthRequest auth = new PostAuthRequest();
        auth.setType("email");
        auth.setIdentifier("ada@example.org");
        auth.setSecret(secret);
        return auth;
    }

    @Test
    public void createsAnAccountSignsInAndUploadsAProfilePicture() throws Exception {
        createAccount();
        assertEquals("Ada Lovelace", DatabaseHandler.getUserInfos().getName());

        presenter.auth(credentials("analytical"), false);
        // register is the view call the sign-in path ends with; only after it is the stored auth
        // token checked.
        Host.waitFor(() -> view.calls.contains("register"));
        assertFalse(new AppPreferences(RuntimeEnvironment.getApplication()).getAuthToken().isEmpty());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 600x600 blank bitmap compressed to JPEG at quality 90 gives a real image file for
            // the upload.
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        presenter.uploadPicture(photo.getPath());
        Host.waitFor(() -> view.calls.contains("showUploadFinish"));

        UserInfo user = DatabaseHandler.getUserInfos();
        // The picture URL stored for the user after the upload is fetched directly; its first two
        // bytes show the backend serves back JPEG data.
        try (InputStream in = new URL(user.getPictureNormal()).openStream()) {
            byte[] head = new byte[2];
            assertEquals(2, in.read(head));
            // JPEG start-of-image marker
            assertEquals((byte) 0xFF, head[0]);
            assertEquals((byte) 0xD8, head[1]);
        }
    }

    @Test
    public void aWrongPasswordIsRefusedWith401() throws Exception {
        createAccount();
        presenter.auth(credentials("wrong-password"), false);
        // A refused sign-in reaches the view through showError, which keeps the event rather than
        // adding to calls, so the wait polls view.error.
        Host.waitFor(() -> view.error != null);
        assertEquals(401, view.error.getError());
        // The failed sign-in must leave no auth token in the app's preferences.
        assertTrue(new AppPreferences(RuntimeEnvironment.getApplication()).getAuthToken().isEmpty());
    }
}
