/*
 * Robolectric tests run the city filter for saved places against a fresh backend in which Ada is
 * signed up. The setup helper saves one place in Geneva and one in Lausanne through
 * PlacesScenario's API. It then opens FilterCity with Ada's local user id under the "user_id"
 * extra. The search helper types a query, advances the main looper past the input delay and waits
 * for a city row. Tests click the first row and read the result code and the City extra that the
 * finishing screen sets.
 */
package ch.cyviren.cyviren.ui;

import android.content.Intent;
import android.os.Looper;

import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.host.PlacesScenario;
import ch.cyviren.cyviren.rest.entities.City;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.request.PostPlaceMemorizeRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ch.cyviren.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Filtering one's saved places by city (FilterCity + FilterCityAdapter). */
@RunWith(RobolectricTestRunner.class)
public class FilterCityTest {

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

    /**
     * Saves the place for the signed-in user with an empty memorize request and blocks until the
     * callback has answered.
     */
    private static void save(Place place) throws Exception {
        PlacesScenario.Result<String> save = new PlacesScenario.Result<>();
        PlacesScenario.api().savePlace(place.getId(), new PostPlaceMemorizeRequest(), save);
        save.await();
    }

    /** Two places saved, in Geneva and Lausanne, and the filter opened on the user's cities. */
    private static FilterCity openWithPlacesInGenevaAndLausanne() throws Exception {
        save(PlacesScenario.createPlace("Bains des Pâquis", "ch-geneva", "bar"));
        save(PlacesScenario.createPlace("Café Romand", "ch-lausanne", "cafe"));
        // As UserCategoriesFragment's filter row builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterCity.class);
        // The id comes from the local user record that the sign-up in setUp filled.
        intent.putExtra("user_id", DatabaseHandler.getUserInfos().getUserId());
        return PlacesScenario.open(FilterCity.class, intent);
    }

    /** Types the query, lets its delay pass and waits for the first city row. */
    private static void search(FilterCity filter, String query) throws Exception {
        filter.etSearch.setText(query);
        // Advancing the main looper by 600 ms lets the delayed search fire; without it the typed
        // text would not yet reach the adapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // A row of view type 0 at position 0 is not taken as a city, so the wait ends only once
        // another row type leads the list.
        Host.waitFor(() -> filter.mAdapter.getItemCount() > 0 && filter.mAdapter.getItemViewType(0) != 0);
    }

    @Test
    public void aTypedCityOfTheSavedPlacesIsReturnedToTheProfile() throws Exception {
        FilterCity filter = openWithPlacesInGenevaAndLausanne();

        search(filter, "Gen");
        // Layout is forced so that a view holder exists at position 0 for the click.
        filter.rvResults.measure(0, 0);
        filter.rvResults.layout(0, 0, 480, 800);
        filter.rvResults.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The screen must finish with result code 565 and carry the chosen City, here Geneva for
        // the query "Gen".
        assertEquals(565, shadowOf(filter).getResultCode());
        assertEquals("ch-geneva", ((City) shadowOf(filter).getResultIntent().getSerializableExtra("city")).getId());
    }

    @Test
    public void aSecondSearchShowsOnlyItsOwnCities() throws Exception {
        FilterCity filter = openWithPlacesInGenevaAndLausanne();
        filter.rvResults.measure(0, 0);
        filter.rvResults.layout(0, 0, 480, 800);

        search(filter, "Gen");
        search(filter, "Laus");
        filter.rvResults.measure(0, 0);
        filter.rvResults.layout(0, 0, 480, 800);

        // After the second search, the laid-out rows match the adapter count exactly, so no Geneva
        // rows are left over beside the Lausanne results.
        assertEquals(filter.mAdapter.getItemCount(), filter.rvResults.getChildCount());
        filter.rvResults.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("ch-lausanne", ((City) shadowOf(filter).getResultIntent().getSerializableExtra("city")).getId());
    }
}
