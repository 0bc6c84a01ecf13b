/*
 * Tests place search against a fresh backend with one signed-up user for each test. openSearch
 * starts SearchActivity directly and query submits text through the IME search action, then waits
 * and lays out the results so rows can be clicked. The tests read the activity's places list and
 * next cursor: matches come first, a last row with getCreate true offers to create a place, and
 * pages hold 30. The city picker and the filter screen are opened from the search and their
 * results are handed back with receiveResult.
 */
package ch.cyviren.cyviren.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import ch.cyviren.cyviren.host.HomeScenario;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.host.PlaceScenario;
import ch.cyviren.cyviren.host.PlacesScenario;
import ch.cyviren.cyviren.rest.entities.City;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.request.PostPlaceMemorizeRequest;
import ch.cyviren.cyviren.ui.creation.PlaceCreationName;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import ch.cyviren.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching places (SearchActivity + SearchAdapter), with a city from SearchCity. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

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

    /** Opens the search screen as the home toolbar's search action does. */
    private static SearchActivity openSearch() throws Exception {
        SearchActivity search = PlacesScenario.open(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        // Lets work the screen posts at start run before the test types.
        Host.idle(50);
        return search;
    }

    private static void query(SearchActivity search, String text) throws Exception {
        search.etSearch.setText(text);
        search.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Returns once an adapter exists and the progress bar is not visible; the list is then
        // laid out at 480 by 800 so view holders can be found by position.
        Host.waitFor(() -> search.mAdapter != null && search.progressBar.getVisibility() != android.view.View.VISIBLE);
        search.rvResults.measure(0, 0);
        search.rvResults.layout(0, 0, 480, 800);
    }

    @Test
    public void aQueryListsMatchesWithACreateRowAndOpensThePlace() throws Exception {
        Place place = PlacesScenario.createPlace("Café Grütli", "ch-lausanne", "cafe");
        PlacesScenario.createPlace("Bar Central", "ch-lausanne", "bar");
        SearchActivity search = openSearch();

        query(search, "Grütli");

        // One match plus the create row, since the other place's name does not match the query.
        assertEquals(2, search.places.size());
        assertEquals(place.getId(), search.places.get(0).getId());
        assertTrue(search.places.get(1).getCreate());
        search.rvResults.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(PlaceMain.class.getName(), open.getComponent().getClassName());
        // The opened place travels in the Object_place extra as a serialized Place.
        assertEquals(place.getId(), ((Place) open.getSerializableExtra("Object_place")).getId());

        // The second row is the create row and leads to PlaceCreationName instead of a place.
        search.rvResults.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent create = shadowOf(search).getNextStartedActivity();
        assertEquals(PlaceCreationName.class.getName(), create.getComponent().getClassName());
    }

    @Test
    public void resultsComeInPagesOfThirtyAndTheLastPageEndsWithTheCreateRow() throws Exception {
        // 31 places are one more than a page, so the second page holds one place and then the
        // create row.
        for (int i = 0; i < 31; i++)
            PlacesScenario.createPlace("Kiosk " + i, "ch-lausanne", "bar");
        SearchActivity search = openSearch();

        query(search, "Kiosk");
        assertEquals(30, search.places.size());

        search.rvResults.scrollToPosition(29);
        // Scrolling past the 30th row asks for the next page.
        search.rvResults.scrollBy(0, 5000);
        // 30 + 1 + the create row = 32 entries; the entry at 31 must also be non-null before it is
        // read.
        Host.waitFor(() -> search.places.size() == 32 && search.places.get(31) != null);
        // Only the first five characters are compared, because the test does not fix which Kiosk
        // comes last.
        assertEquals("Kiosk", search.places.get(30).getName().substring(0, 5));
        assertTrue(search.places.get(31).getCreate());
        // After the last page no cursor is left.
        assertNull(search.next);
    }

    @Test
    public void aCityChosenInSearchCityNarrowsTheSearch() throws Exception {
        PlacesScenario.createPlace("Bains des Pâquis", "ch-geneva", "bar");
        PlacesScenario.createPlace("Bains de Bellerive", "ch-lausanne", "bar");
        SearchActivity search = openSearch();
        // The text is set but not submitted; the search runs when the city comes back.
        search.etSearch.setText("Bains");

        search.etCity.performClick();
        Host.idle(50);
        ShadowActivity.IntentForResult forCity = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(SearchCity.class.getName(), forCity.intent.getComponent().getClassName());
        SearchCity cities = PlacesScenario.open(SearchCity.class, forCity.intent);
        cities.etSearch.setText("Genev");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Waits for rows of view type 1, which the search produces here, and for the adapter to be
        // set on the list.
        Host.waitFor(() -> cities.mAdapter.getItemCount() > 0 && cities.mAdapter.getItemViewType(0) == 1
                && cities.rvResults.getAdapter() != null);
        cities.rvResults.measure(0, 0);
        cities.rvResults.layout(0, 0, 480, 800);
        cities.rvResults.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The picker finishes with result code 565 and puts the chosen City in the city extra.
        assertEquals(565, shadowOf(cities).getResultCode());
        Intent chosen = shadowOf(cities).getResultIntent();
        assertEquals("ch-geneva", ((City) chosen.getSerializableExtra("city")).getId());

        // Handing the picker's result back runs the search in Geneva only: one match plus the
        // create row makes 2.
        shadowOf(search).receiveResult(forCity.intent, 565, chosen);
        Host.waitFor(() -> search.mAdapter != null && search.places.size() == 2);
        assertEquals("Bains des Pâquis", search.places.get(0).getName());

        // The chosen city is kept as a recent city: the picker now opens with that row.
        SearchCity again = PlacesScenario.open(SearchCity.class, forCity.intent);
        assertEquals(2, again.mAdapter.getItemCount());
        assertEquals(2, again.mAdapter.getItemViewType(1));
    }

    @Test
    public void theMyselfFilterKeepsOnlyMySavedPlaces() throws Exception {
        Place saved = PlacesScenario.createPlace("Bar Saved", "ch-lausanne", "bar");
        PlacesScenario.createPlace("Bar Other", "ch-lausanne", "bar");
        PlacesScenario.Result<String> save = new PlacesScenario.Result<>();
        PlacesScenario.api().savePlace(saved.getId(), new PostPlaceMemorizeRequest(), save);
        save.await();
        SearchActivity search = openSearch();
        query(search, "Bar");
        // Both bars match, plus the create row, gives 3.
        assertEquals(3, search.places.size());

        search.btnFilter.performClick();
        Host.idle(50);
        ShadowActivity.IntentForResult forFilter = shadowOf(search).getNextStartedActivityForResult();
        FilterSearch filter = PlacesScenario.open(FilterSearch.class, forFilter.intent);
        // The first privacy choice in the filter, with the assertions below requiring that it keep
        // only saved places.
        filter.collectionListPrivacy.getChildAt(0).performClick();
        filter.btAction.performClick();
        // FilterSearch finishes with result code 574, which the search receives.
        assertEquals(574, shadowOf(filter).getResultCode());

        shadowOf(search).receiveResult(forFilter.intent, 574, shadowOf(filter).getResultIntent());
        // Only the saved bar and the create row remain.
        Host.waitFor(() -> search.places.size() == 2);
        assertEquals(saved.getId(), search.places.get(0).getId());
    }

    @Test
    public void aQueryTypedBeforeTheFirstLocationFixStillSearches() throws Exception {
        Place place = PlacesScenario.createPlace("Café Grütli", "ch-lausanne", "cafe");
        // Location is on but no fix has come when the screen opens; the query must still run and
        // find the place.
        PlaceScenario.locationOn();
        SearchActivity search = openSearch();
        query(search, "Grütli");
        assertEquals(place.getId(), search.places.get(0).getId());
    }

    @Test
    public void withLocationOnTheScreenOpensOnThePlacesNearTheDevice() throws Exception {
        HomeScenario.freshProcess();
        // At the device's location in Lausanne; Zurich is beyond the nearby radius.
        Place near = HomeScenario.createPlace("Café de la Gare");
        PlacesScenario.createPlace("Zum Zürcher", "ch-zurich", "bar");
        HomeScenario.locateDevice();
        SearchActivity search = openSearch();
        // A location is delivered both before and after the screen opens; the list must then hold
        // the nearby place and the create row but not the bar in Zurich.
        HomeScenario.locateDevice();
        Host.waitFor(() -> search.mAdapter != null);

        assertEquals(2, search.places.size());
        assertEquals(near.getId(), search.places.get(0).getId());
        assertTrue(search.places.get(1).getCreate());
    }
}
