/*
 * One Robolectric test follows the cover gallery against a backend on which Ada signs up first. It
 * creates a place, uploads two covers and waits for each, then reloads the place so its cover list
 * is current. It opens the place's page and taps the cover image. The gallery should hold the two
 * covers plus an add tile. Tapping a cover starts PictureDetail with that cover's full URL, and
 * tapping the add tile starts EditionPlace for a result with the place id.
 */
package ch.cyviren.cyviren.ui;

import android.content.Intent;
import android.os.Looper;

import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.host.PlacesScenario;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.envelope.CoverEnvelope;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import ch.cyviren.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The cover gallery (ShowCovers + CoverAdapter -> PictureDetail, add tile -> EditionPlace). */
@RunWith(RobolectricTestRunner.class)
public class ShowCoversTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
        Host.signUp("Ada Lovelace", "ada@example.org", "analytical");
    }

    @After
    public void tearDown() {
        PlacesScenario.close();
        backend.stop();
    }

    @Test
    public void coverGridOpensAPictureFullScreenAndTheAddTileOpensEdition() throws Exception {
        Place created = PlacesScenario.createPlace("Flon Café", "ch-lausanne", "cafe");
        // Each upload is awaited before the next starts, so both covers exist before the reload.
        for (int i = 0; i < 2; i++) {
            PlacesScenario.Result<CoverEnvelope> cover = new PlacesScenario.Result<>();
            PlacesScenario.api().uploadCover(created.getId(), cover);
            cover.await();
        }
        // The place returned by creation predates the uploads, so it is fetched again to get both
        // covers.
        Place place = PlacesScenario.reload(created.getId());
        PlaceMain main = PlacesScenario.openPlace(place, null);

        main.ivCover.performClick();
        Host.idle(50);
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ShowCovers.class.getName(), next.getComponent().getClassName());
        ShowCovers covers = PlacesScenario.open(ShowCovers.class, next);
        // The 500 ms idle lets the gallery load; measuring and laying out the list at 480 by 2000
        // gives it a size so holders get bound for findViewHolderForAdapterPosition.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        covers.rvContent.measure(0, 0);
        covers.rvContent.layout(0, 0, 480, 2000);

        // Three items: positions 0 and 1 are the two covers and position 2 is the add tile.
        assertEquals(3, covers.mAdapter.getItemCount());
        covers.rvContent.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent picture = shadowOf(covers).getNextStartedActivity();
        assertEquals(PictureDetail.class.getName(), picture.getComponent().getClassName());
        // The row at position 1 must pass the full URL of the place's second cover.
        assertEquals(place.getCovers().get(1).getFull(), picture.getStringExtra("picture_gallery"));
        PlacesScenario.open(PictureDetail.class, picture);

        // Idling after PictureDetail opens lets the main looper settle before the gallery is
        // clicked again.
        Host.idle(50);
        covers.rvContent.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent edit = shadowOf(covers).getNextStartedActivityForResult().intent;
        assertEquals(EditionPlace.class.getName(), edit.getComponent().getClassName());
        assertEquals(place.getId(), edit.getStringExtra("place_id"));
    }
}
