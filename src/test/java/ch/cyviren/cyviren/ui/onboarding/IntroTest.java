/*
 * Checks the intro screen that the scenario's launch opens before each test, with a backend
 * running around it. The pager and its row of dot images are tested together: blueDot finds the
 * dot showing the blue drawable, and each page change must move it. Each button is checked by the
 * activity it starts, and back must finish the screen.
 */
package ch.cyviren.cyviren.ui.onboarding;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ch.cyviren.backend.Backend;

import static ch.cyviren.cyviren.host.OnboardingScenario.click;
import static ch.cyviren.cyviren.host.OnboardingScenario.launch;
import static ch.cyviren.cyviren.host.OnboardingScenario.next;
import static ch.cyviren.cyviren.host.OnboardingScenario.stopAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The intro a fresh install starts on: five slides with dots, and the three ways in. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    private Backend backend;
    private Intro intro;

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
        intro = launch();
    }

    @After
    public void tearDown() {
        stopAll();
        backend.stop();
    }

    /**
     * Returns the index of the dot drawn from ic_dot_blue, or -1 if there is none. A second blue
     * dot fails the test at once, so a page change that leaves the old dot blue is caught. With
     * five dots and page 3 selected, only index 3 may match.
     */
    private int blueDot(LinearLayout dots) {
        int blue = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            Drawable drawable = ((ImageView) dots.getChildAt(i)).getDrawable();
            if (shadowOf(drawable).getCreatedFromResId() == R.drawable.ic_dot_blue) {
                assertEquals("one blue dot", -1, blue);
                blue = i;
            }
        }
        return blue;
    }

    @Test
    public void fiveSlidesPageAndTheDotFollows() throws Exception {
        ViewPager pager = intro.findViewById(R.id.pager);
        LinearLayout dots = intro.findViewById(R.id.ll_dots);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, dots.getChildCount());
        assertEquals(0, blueDot(dots));

        // Each page change is followed by Host.idle(50) before the dots are read, so the check
        // does not require the dot to update inside setCurrentItem.
        pager.setCurrentItem(3);
        Host.idle(50);
        assertEquals(3, blueDot(dots));
        pager.setCurrentItem(4);
        Host.idle(50);
        assertEquals(4, blueDot(dots));
    }

    @Test
    public void theButtonsOpenFacebookRegistrationAndSignIn() throws Exception {
        click(intro.findViewById(R.id.bt_register));
        assertEquals(Registration.class.getName(), next(intro).getComponent().getClassName());

        click(intro.findViewById(R.id.bt_sign_int));
        assertEquals(SignIn.class.getName(), next(intro).getComponent().getClassName());

        // isComingFromLogIn is a static field of FacebookInfo. Setting it to true first shows that
        // the intro's Facebook button sets it to false, instead of leaving whatever value an
        // earlier step stored.
        FacebookInfo.isComingFromLogIn = true;
        click(intro.findViewById(R.id.bt_facebook));
        Intent facebook = next(intro);
        assertEquals(FacebookInfo.class.getName(), facebook.getComponent().getClassName());
        assertFalse(FacebookInfo.isComingFromLogIn);
    }

    @Test
    public void backLeavesTheIntro() {
        intro.onBackPressed();
        assertTrue(intro.isFinishing());
    }
}
