/*
 * Robolectric tests cover sharing a place with friends against a backend started per test;
 * tearDown closes the scenario's activities before stopping it. openShare builds the scene. Two
 * public users sign up, then Ada signs up, follows both and creates a place. ShareFriends is then
 * launched with that place as the Object_place extra. Tests tick rows found by title through
 * rowNamed and press the share button. They check the chips, toast or snackbar, then sign in as
 * each friend to see who received a place_recommendation activity.
 */
package ch.cyviren.cyviren.ui;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.rest.entities.Activity;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.request.PlaceCreationRequest;
import ch.cyviren.cyviren.rest.entities.response.GetActivitiesResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ch.cyviren.backend.Backend;

import static ch.cyviren.cyviren.host.ProfilesScenario.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Sharing a place with friends (ShareFriends), started with the intent PlaceMain's
 * share menu builds.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareFriendsTest {

    /**
     * Backend started in setUp and stopped in tearDown, after closeAll.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Host.startBackend();
    }

    @After
    public void tearDown() {
        closeAll();
        backend.stop();
    }

    /** Ada, friend of Carl and Dora (both public), on ShareFriends for her new place. */
    private ShareFriends openShare() throws Exception {
        // Ada signs up last, so the follows and the place creation that follow run as her.
        String carl = signUpPublic("Carl Public");
        String dora = signUpPublic("Dora Public");
        signUp("Ada Lovelace");
        follow(carl);
        follow(dora);
        PlaceCreationRequest request = new PlaceCreationRequest();
        request.setName("Cafe Analytical");
        request.setCityId("ch-lausanne");
        request.getTypesIds().add("cafe");
        Place place = createPlaceObject(request);

        // As PlaceMain.onFabShareClick builds it for the first share item.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareFriends.class);
        intent.putExtra("Object_place", place);
        ShareFriends share = follow(intent, ShareFriends.class);
        // mAdapter stays null until the list loads; the wait requires at least two rows, one per
        // followed friend.
        Host.waitFor(() -> share.mAdapter != null && share.mAdapter.getItemCount() >= 2);
        return share;
    }

    /**
     * Scrolls to each position and idles so the RecyclerView binds a holder there; positions
     * without a bound holder or title are skipped. If no title matches, the AssertionError fails
     * the test instead of returning null.
     */
    private static View rowNamed(RecyclerView list, String name) throws Exception {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Host.idle(50);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView title = holder == null ? null : (TextView) holder.itemView.findViewById(R.id.tvTitle);
            // contentEquals compares the name with the TextView's CharSequence without converting
            // it to a String first.
            if (title != null && name.contentEquals(title.getText())) return holder.itemView;
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void tickedFriendsGetTheRecommendationAndSeeItInTheirNotifications() throws Exception {
        ShareFriends share = openShare();
        RecyclerView list = (RecyclerView) share.findViewById(R.id.rvResults);
        rowNamed(list, "Carl Public").performClick();
        Host.idle(50);
        ViewGroup chips = (ViewGroup) share.findViewById(R.id.flChips);
        // One tap on Carl's row adds exactly one chip.
        assertEquals(1, chips.getChildCount());

        share.findViewById(R.id.fab_share).performClick();
        Host.waitFor(share::isFinishing);
        assertEquals(share.getString(R.string.recommendation_success), ShadowToast.getTextOfLatestToast());

        signIn("Carl Public");
        // call passes the API and a callback to the lambda and returns the answer, here the first
        // page of Carl's activity feed.
        GetActivitiesResponse carls = call((api, cb) -> api.getActivitiesPage(null, "20", cb));
        boolean recommended = false;
        // The |= keeps the flag true once any activity has the place_recommendation type.
        for (Activity a : carls.getActivities()) recommended |= "place_recommendation".equals(a.getType());
        assertTrue(recommended);
        signIn("Dora Public");
        GetActivitiesResponse doras = call((api, cb) -> api.getActivitiesPage(null, "20", cb));
        // Dora was never ticked, so none of her activities may be a recommendation.
        for (Activity a : doras.getActivities()) assertFalse("place_recommendation".equals(a.getType()));
    }

    @Test
    public void sendingWithNobodyTickedSendsNothingAndSaysSo() throws Exception {
        ShareFriends share = openShare();
        RecyclerView list = (RecyclerView) share.findViewById(R.id.rvResults);
        rowNamed(list, "Carl Public").performClick();
        Host.idle(50);
        // A second tap on the same row unticks Carl, so no chip remains and the chip strip is
        // hidden.
        rowNamed(list, "Carl Public").performClick();
        Host.idle(50);
        assertEquals(View.GONE, share.findViewById(R.id.flChips).getVisibility());

        share.findViewById(R.id.fab_share).performClick();
        Host.idle(50);
        // The support library's snackbar text view carries the "none selected" message.
        TextView message = (TextView) share.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(share.getString(R.string.share_friends_none_selected), message.getText().toString());
        // With nobody ticked, the screen stays open instead of finishing.
        assertFalse(share.isFinishing());
    }
}
