/*
 * Robolectric tests walk the place creation wizard, name to category to city to finish, against a
 * backend with Ada signed up. Each step is started from the intent the previous step requested,
 * and answer hands a child screen's result back to the step that asked for it. The test thus plays
 * the part of the activity stack. openFromSearch, chooseCafe and chooseCity chain the early steps.
 * Tests then check the Place in PlaceMain's intent, field errors, back navigation, addresses from
 * ShadowGeocoder and what happens when the server stops. tearDown clears the static
 * ShadowGeocoder.addresses so addresses added in one test do not reach later ones.
 */
package ch.cyviren.cyviren.ui.creation;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Locale;

import ch.cyviren.backend.Backend;
import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.host.ShadowGeocoder;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.ui.EditionPlace;
import ch.cyviren.cyviren.ui.PlaceMain;
import ch.cyviren.cyviren.ui.SearchActivity;
import ch.cyviren.cyviren.ui.SearchCity;
import ch.cyviren.cyviren.ui.TypeSelection;

import static ch.cyviren.cyviren.host.PlaceScenario.answer;
import static ch.cyviren.cyviren.host.PlaceScenario.click;
import static ch.cyviren.cyviren.host.PlaceScenario.comeBack;
import static ch.cyviren.cyviren.host.PlaceScenario.coverFromGallery;
import static ch.cyviren.cyviren.host.PlaceScenario.fix;
import static ch.cyviren.cyviren.host.PlaceScenario.locationOn;
import static ch.cyviren.cyviren.host.PlaceScenario.idleFor;
import static ch.cyviren.cyviren.host.PlaceScenario.requested;
import static ch.cyviren.cyviren.host.PlaceScenario.snackbar;
import static ch.cyviren.cyviren.host.PlaceScenario.start;
import static ch.cyviren.cyviren.host.PlaceScenario.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The place creation wizard, from SearchActivity's "create place" row to the new
 * place's page, and its form rules (empty name, missing category or city, back steps).
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceCreationTest {

    private Backend backend;
    /**
     * Application context used to build the wizard's and search's intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        backend = Host.startBackend();
        Host.signUp("Ada Lovelace", "ada@example.org", "analytical");
    }

    @After
    public void stopBackend() {
        backend.stop();
        // addresses is static and outlives the test, so it is emptied here.
        ShadowGeocoder.addresses.clear();
    }

    /** The search's "create place" row opens the name step with the query typed in the search. */
    private PlaceCreationName openFromSearch(String query) throws Exception {
        SearchActivity search = start(new Intent(app, SearchActivity.class));
        EditText field = (EditText) search.findViewById(R.id.et_search);
        field.setText(query);
        // The IME search action runs the query so the results list, with its "create place" row,
        // is filled before tapping.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        tapRow((RecyclerView) search.findViewById(R.id.rv_results), app.getString(R.string.search_create_place));
        return start(shadowOf(search).getNextStartedActivity());
    }

    /** Name step -> category step, which opens the type picker at once; picks Food & drinks > Café. */
    private PlaceCreationCategory chooseCafe(PlaceCreationName name) throws Exception {
        click(name.btNext);
        // requested returns the intent the name step started for a result, here the category step.
        PlaceCreationCategory category = start(requested(name).intent);
        // The category step opens the type picker as soon as it starts, so its request is already
        // waiting.
        ShadowActivity.IntentForResult toTypes = requested(category);
        TypeSelection types = start(toTypes.intent);
        RecyclerView list = (RecyclerView) types.findViewById(R.id.rv_types);
        tapRow(list, "Food & drinks");
        tapRow(list, "Café");
        // answer delivers the picker's result to the category step, which then shows Café.
        answer(category, toTypes, types);
        return category;
    }

    /** Category step -> city step, which opens the city search at once; picks the city by name. */
    private PlaceCreationCity chooseCity(PlaceCreationCategory category, String query, String city) throws Exception {
        click(category.btNext);
        PlaceCreationCity cityStep = start(requested(category).intent);
        ShadowActivity.IntentForResult toSearch = requested(cityStep);
        SearchCity search = start(toSearch.intent);
        ((EditText) search.findViewById(R.id.et_search)).setText(query);
        // The 500 ms idle gives the city search time to answer before its result row is tapped.
        idleFor(500);
        tapRow((RecyclerView) search.findViewById(R.id.rv_results), city);
        answer(cityStep, toSearch, search);
        return cityStep;
    }

    @Test
    public void wizardCreatesThePlaceAndOpensItsPage() throws Exception {
        PlaceCreationName name = openFromSearch("chez Marcel");
        // The query "chez Marcel" reaches the name field with a capital first letter, as "Chez
        // Marcel".
        assertEquals("Chez Marcel", name.etEntry.getText().toString());
        PlaceCreationCategory category = chooseCafe(name);
        assertEquals("Café", category.tvCategory.getText().toString());
        PlaceCreationCity city = chooseCity(category, "Laus", "Lausanne");
        assertEquals("Lausanne", city.tvCity.getText().toString());

        click(city.btNext);
        ShadowActivity.IntentForResult toFinish = requested(city);
        PlaceCreationFinish finish = start(toFinish.intent);
        assertEquals("Chez Marcel", finish.tvName.getText().toString());
        click(finish.btFinish);
        // Creation runs asynchronously, so the test waits until the finish step closes.
        Host.waitFor(finish::isFinishing);

        Intent page = shadowOf(finish).getNextStartedActivity();
        assertEquals(PlaceMain.class.getName(), page.getComponent().getClassName());
        // PlaceMain receives the created Place under the Object_place extra, carrying the chosen
        // city id and the single type id "cafe".
        Place created = (Place) page.getSerializableExtra("Object_place");
        assertEquals("Chez Marcel", created.getName());
        assertEquals("ch-lausanne", created.getCity().getId());
        assertEquals(Collections.singletonList("cafe"), created.getTypes());
        // The finished wizard closes step by step.
        answer(city, toFinish, finish);
        assertTrue(city.isFinishing());
    }

    @Test
    public void cityStreetAndZipComeFromTheLocation() throws Exception {
        // This address is what the geocoder shadow returns for the location fix below, supplying
        // street and postal code.
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "Rue du Bourg 8");
        address.setPostalCode("1003");
        ShadowGeocoder.addresses.add(address);
        PlaceCreationCategory category = chooseCafe(openFromSearch("Bistrot"));
        click(category.btNext);
        PlaceCreationCity cityStep = start(requested(category).intent);
        ShadowActivity.IntentForResult toSearch = requested(cityStep);
        // locationOn returns a LocationManager whose shadow can simulate a fix once the
        // current-location row is tapped.
        android.location.LocationManager location = locationOn();
        SearchCity search = start(toSearch.intent);

        tapRow((RecyclerView) search.findViewById(R.id.rv_results), app.getString(R.string.search_city_current_location));
        // After the fix at 46.5191, 6.6336, the search finishes on its own and the city step shows
        // Lausanne.
        shadowOf(location).simulateLocation(fix(46.5191, 6.6336));
        Host.waitFor(search::isFinishing);
        answer(cityStep, toSearch, search);
        assertEquals("Lausanne", cityStep.tvCity.getText().toString());

        click(cityStep.btNext);
        PlaceCreationFinish finish = start(requested(cityStep).intent);
        click(finish.btFinish);
        Host.waitFor(finish::isFinishing);
        Place created = (Place) shadowOf(finish).getNextStartedActivity().getSerializableExtra("Object_place");
        assertEquals("ch-lausanne", created.getCity().getId());
        // The stored coordinates must match the fix within 1e-6 degrees.
        assertEquals(46.5191, created.getLl().getLat(), 1e-6);
        assertEquals(6.6336, created.getLl().getLng(), 1e-6);
        assertEquals("Rue du Bourg 8", created.getStreet());
        assertEquals("1003", created.getZip());
    }

    @Test
    public void addInfosCreatesThePlaceWithItsDetailsAndCover() throws Exception {
        PlaceCreationCity city = chooseCity(chooseCafe(openFromSearch("Le Lac")), "Gen", "Geneva");
        click(city.btNext);
        PlaceCreationFinish finish = start(requested(city).intent);

        click(finish.btAddInfos);
        ShadowActivity.IntentForResult toEditor = requested(finish);
        // The editor is opened without a place_id, yet it shows the wizard's name.
        assertNull(toEditor.intent.getStringExtra("place_id"));
        EditionPlace edition = start(toEditor.intent);
        assertEquals("Le Lac", ((EditText) edition.findViewById(R.id.etName)).getText().toString());
        ((EditText) edition.findViewById(R.id.etPhone)).setText("022 345 67 89");
        ((EditText) edition.findViewById(R.id.etDesc)).setText("Terrace on the water");
        coverFromGallery(edition);

        shadowOf(edition).clickMenuItem(R.id.menu_validate);
        Host.waitFor(edition::isFinishing);
        Place created = (Place) shadowOf(edition).getNextStartedActivity().getSerializableExtra("Object_place");
        assertEquals("Le Lac", created.getName());
        assertEquals("ch-geneva", created.getCity().getId());
        assertEquals(Collections.singletonList("cafe"), created.getTypes());
        // The phone typed as "022 345 67 89" is stored with its spaces removed, as "0223456789".
        assertEquals("0223456789", created.getPhone());
        assertEquals("Terrace on the water", created.getDesc());
        // coverFromGallery supplies exactly one cover for the new place.
        assertEquals(1, created.getCovers().size());
        // The editor's result closes the wizard.
        answer(finish, toEditor, edition);
        assertTrue(finish.isFinishing());
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        PlaceCreationName name = start(new Intent(app, PlaceCreationName.class));
        click(name.btNext);
        // An empty name gives the "missing" error.
        assertEquals(app.getString(R.string.place_name_missing), name.etEntry.getError().toString());

        name.etEntry.setText("X");
        click(name.btNext);
        // The single character "X" gives the "invalid" error instead.
        assertEquals(app.getString(R.string.place_name_invalid), name.etEntry.getError().toString());
        // a name typed and then erased counts as missing again
        name.etEntry.setText("");
        click(name.btNext);
        assertEquals(app.getString(R.string.place_name_missing), name.etEntry.getError().toString());
        // None of the refused names started a next step.
        assertNull(shadowOf(name).getNextStartedActivity());
    }

    @Test
    public void nextNeedsACategoryThenACity() throws Exception {
        // The query_place_name extra fills the name directly, without going through the search.
        PlaceCreationName name = start(new Intent(app, PlaceCreationName.class).putExtra("query_place_name", "Bistrot"));
        click(name.btNext);
        PlaceCreationCategory category = start(requested(name).intent);
        // requested takes the picker's intent off the queue, so the null check below sees only
        // what btNext would start.
        requested(category); // the type picker, left without a choice
        click(category.btNext);
        // Without a chosen type, next sets an error on the category field and starts nothing.
        assertEquals(app.getString(R.string.select_city_alert), category.etCategory.getError().toString());
        assertNull(shadowOf(category).getNextStartedActivityForResult());

        // Setting the static chosen type directly lets next continue without answering the picker.
        PlaceCreationCategory.type = new ch.cyviren.cyviren.rest.entities.Type();
        PlaceCreationCategory.type.setId("bar");
        click(category.btNext);
        PlaceCreationCity city = start(requested(category).intent);
        // The city search's request is taken off the queue, so the null check below sees only what
        // btNext would start.
        requested(city); // the city search, left without a choice
        click(city.btNext);
        assertEquals(app.getString(R.string.place_creation_city_alert), city.etEntry.getError().toString());
        assertNull(shadowOf(city).getNextStartedActivityForResult());
    }

    @Test
    public void backStepsKeepWhatWasEntered() throws Exception {
        PlaceCreationName name = openFromSearch("Bistrot");
        PlaceCreationCategory category = chooseCafe(name);
        PlaceCreationCity city = chooseCity(category, "Bern", "Bern");

        // Back from the city step returns to the category step; comeBack resumes it, and it still
        // shows the type and name.
        city.onBackPressed();
        comeBack(category);
        assertEquals("Café", category.tvCategory.getText().toString());
        assertEquals("Bistrot", category.tvName.getText().toString());
        category.onBackPressed();
        comeBack(name);
        assertEquals("Bistrot", name.tvName.getText().toString());

        // Leaving the wizard with something entered asks first.
        name.onBackPressed();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(!name.isFinishing());
    }

    @Test
    public void failedCreationOffersARetryThatKeepsTheChoices() throws Exception {
        PlaceCreationCity city = chooseCity(chooseCafe(openFromSearch("Bistrot")), "Bern", "Bern");
        click(city.btNext);
        PlaceCreationFinish finish = start(requested(city).intent);
        // The server stops only after the finish step is reached, so only the creation call fails.
        backend.stop();

        click(finish.btFinish);
        Host.waitFor(() -> snackbar(finish) != null);
        assertTrue(!finish.isFinishing());

        // The snackbar's action restarts PlaceCreationFinish with the same city and type as
        // extras.
        click(finish.findViewById(com.github.mrengineer13.snackbar.R.id.snackButton));
        Intent again = shadowOf(finish).getNextStartedActivity();
        assertEquals(PlaceCreationFinish.class.getName(), again.getComponent().getClassName());
        assertEquals("ch-bern", ((ch.cyviren.cyviren.rest.entities.City) again.getSerializableExtra("city")).getId());
        assertEquals("cafe", ((ch.cyviren.cyviren.rest.entities.Type) again.getSerializableExtra("type")).getId());
    }

    @Test
    public void aCreatedPlaceThatCantBeFetchedAgainStillOpens() throws Exception {
        PlaceCreationCity city = chooseCity(chooseCafe(openFromSearch("Bistrot")), "Bern", "Bern");
        click(city.btNext);
        PlaceCreationFinish finish = start(requested(city).intent);

        // The creation's answer waits on the main looper while the server goes away.
        finish.btFinish.performClick();
        Thread.sleep(1000);
        backend.stop();
        Host.waitFor(finish::isFinishing);

        Intent page = shadowOf(finish).getNextStartedActivity();
        assertEquals(PlaceMain.class.getName(), page.getComponent().getClassName());
        assertEquals("Bistrot", ((Place) page.getSerializableExtra("Object_place")).getName());
        // Even after the failed fetch, the page opens with the created place and the finish step
        // sets result code 2.
        assertEquals(2, shadowOf(finish).getResultCode());
    }

}
