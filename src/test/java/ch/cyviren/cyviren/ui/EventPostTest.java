/*
 * Robolectric tests run the single-note screen and its likers screen against a backend that is
 * started for each test and stopped afterwards. The two helpers build a scenario through
 * ProfilesScenario: sign-ups, a place, a note and its likes. They end signed in as the note's
 * author and return the opened screen. Each test then clicks real views and uses Host.waitFor to
 * poll adapter or activity state until the asynchronous work settles. The field note is set only
 * by those helpers, so tests read it only after calling one.
 */
package ch.cyviren.cyviren.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.rest.entities.Event;
import ch.cyviren.cyviren.rest.entities.response.GetFriendsResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ch.cyviren.backend.Backend;

import static ch.cyviren.cyviren.host.ProfilesScenario.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One note on its own (EventPost), opened through the app's deep link to the note,
 * with its likers (EventLikers): following one, paging through them.
 */
@RunWith(RobolectricTestRunner.class)
public class EventPostTest {

    private Backend backend;
    /**
     * Set by openLikedNote or openLikers and null before either runs; tests use it to address the
     * note by id.
     */
    private Event note;

    @Before
    public void setUp() {
        backend = Host.startBackend();
    }

    @After
    public void tearDown() {
        // closeAll runs before the backend stops, so whatever it shuts down still has a backend to
        // talk to.
        closeAll();
        backend.stop();
    }

    /** Ada's public note, liked by Carl; the app opens it from its shared link, signed in as Ada. */
    private EventPost openLikedNote() throws Exception {
        // Carl signs up first so that Ada is the last account created and is the one posting the
        // note.
        signUp("Carl Liker");
        signUpPublic("Ada Lovelace");
        note = postNote(createPlace("Cafe Analytical", "cafe"), "a note to like");
        signIn("Carl Liker");
        // Carl's like goes straight through the API while he is signed in; the explicit String
        // type argument fixes call's result type for the lambda.
        ch.cyviren.cyviren.host.ProfilesScenario.<String>call((api, cb) -> api.likeEvent(note.getId(), cb));
        // Signing back in as Ada makes the app view the note as its author, with one like from
        // Carl.
        signIn("Ada Lovelace");

        // The note's hash URL is wrapped in a VIEW intent aimed explicitly at the deep-link
        // parser, as a tapped shared link would reach it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(note.getHashUrl()));
        link.setClass(RuntimeEnvironment.getApplication(), ParseDeepLinkActivity.class);
        ParseDeepLinkActivity parser = follow(link, ParseDeepLinkActivity.class);
        // The parser starts EventPost asynchronously, so the test waits until a started activity
        // is queued before taking it.
        Host.waitFor(() -> shadowOf(parser).peekNextStartedActivity() != null);
        EventPost post = follow(shadowOf(parser).getNextStartedActivity(), EventPost.class);
        // Both the adapter and a bound holder at position 0 are needed, because the tests click
        // views on that card.
        Host.waitFor(() -> post.adapter != null && post.rvEvents.findViewHolderForAdapterPosition(0) != null);
        return post;
    }

    @Test
    public void likersOpenFromTheLikeCountAndTheHeartLikesAndUnlikes() throws Exception {
        EventPost post = openLikedNote();
        View card = post.rvEvents.findViewHolderForAdapterPosition(0).itemView;

        // Ada's own like adds to Carl's, so the likers screen opened next must show two rows.
        card.findViewById(R.id.btLike).performClick();
        Host.idle(300);
        card.findViewById(R.id.tsLikeNumber).performClick();
        Host.idle(50);
        EventLikers likers = follow(shadowOf(post).getNextStartedActivity(), EventLikers.class);
        Host.waitFor(() -> likers.mAdapter != null && likers.mAdapter.getItemCount() == 2);

        // The card is fetched again from the list so that the click reaches whatever view now
        // holds position 0 after the like.
        card = post.rvEvents.findViewHolderForAdapterPosition(0).itemView;
        // A second heart click removes Ada's like, leaving only Carl.
        card.findViewById(R.id.btLike).performClick();
        Host.idle(300);
        // A fresh copy of the likers intent opens a new screen that reloads from the backend and
        // must list Carl alone.
        EventLikers again = follow(new Intent(likers.getIntent()), EventLikers.class);
        Host.waitFor(() -> again.mAdapter != null && again.mAdapter.getItemCount() == 1);
    }

