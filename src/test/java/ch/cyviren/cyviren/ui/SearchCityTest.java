/*
 * Tests the city picker on its own against a fresh backend with one signed-up user. search starts
 * SearchCity, types a query and idles 500 ms so the results can arrive. picked checks that the
 * screen finished with result code 565 and returns the City from the city extra. The first test
 * relies on a picked city being kept, so that a second SearchCity opened without a query offers it
 * among the recent cities.
 */
package ch.cyviren.cyviren.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ch.cyviren.backend.Backend;
import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.rest.entities.City;

import static ch.cyviren.cyviren.host.PlaceScenario.idleFor;
import static ch.cyviren.cyviren.host.PlaceScenario.layOut;
import static ch.cyviren.cyviren.host.PlaceScenario.start;
import static ch.cyviren.cyviren.host.PlaceScenario.tapRow;
import static ch.cyviren.cyviren.host.PlaceScenario.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking a city in SearchCity, opened as the creation wizard and the editor open
 * it: by a search, then from the recent cities; a search without match shows the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchCityTest {

    private Backend backend;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        backend = Host.startBackend();
        Host.signUp("Ada Lovelace", "ada@example.org", "analytical");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private SearchCity search(String query) throws Exception {
        SearchCity screen = start(new Intent(app, SearchCity.class));
        ((EditText) screen.findViewById(R.id.et_search)).setText(query);
        // The idle lets work delayed after the text change run and its answer arrive before rows
        // are tapped.
        idleFor(500);
        return screen;
    }

    private static City picked(SearchCity screen) {
        assertTrue(screen.isFinishing());
        assertEquals(565, shadowOf(screen).getResultCode());
        return (City) shadowOf(screen).getResultIntent().getSerializableExtra("city");
    }

    @Test
    public void searchedCityIsPickedAndThenOfferedAsRecent() throws Exception {
        SearchCity first = search("Ber");
        tapRow((RecyclerView) first.findViewById(R.id.rv_results), "Bern");
        assertEquals("ch-bern", picked(first).getId());

        SearchCity again = start(new Intent(app, SearchCity.class));
        // Row 1 of the reopened list holds a nested RecyclerView of recent cities; both need
        // layOut before their rows exist.
        RecyclerView rows = layOut((RecyclerView) again.findViewById(R.id.rv_results));
        layOut((RecyclerView) rows.getChildAt(1).findViewById(R.id.rv_recent_cities));
        tapText(rows.getChildAt(1), "Bern");
        assertEquals("ch-bern", picked(again).getId());
    }

    @Test
    public void cityWithoutMatchShowsTheEmptyView() throws Exception {
        SearchCity screen = search("Atlantis");
        Host.waitFor(() -> screen.findViewById(R.id.ll_no_search_city).getVisibility() == View.VISIBLE);
        // A search with no match leaves the picker open, since nothing was picked.
        assertFalse(screen.isFinishing());
    }
}
