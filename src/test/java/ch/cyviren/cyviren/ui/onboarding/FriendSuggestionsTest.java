/*
 * Checks the friend suggestions step that ends a sign-up, with a backend started and stopped
 * around each test. openAfterSignUp registers Grace Hopper through the scenario helpers, skips the
 * photo, presses Next on Validation and waits until the suggestions have loaded. The tests then
 * inspect the list, the share button and the route to home. Who gets suggested depends on the
 * accounts created before that call, so the empty-list case simply creates none.
 */
package ch.cyviren.cyviren.ui.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.ui.DrawerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ch.cyviren.backend.Backend;

import static ch.cyviren.cyviren.host.OnboardingScenario.becomePublic;
import static ch.cyviren.cyviren.host.OnboardingScenario.click;
import static ch.cyviren.cyviren.host.OnboardingScenario.next;
import static ch.cyviren.cyviren.host.OnboardingScenario.register;
import static ch.cyviren.cyviren.host.OnboardingScenario.signOut;
import static ch.cyviren.cyviren.host.OnboardingScenario.skipPhoto;
import static ch.cyviren.cyviren.host.OnboardingScenario.start;
import static ch.cyviren.cyviren.host.OnboardingScenario.stopAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The sign-up's friend suggestions, reached through Validation's Next. */
@RunWith(RobolectricTestRunner.class)
public class FriendSuggestionsTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Host.startBackend();
    }

    @After
    public void tearDown() {
        stopAll();
        backend.stop();
    }

    private FriendSuggestions openAfterSignUp() throws Exception {
        // skipPhoto takes the Polaroid intent that register returns and yields the intent that
        // start turns into the Validation screen.
        Validation validation = start(skipPhoto(register("Grace Hopper", "grace@example.org", "compiler")));
        click(validation.findViewById(R.id.btNext));
        FriendSuggestions suggestions = start(next(validation));
        // Waiting until the progress view is GONE keeps the list and button checks from running
        // before the suggestions are in.
        Host.waitFor(() -> suggestions.findViewById(R.id.progress).getVisibility() == View.GONE);
        return suggestions;
    }

    @Test
    public void aSuggestedUserIsListedAndFollowingRemovesTheRow() throws Exception {
        // Alan is created, made public and signed out before Grace registers, so her suggestions
        // have him to show. The list is then expected to hold him alone.
        Host.signUp("Alan Turing", "alan@example.org", "enigma-machine");
        becomePublic();
        signOut();

        FriendSuggestions suggestions = openAfterSignUp();
        RecyclerView list = suggestions.findViewById(R.id.rv_list);
        assertEquals(1, list.getAdapter().getItemCount());
        // A RecyclerView creates its row views during a layout pass. Measuring it and laying it
        // out at 480 by 800 makes getChildAt(0) return the first row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals("Alan Turing", ((TextView) row.findViewById(R.id.tvName)).getText().toString());

        // Ticking the row's checkbox must remove the row, and the test waits for that instead of
        // expecting it at once. With the list now empty, the share button must show.
        click(row.findViewById(R.id.chkSelected));

        Host.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, suggestions.findViewById(R.id.bt_share).getVisibility());
    }

    @Test
    public void anEmptyListOffersToShareTheApp() throws Exception {
        FriendSuggestions suggestions = openAfterSignUp();

        assertEquals(View.VISIBLE, suggestions.findViewById(R.id.bt_share).getVisibility());
        assertEquals(View.GONE, suggestions.findViewById(R.id.rv_list).getVisibility());

        // The share goes out as an ACTION_SEND intent whose text starts with the new user's name,
        // here Grace Hopper from openAfterSignUp.
        click(suggestions.findViewById(R.id.bt_share));
        Intent share = next(suggestions);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Grace Hopper invites you"));
    }

    @Test
    public void nextOpensHomeAsANewAccount() throws Exception {
        FriendSuggestions suggestions = openAfterSignUp();
        // Back must leave this step open, so the Next button is the only way on.
        suggestions.onBackPressed();
        assertTrue(!suggestions.isFinishing());

        // This screen's Next button is bt_next, unlike btNext on Validation.
        click(suggestions.findViewById(R.id.bt_next));

        Intent home = next(suggestions);
        assertEquals(DrawerActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
