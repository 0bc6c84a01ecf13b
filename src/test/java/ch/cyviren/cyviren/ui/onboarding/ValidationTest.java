/*
 * Drives the sign-up flow under Robolectric against a backend started for each test, checking the
 * step that follows the photo screen on two paths. When a photo is taken, the test waits for Next
 * to appear. It then checks, through the stored user info, that a thumbnail is recorded and that
 * the normal picture URL serves JPEG bytes, before Next leads on to FriendSuggestions. When the
 * photo is skipped, Next shows at once, no picture URL is stored, and Back leaves the screen open.
 */
package ch.cyviren.cyviren.ui.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.database.UserInfo;
import ch.cyviren.cyviren.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

import ch.cyviren.backend.Backend;

import static ch.cyviren.cyviren.host.OnboardingScenario.click;
import static ch.cyviren.cyviren.host.OnboardingScenario.next;
import static ch.cyviren.cyviren.host.OnboardingScenario.register;
import static ch.cyviren.cyviren.host.OnboardingScenario.skipPhoto;
import static ch.cyviren.cyviren.host.OnboardingScenario.start;
import static ch.cyviren.cyviren.host.OnboardingScenario.stopAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The sign-up's validation step: the picture upload and Next. */
@RunWith(RobolectricTestRunner.class)
public class ValidationTest {

    /**
     * Started in setUp and stopped in tearDown around every test.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Host.startBackend();
    }

    @After
    public void tearDown() {
        // The activities are stopped first, while the backend they call is still running.
        stopAll();
        backend.stop();
    }

    @Test
    public void theTakenPictureIsUploadedAndNextOpensFriendSuggestions() throws Exception {
        Activity camera = start(register("Grace Hopper", "grace@example.org", "compiler"));
        click(camera.findViewById(R.id.btnTakePhoto));
        Host.idle(200);
        click(camera.findViewById(R.id.btnValidation));

        Validation validation = start(next(camera));
        // The greeting takes only the first word of the registered name, so "Grace Hopper" gives
        // "Welcome, Grace!".
        assertEquals("Welcome, Grace!", ((TextView) validation.findViewById(R.id.tvTitle)).getText().toString());
        View nextButton = validation.findViewById(R.id.btNext);
        // Everything below runs only after Next has become visible.
        Host.waitFor(() -> nextButton.getVisibility() == View.VISIBLE);

        UserInfo user = DatabaseHandler.getUserInfos();
        assertTrue(user.getPictureThumbnail() != null);
        try (InputStream in = new URL(user.getPictureNormal()).openStream()) {
            // 0xFF followed by 0xD8 is the JPEG start-of-image marker, so the URL serves an image
            // rather than an error body.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }

        click(nextButton);
        Intent suggestions = next(validation);
        assertEquals(FriendSuggestions.class.getName(), suggestions.getComponent().getClassName());
    }

    @Test
    public void aSkippedPictureShowsNextAtOnceAndUploadsNothing() throws Exception {
        Validation validation = start(skipPhoto(register("Grace Hopper", "grace@example.org", "compiler")));

        assertEquals(View.VISIBLE, validation.findViewById(R.id.btNext).getVisibility());
        // Gives an upload 300 ms to show up, had one started, before the null check.
        Host.idle(300);
        assertNull(DatabaseHandler.getUserInfos().getPictureNormal());

        // Back does not leave this step.
        validation.onBackPressed();
        // The activity is not finishing after Back was pressed.
        assertTrue(!validation.isFinishing());
    }
}
