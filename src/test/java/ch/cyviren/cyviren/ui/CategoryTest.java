/*
 * Robolectric tests of the screen that lists one saved category's places, run against a backend
 * started for each test with Ada signed up. openSavedCategory saves a place through the API, loads
 * Ada's categories over the event bus with GetCategories, starts Category for the first one and
 * waits for its adapter. firstRow then lays the list out so row 0 has a view holder to tap. One
 * test opens a place from that row; the other drives the row's overflow menu to share, delete and
 * undo, then delete for good, checking the backend's saved flag.
 */
package ch.cyviren.cyviren.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.squareup.otto.Subscribe;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.viewholders.PlaceCatVH;
import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.GetCategoriesEvent;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.host.PlacesScenario;
import ch.cyviren.cyviren.mvp.model.CategoryModel;
import ch.cyviren.cyviren.mvp.usecase.GetCategories;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.request.PostPlaceMemorizeRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ch.cyviren.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browsing one saved category (Category + PlacesAdapter), opening a place from it, and its rows'
 * overflow (share, delete with undo).
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets a fresh one.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
        // The sign-up stores Ada as the device's user, whose id both openSavedCategory and the
        // referrer check read back from DatabaseHandler.
        Host.signUp("Ada Lovelace", "ada@example.org", "analytical");
    }

    @After
    public void tearDown() {
        PlacesScenario.close();
        backend.stop();
    }

    /** Saves the place for Ada and opens her category of it, as a tap in the Saves tab does. */
    private static Category openSavedCategory(Place place) throws Exception {
        PlacesScenario.Result<String> save = new PlacesScenario.Result<>();
        PlacesScenario.api().savePlace(place.getId(), new PostPlaceMemorizeRequest(), save);
        // Blocks until the save's callback has run, so the category list loaded below already
        // holds the place.
        save.await();
        String adaId = DatabaseHandler.getUserInfos().getUserId();

        // The profile's category list loads through GetCategories, as UserCategoriesFragment does.
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        // Set from the bus callback and polled by waitFor, so it is held in an AtomicReference
        // rather than a plain local.
        AtomicReference<List<CategoryModel>> categories = new AtomicReference<>();
        Object listener = new Object() {
            @Subscribe
            public void onCategories(GetCategoriesEvent event) {
                categories.set(event.getCategories());
            }
        };
        // Registered before execute so the GetCategoriesEvent finds a subscriber; the finally
        // block unregisters it even when waitFor fails, so no later test receives events into this
        // listener.
        BusProvider.getEventBus().register(listener);
        try {
            new GetCategories(profile, adaId, 1, null, -1.0, -1.0).execute();
            // Waits for a non-empty list because get(0) below needs at least one category.
            Host.waitFor(() -> categories.get() != null && !categories.get().isEmpty());
        } finally {
            BusProvider.getEventBus().unregister(listener);
        }

        Category.startActivity(profile, categories.get().get(0));
        // Category.startActivity only records the intent on the profile's shadow;
        // PlacesScenario.open launches Category from that intent.
        Category category = PlacesScenario.open(Category.class, shadowOf(profile).getNextStartedActivity());
        // The tests read rows from mAdapter, so they must not start before it is set.
        Host.waitFor(() -> category.mAdapter != null);
        return category;
    }

    private static PlaceCatVH firstRow(Category category) {
        // RecyclerView binds rows only after measure and layout; without them
        // findViewHolderForAdapterPosition(0) returns null. The 480x2000 bounds leave room for the
        // first row.
        category.rvList.measure(0, 0);
        category.rvList.layout(0, 0, 480, 2000);
        return (PlaceCatVH) category.rvList.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void aSavedCategoryListsItsPlacesAndOpensOneWithTheOwnerAsReferrer() throws Exception {
        Place place = PlacesScenario.createPlace("Bar du Flon", "ch-lausanne", "bar");
        String adaId = DatabaseHandler.getUserInfos().getUserId();
        Category category = openSavedCategory(place);

        // Ada's id is the expected referrer because the list belongs to her.
        firstRow(category).cvPlace.performClick();
        Intent open = shadowOf(category).getNextStartedActivity();
        assertEquals(PlaceMain.class.getName(), open.getComponent().getClassName());
        assertEquals(place.getId(), ((Place) open.getSerializableExtra("Object_place")).getId());
        assertEquals(adaId, open.getStringExtra("referrer_user_id"));
    }

    @Test
    public void theOverflowSharesAPlaceAndDeletesItWithUndoThenOnTheBackendWhenTheSnackbarGoes() throws Exception {
        Place place = PlacesScenario.createPlace("Bar du Flon", "ch-lausanne", "bar");
        Category category = openSavedCategory(place);

        firstRow(category).ibOverflow.performClick();
        PlacesScenario.clickInLatestPopup(R.id.menu_share);
        // Picks the dialog's first entry, which is expected to lead to ShareFriends.
        PlacesScenario.chooseInLatestDialog(0);
        Intent share = shadowOf(category).getNextStartedActivity();
        assertEquals(ShareFriends.class.getName(), share.getComponent().getClassName());
        assertEquals(place.getId(), ((Place) share.getSerializableExtra("Object_place")).getId());

        firstRow(category).ibOverflow.performClick();
        PlacesScenario.clickInLatestPopup(R.id.menu_delete);
        // The delete empties the adapter straight away, before anything is sent to the backend.
        assertEquals(0, category.mAdapter.getItemCount());
        // Lets the snackbar appear so its action view can be found.
        Host.idle(100);
        category.findViewById(android.support.design.R.id.snackbar_action).performClick();
        Host.idle(100);
        // Undo puts the place back at position 0.
        assertEquals(place.getId(), category.mAdapter.getItem(0).getId());

        // The row is fetched again because the view holder from before the delete may no longer be
        // bound.
        firstRow(category).ibOverflow.performClick();
        PlacesScenario.clickInLatestPopup(R.id.menu_delete);
        assertEquals(0, category.mAdapter.getItemCount());
        // Just after the second delete the backend still has the place saved.
        assertTrue(PlacesScenario.reload(place.getId()).getIsMem());
        // Advancing the main looper by five seconds lets the snackbar time out; only after that
        // does getIsMem turn false on the backend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Host.waitFor(() -> !PlacesScenario.reload(place.getId()).getIsMem());
    }
}
