/*
 * Checks the screen that lists who saved a place, with Robolectric and a backend started fresh for
 * each test and stopped after it. Users are signed up in turn and save the place through the
 * scenario API with the blocking save helper. The tests then click through PlaceMain or start
 * PlaceSavers directly, and inspect the started intents and the adapter's rows. tearDown closes
 * the scenario before it stops the backend.
 */
package ch.cyviren.cyviren.ui;

import android.app.Activity;
import android.content.Intent;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.host.PlacesScenario;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.request.PostPlaceMemorizeRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ch.cyviren.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Who saved a place (PlaceSavers + PlaceMemorizersAdapter + MemorizersPresenter). */
@RunWith(RobolectricTestRunner.class)
public class PlaceSaversTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Host.startBackend();
    }

    @After
    public void tearDown() {
        PlacesScenario.close();
        backend.stop();
    }

    /**
     * Saves the place through the scenario API and blocks on the answer, so the saver count is
     * already stored when the next user signs up or the screen is opened.
     */
    private static void save(String placeId) throws Exception {
        PlacesScenario.Result<String> saved = new PlacesScenario.Result<>();
        PlacesScenario.api().savePlace(placeId, new PostPlaceMemorizeRequest(), saved);
        saved.await();
    }

    @Test
    public void listsTheSaversAndARowOpensTheirProfile() throws Exception {
        Host.signUp("Ada Lovelace", "ada@example.org", "analytical");
        Place created = PlacesScenario.createPlace("Sidewalk", "ch-lausanne", "bar");
        save(created.getId());
        Host.signUp("Bob Babbage", "bob@example.org", "difference");
        save(created.getId());

        // The place is reloaded after both saves instead of reusing the object returned at
        // creation, which was built before any save was made.
        PlaceMain main = PlacesScenario.openPlace(PlacesScenario.reload(created.getId()), null);
        main.rlFooterSavers.performClick();
        Host.idle(50);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlaceSavers.class.getName(), next.getComponent().getClassName());
        PlaceSavers savers = PlacesScenario.open(PlaceSavers.class, next);
        Host.waitFor(() -> savers.mAdapter != null);
        // Measuring and laying out give the RecyclerView a size, without which it binds no rows
        // and findViewHolderForAdapterPosition returns null.
        savers.rvResults.measure(0, 0);
        savers.rvResults.layout(0, 0, 480, 2000);

        // Two users each saved once, so there are exactly two rows.
        assertEquals(2, savers.mAdapter.getItemCount());
        savers.rvResults.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent profile = shadowOf(savers).getNextStartedActivity();
        assertEquals(FriendProfile.class.getName(), profile.getComponent().getClassName());
    }

    @Test
    public void aPlaceNobodySavedOpensNoSaversList() throws Exception {
        Host.signUp("Ada Lovelace", "ada@example.org", "analytical");
        Place place = PlacesScenario.createPlace("Empty Bar", "ch-lausanne", "bar");

        PlaceMain main = PlacesScenario.openPlace(place, null);
        main.rlFooterSavers.performClick();
        Host.idle(50);

        // With zero saves the footer click starts no activity, so getNextStartedActivity is null
        // rather than a PlaceSavers intent.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOf30AndStopsAfterAFullLastPage() throws Exception {
        Host.signUp("Ada Lovelace", "ada@example.org", "analytical");
        Place place = PlacesScenario.createPlace("Busy Bar", "ch-lausanne", "bar");
        // Two full pages of 30: the second ends the list without a cursor.
        for (int i = 1; i <= 60; i++) {
            Host.signUp("Saver " + i, "saver" + i + "@example.org", "password");
            save(place.getId());
        }
        // A bare Activity launches PlaceSavers through its static starter, skipping PlaceMain; the
        // test then follows the intent that starter fired.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PlaceSavers.startActivity(from, place.getName(), place.getId(), null, "bar");
        PlaceSavers savers = PlacesScenario.open(PlaceSavers.class, shadowOf(from).getNextStartedActivity());
        // With 60 savers, only the first page of 30 is expected before any scrolling.
        Host.waitFor(() -> savers.mAdapter != null && savers.mAdapter.getItemCount() == 30);

        savers.rvResults.measure(0, 0);
        savers.rvResults.layout(0, 0, 480, 800);
        // A scroll of 100000 pixels reaches the last row whatever the row height, which asks for
        // the next page.
        savers.rvResults.scrollBy(0, 100000);
        Host.waitFor(() -> savers.mAdapter.getItemCount() == 60 && savers.mAdapter.getItem(59) != null);
        // The second page was full but came without a cursor, so scrolling to the end again must
        // not load a third page; the count stays at 60 after idling 500 ms.
        savers.rvResults.scrollBy(0, 100000);
        Host.idle(500);
        assertEquals(60, savers.mAdapter.getItemCount());
        // The first user to save ends up last, at position 59 of 60.
        assertEquals("Saver 1", savers.mAdapter.getItem(59).getName());
    }
}