    @Test
    public void deletingTheOwnNoteToastsAndClosesTheScreen() throws Exception {
        EventPost post = openLikedNote();
        // What the overflow menu's "delete" item calls on the adapter.
        post.adapter.deleteEvent(EventModel.toModel(note), 0);
        // Deleting is asynchronous, so the test polls until the screen is finishing and only then
        // checks the toast.
        Host.waitFor(post::isFinishing);
        assertEquals(post.getString(R.string.event_deleted), ShadowToast.getTextOfLatestToast());
    }

    /** Ada's public note liked by the given public accounts, its likers opened as Ada. */
    private EventLikers openLikers(String... likerNames) throws Exception {
        // The likers are created before Ada, so Ada is the last account created and she posts the
        // note.
        for (String name : likerNames) signUpPublic(name);
        signUpPublic("Ada Lovelace");
        note = postNote(createPlace("Cafe Analytical", "cafe"), "a note to like");
        // Each liker signs in in turn and likes through the API, which leaves one like per name on
        // the note.
        for (String name : likerNames) {
            signIn(name);
            ch.cyviren.cyviren.host.ProfilesScenario.<String>call((api, cb) -> api.likeEvent(note.getId(), cb));
        }
        signIn("Ada Lovelace");
        // A bare Activity serves only as the context for EventLikers.startActivity; the intent it
        // queues is then opened for real.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        EventLikers.startActivity(from, note.getId());
        EventLikers likers = follow(shadowOf(from).getNextStartedActivity(), EventLikers.class);
        // Loading counts as done once the progress bar is GONE, since the expected row count
        // differs between callers.
        Host.waitFor(() -> likers.mAdapter != null && likers.progressBar.getVisibility() == View.GONE);
        return likers;
    }

    @Test
    public void followingALikerFromItsRowUpdatesTheRowAndTheBackend() throws Exception {
        EventLikers likers = openLikers("Carl Public");
        // Measuring and laying out the list at 480x2000 creates its view holders; without a
        // layout, findViewHolderForAdapterPosition returns null.
        likers.rvResults.measure(0, 0);
        likers.rvResults.layout(0, 0, 480, 2000);
        View follow = likers.rvResults.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chkSelected);

        follow.performClick();
        Host.idle(50);
        // After the click, the row's follow control has no click listener, which the test reads as
        // the row showing the liker as followed.
        assertFalse(likers.rvResults.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chkSelected).hasOnClickListeners());
        // The follow reaches the backend asynchronously, so the friend list is polled until Carl
        // is its only entry.
        Host.waitFor(() -> {
            GetFriendsResponse friends = call((api, cb) -> api.retreiveFriends(cb));
            return friends.getFriends().size() == 1 && "Carl Public".equals(friends.getFriends().get(0).getName());
        });
    }

    @Test
    public void likersListEndsAfterAFullPageWithoutRepeatingIt() throws Exception {
        // Twenty likers are the full first page that the test name refers to.
        String[] names = new String[20];
        for (int i = 0; i < names.length; i++) names[i] = "Liker " + (i + 1);
        EventLikers likers = openLikers(names);

        // Scrolling far past the end, twice with idle time between, gives any next-page load the
        // chance to run; the count must stay 20, neither grown nor repeated.
        likers.rvResults.scrollBy(0, 100000);
        Host.idle(1000);
        likers.rvResults.scrollBy(0, 100000);
        Host.idle(500);
        assertEquals(20, likers.mAdapter.getItemCount());
    }
}
