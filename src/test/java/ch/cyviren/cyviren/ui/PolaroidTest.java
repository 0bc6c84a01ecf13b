/*
 * Covers the profile-photo step of sign-up: setUp starts the backend, registers a user and starts
 * the camera screen that registration leads to. Each test taps one button, then checks the
 * Validation intent that follows and that the camera screen finishes. tearDown stops every started
 * screen before it stops the backend.
 */
package ch.cyviren.cyviren.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.ui.onboarding.Validation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import ch.cyviren.backend.Backend;

import static ch.cyviren.cyviren.host.OnboardingScenario.click;
import static ch.cyviren.cyviren.host.OnboardingScenario.next;
import static ch.cyviren.cyviren.host.OnboardingScenario.register;
import static ch.cyviren.cyviren.host.OnboardingScenario.start;
import static ch.cyviren.cyviren.host.OnboardingScenario.stopAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The profile-photo step of the sign-up, on the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PolaroidTest {

    private Backend backend;
    private Activity camera;

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
        camera = start(register("Grace Hopper", "grace@example.org", "compiler"));
    }

    @After
    public void tearDown() {
        stopAll();
        backend.stop();
    }

    @Test
    public void takingAPictureOpensValidationWithIt() throws Exception {
        assertEquals(View.VISIBLE, camera.findViewById(R.id.btSkip).getVisibility());

        click(camera.findViewById(R.id.btnTakePhoto));
        // The capture is given 200 ms before validating, so the intent can carry a path to a file
        // that is not empty.
        Host.idle(200);
        click(camera.findViewById(R.id.btnValidation));

        Intent validation = next(camera);
        assertEquals(Validation.class.getName(), validation.getComponent().getClassName());
        // A default of true makes this fail when the extra is missing, so only an explicit false
        // passes.
        assertFalse(validation.getBooleanExtra("skip_profile_picture", true));
        assertTrue(new File(validation.getStringExtra("send_note_image_uri")).length() > 0);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void skippingOpensValidationWithoutAPicture() throws Exception {
        click(camera.findViewById(R.id.btSkip));

        Intent validation = next(camera);
        assertEquals(Validation.class.getName(), validation.getComponent().getClassName());
        // The default of false means only an explicit true passes.
        assertTrue(validation.getBooleanExtra("skip_profile_picture", false));
        assertTrue(camera.isFinishing());
    }
}
