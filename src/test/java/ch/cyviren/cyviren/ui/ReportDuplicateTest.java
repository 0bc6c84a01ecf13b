/*
 * Drives the duplicate report of a place from start to end against a fresh backend with one
 * signed-up user. The path is the place's report menu, a choice in the dialog, the ReportDuplicate
 * list, then SearchDuplicate to find the twin and send it back. ReportDuplicate keeps its chosen
 * duplicates and its list view in static fields, which the test reads through the class, and
 * tearDown clears that list so one test's choices don't reach the next.
 */
package ch.cyviren.cyviren.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.host.PlacesScenario;
import ch.cyviren.cyviren.rest.entities.Place;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ch.cyviren.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Reporting duplicates of a place (report dialog -> ReportDuplicate -> SearchDuplicate). */
@RunWith(RobolectricTestRunner.class)
public class ReportDuplicateTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
        Host.signUp("Ada Lovelace", "ada@example.org", "analytical");
    }

    @After
    public void tearDown() {
        ReportDuplicate.duplicates.clear();
        PlacesScenario.close();
        backend.stop();
    }

    @Test
    public void aDuplicateFoundBySearchIsReported() throws Exception {
        Place place = PlacesScenario.createPlace("Le Chat Noir", "ch-lausanne", "bar");
        Place twin = PlacesScenario.createPlace("Chat Noir (bar)", "ch-lausanne", "bar");
        PlaceMain main = PlacesScenario.openPlace(place, null);

        shadowOf(main).clickMenuItem(R.id.menu_item_report);
        Host.idle(50);
        // Choice 2 in the report dialog is the one that starts ReportDuplicate, as the next
        // assertion checks.
        PlacesScenario.chooseInLatestDialog(2);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportDuplicate.class.getName(), next.getComponent().getClassName());
        ReportDuplicate report = PlacesScenario.open(ReportDuplicate.class, next);
        View submit = report.findViewById(R.id.onSubmitClick);
        // Submit stays hidden while no duplicate has been chosen.
        assertEquals(View.GONE, submit.getVisibility());

        ReportDuplicate.rvList.measure(0, 0);
        ReportDuplicate.rvList.layout(0, 0, 480, 800);
        // The first row opens SearchDuplicate to find a duplicate.
        ReportDuplicate.rvList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent search = shadowOf(report).getNextStartedActivity();
        assertEquals(SearchDuplicate.class.getName(), search.getComponent().getClassName());
        SearchDuplicate finder = PlacesScenario.open(SearchDuplicate.class, search);
        finder.etSearch.setText("Chat Noir (");
        // Running the main looper 600 ms ahead lets work delayed after the text change run before
        // the test waits for results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Host.waitFor(() -> finder.mAdapter != null && finder.mAdapter.getItemCount() > 0);
        finder.rvResults.measure(0, 0);
        finder.rvResults.layout(0, 0, 480, 800);
        finder.rvResults.findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.idle(50);

        // The last entry in the static list must be the twin picked in the search, and that choice
        // makes submit visible.
        assertEquals(twin.getId(), ReportDuplicate.duplicates.get(ReportDuplicate.duplicates.size() - 1).getId());
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
        // Success shows as a toast with the duplicates_reported text; polling waits for the
        // request's answer.
        Host.waitFor(() -> report.getString(R.string.duplicates_reported).equals(ShadowToast.getTextOfLatestToast()));
    }
}
