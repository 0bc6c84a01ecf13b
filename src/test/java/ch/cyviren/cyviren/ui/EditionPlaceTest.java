/*
 * Tests the place editor, EditionPlace, against a backend started per test: setup signs Ada up,
 * creates "Café du Lac" in Lausanne, starts the editor from editorOf(place) and waits until the
 * city field shows Lausanne. save taps the validate menu, waits for the editor to finish and
 * returns the place carried by the PlaceMain page it starts. Pickers follow one pattern: requested
 * reads the intent started for a result, start launches that picker, and answer hands the picker's
 * result back to the editor. The tests cover plain field edits, a gallery cover, GPS filling, a
 * save the server refuses, local validation errors, and the city, category, map and social
 * pickers. After each test the backend stops and ShadowGeocoder's static address list is cleared
 * so queued addresses cannot reach the next test.
 */
package ch.cyviren.cyviren.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Locale;

import ch.cyviren.backend.Backend;
import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.host.ShadowGeocoder;
import ch.cyviren.cyviren.rest.entities.Place;

import static ch.cyviren.cyviren.host.PlaceScenario.answer;
import static ch.cyviren.cyviren.host.PlaceScenario.click;
import static ch.cyviren.cyviren.host.PlaceScenario.comeBack;
import static ch.cyviren.cyviren.host.PlaceScenario.fix;
import static ch.cyviren.cyviren.host.PlaceScenario.idle;
import static ch.cyviren.cyviren.host.PlaceScenario.locationOn;
import static ch.cyviren.cyviren.host.PlaceScenario.coverFromGallery;
import static ch.cyviren.cyviren.host.PlaceScenario.createPlace;
import static ch.cyviren.cyviren.host.PlaceScenario.editorOf;
import static ch.cyviren.cyviren.host.PlaceScenario.idleFor;
import static ch.cyviren.cyviren.host.PlaceScenario.requested;
import static ch.cyviren.cyviren.host.PlaceScenario.retrievePlace;
import static ch.cyviren.cyviren.host.PlaceScenario.snackbar;
import static ch.cyviren.cyviren.host.PlaceScenario.start;
import static ch.cyviren.cyviren.host.PlaceScenario.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing a place in EditionPlace, opened as the place's page menu opens it, with its
 * pickers (SearchCity, ChooseCategory, MapFineTune, Social) and its field rules; the save goes out
 * as PUT /places/{place} and the place's page opens again with the change.
 */
@RunWith(RobolectricTestRunner.class)
public class EditionPlaceTest {

    private Backend backend;
    /**
     * Used to resolve the expected error and format strings.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private Place place;
    private EditionPlace edition;

    @Before
    public void openEditor() throws Exception {
        backend = Host.startBackend();
        Host.signUp("Ada Lovelace", "ada@example.org", "analytical");
        place = createPlace("Café du Lac", "ch-lausanne", "cafe");

        edition = start(editorOf(place));
        // The form fills after the place loads; the city text is the last thing waited on, so
        // field assertions do not run against an empty form.
        Host.waitFor(() -> "Lausanne".equals(edition.etCity.getText().toString()));
    }

    @After
    public void stopBackend() {
        backend.stop();
        ShadowGeocoder.addresses.clear();
    }

    /** The validate menu: PUT, then the place's page opens with the place as the server has it. */
    private Place save() throws Exception {
        shadowOf(edition).clickMenuItem(R.id.menu_validate);
        // The editor finishes only after the PUT succeeds, so this waits for the server's answer.
        Host.waitFor(edition::isFinishing);
        Intent page = shadowOf(edition).getNextStartedActivity();
        assertEquals(PlaceMain.class.getName(), page.getComponent().getClassName());
        // The page reads the place from the "Object_place" extra, as CategoryTest also expects.
        return (Place) page.getSerializableExtra("Object_place");
    }

    @Test
    public void editedFieldsAreSavedAndShownOnThePlacePage() throws Exception {
        assertEquals("Café du Lac", edition.etName.getText().toString());
        edition.etName.setText("Café du Lac & Co");
        edition.etStreet.setText("Quai d'Ouchy 1");
        edition.etZip.setText("1006");
        edition.etPhone.setText("021 612 34 56");
        edition.etEmail.setText("hello@cafedulac.ch");
        edition.etWebsite.requestFocus();
        edition.etWebsite.setText("cafedulac.ch");
        edition.etDesc.requestFocus();
        assertEquals("http://cafedulac.ch", edition.etWebsite.getText().toString());
        edition.etWifiSSID.setText("lac-guest");
        edition.etWifiKey.setText("croissant");
        edition.etDesc.setText("Coffee by the lake");

        Place shown = save();

        assertEquals("Café du Lac & Co", shown.getName());
        assertEquals("Quai d'Ouchy 1", shown.getStreet());
        assertEquals("1006", shown.getZip());
        // The phone typed as "021 612 34 56" comes back as "0216123456", without its spaces.
        assertEquals("0216123456", shown.getPhone());
        assertEquals("hello@cafedulac.ch", shown.getEmail());
        assertEquals("http://cafedulac.ch", shown.getUrl());
        assertEquals("lac-guest", shown.getWifiSsid());
        assertEquals("croissant", shown.getWifiKey());
        assertEquals("Coffee by the lake", shown.getDesc());
    }

    @Test
    public void coverFromTheGalleryIsUploadedWithTheSave() throws Exception {
        coverFromGallery(edition);
        save();
        // The cover picked before the save is stored on the server, giving exactly one.
        assertEquals(1, retrievePlace(place.getId()).getCovers().size());
    }

    @Test
    public void gpsFillsTheCityStreetZipAndPositionFromTheLocation() throws Exception {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "Rue du Rhône 10");
        address.setPostalCode("1204");
        // Queued so the geocoder returns this street and postal code for the fix simulated below.
        ShadowGeocoder.addresses.add(address);
        android.location.LocationManager location = locationOn();
        click(edition.findViewById(R.id.onButtonAutoFillClick));
        // The city is already filled, so the editor asks before replacing it.
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the editor start listening for location before the fix is delivered.
        idle();
        shadowOf(location).simulateLocation(fix(46.2044, 6.1432));
        // The fields fill after the fix arrives, so the test waits for the city to change from
        // Lausanne.
        Host.waitFor(() -> "Geneva".equals(edition.etCity.getText().toString()));
        assertEquals("Rue du Rhône 10", edition.etStreet.getText().toString());
        assertEquals("1204", edition.etZip.getText().toString());
        click(edition.findViewById(R.id.onMapClick));
        // The map picker receives the new latitude as an extra, showing the place's position was
        // updated along with the address.
        assertEquals(46.2044, requested(edition).intent.getDoubleExtra("latitude", 0), 1e-6);

        Place shown = save();
        // The saved place's city id and coordinates match the fix.
        assertEquals("ch-geneva", shown.getCity().getId());
        assertEquals("Rue du Rhône 10", shown.getStreet());
        assertEquals("1204", shown.getZip());
        assertEquals(46.2044, shown.getLl().getLat(), 1e-6);
        assertEquals(6.1432, shown.getLl().getLng(), 1e-6);
    }

    @Test
    public void aSaveTheServerRefusesShowsTheErrorAndStaysOnTheForm() throws Exception {
        edition.place.setId("no-such-place"); // the place is gone from the server meanwhile
        edition.etName.setText("Café du Lac & Co");

        shadowOf(edition).clickMenuItem(R.id.menu_validate);
        // snackbar returns the shown text, or null while none is shown.
        Host.waitFor(() -> snackbar(edition) != null);

        assertEquals(app.getString(R.string.error_unexpected), snackbar(edition));
        assertFalse(edition.loadingSpinner.isShowing());
        // On a refused save the spinner is hidden and the editor stays open.
        assertFalse(edition.isFinishing());
        // The server still has the original name.
        assertEquals("Café du Lac", retrievePlace(place.getId()).getName());
    }

    @Test
    public void badEmailWebsiteAndPhoneAreRefused() throws Exception {
        // Each of the four values breaks a different rule; "C" is refused as a name.
        edition.etEmail.setText("hello@");
        edition.etWebsite.setText("not a site");
        edition.etPhone.setText("12");
        edition.etName.setText("C");

        shadowOf(edition).clickMenuItem(R.id.menu_validate);
        // No request is expected, so a short idle is enough for validation to run.
        Host.idle(300);

        assertEquals(app.getString(R.string.validation_invalide_email), edition.etEmail.getError().toString());
        assertEquals(app.getString(R.string.validation_invalide_website), edition.etWebsite.getError().toString());
        assertEquals(app.getString(R.string.phone_invalide), edition.etPhone.getError().toString());
        assertEquals(app.getString(R.string.invalide_place_name), edition.etName.getError().toString());
        // Besides each field's own error, a snackbar reports the missing or invalid fields.
        assertEquals(app.getString(R.string.missing_field), snackbar(edition));
        assertFalse(edition.isFinishing());
        assertEquals("Café du Lac", retrievePlace(place.getId()).getName());
    }

    @Test
    public void clearedCityIsRefused() throws Exception {
        // The button beside the city field clears it, and a save without a city is refused.
        click(edition.ibCity);
        shadowOf(edition).clickMenuItem(R.id.menu_validate);
        Host.idle(300);
        assertEquals(app.getString(R.string.city_invalide), edition.etCity.getError().toString());
        assertFalse(edition.isFinishing());
    }

    @Test
    public void cityAndCategoriesComeFromTheirPickers() throws Exception {
        click(edition.etCity);
        ShadowActivity.IntentForResult toCity = requested(edition);
        SearchCity cities = start(toCity.intent);
        ((EditText) cities.findViewById(R.id.et_search)).setText("Gen");
        // Advancing the clock lets the search started by the text change run and fill the results
        // list.
        idleFor(500);
        tapRow((RecyclerView) cities.findViewById(R.id.rv_results), "Geneva");
        // The picker's result goes back to the editor, which then shows the chosen city.
        answer(edition, toCity, cities);
        assertEquals("Geneva", edition.etCity.getText().toString());

        // chips: the place's one category, then the "add" link
        assertEquals(2, edition.llCategories.getChildCount());
        click(edition.llCategories.getChildAt(1));
        ShadowActivity.IntentForResult toCategory = requested(edition);
        assertEquals(ChooseCategory.class.getName(), toCategory.intent.getComponent().getClassName());
        ChooseCategory chooser = start(toCategory.intent);
        RecyclerView types = (RecyclerView) chooser.findViewById(R.id.rv_types);
        tapRow(types, "Culture");
        tapRow(types, "Museum");
        answer(edition, toCategory, chooser);
        // After the picker there are two chips plus the add link; deleting the first chip leaves
        // museum as the only type saved.
        assertEquals(3, edition.llCategories.getChildCount());
        click(edition.llCategories.getChildAt(0).findViewById(R.id.chip_delete));

        Place shown = save();
        assertEquals("ch-geneva", shown.getCity().getId());
        assertEquals(Arrays.asList("museum"), shown.getTypes());
    }

    @Test
    public void mapPinIsFineTuned() throws Exception {
        click(edition.findViewById(R.id.onMapClick));
        ShadowActivity.IntentForResult toMap = requested(edition);
        MapFineTune map = start(toMap.intent);
        ((com.google.android.gms.maps.MapFragment) map.getFragmentManager().findFragmentById(R.id.map)).getMap()
                .animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(
                        new com.google.android.gms.maps.model.CameraPosition.Builder()
                                .target(new com.google.android.gms.maps.model.LatLng(46.5071, 6.6262)).zoom(17).build()));
        // leaving the map for a moment keeps the chosen pin
        comeBack(map);
        // Submitting returns the camera target just set, 46.5071 and 6.6262, as the new pin.
        shadowOf(map).clickMenuItem(R.id.action_submit);
        answer(edition, toMap, map);

        Place shown = save();
        assertEquals(46.5071, shown.getLl().getLat(), 1e-6);
        assertEquals(6.6262, shown.getLl().getLng(), 1e-6);
    }

    @Test
    public void mapClosedWithoutSubmitKeepsThePin() throws Exception {
        click(edition.findViewById(R.id.onFineTuneClick));
        ShadowActivity.IntentForResult toMap = requested(edition);
        MapFineTune map = start(toMap.intent);
        // Taken before the map opens, to show that closing it changes nothing.
        double latitude = edition.place.getLat();
        map.onBackPressed();
        // Back sets no result intent, so the editor keeps its earlier position.
        assertNull(shadowOf(map).getResultIntent());
        answer(edition, toMap, map);
        assertEquals(latitude, edition.place.getLat(), 0);
    }

    @Test
    public void socialPagesArePickedFromTheSearch() throws Exception {
        click(edition.etFacebook);
        ShadowActivity.IntentForResult toFacebook = requested(edition);
        Social facebook = start(toFacebook.intent);
        ((EditText) facebook.findViewById(R.id.etSearch)).setText("Lac");
        idleFor(500);
        tapRow((RecyclerView) facebook.findViewById(R.id.rvResults), "Café du Lac");
        answer(edition, toFacebook, facebook);
        assertEquals("Café du Lac", edition.etFacebook.getText().toString());

        click(edition.etTwitter);
        ShadowActivity.IntentForResult toTwitter = requested(edition);
        Social twitter = start(toTwitter.intent);
        ((EditText) twitter.findViewById(R.id.etSearch)).setText("Bistrot");
        idleFor(500);
        tapRow((RecyclerView) twitter.findViewById(R.id.rvResults), "Le Petit Bistrot");
        answer(edition, toTwitter, twitter);
        // The Twitter field shows the handle through the EditionPlace_twitter_arg format rather
        // than the display name.
        assertEquals(app.getString(R.string.EditionPlace_twitter_arg, "petitbistrot"), edition.etTwitter.getText().toString());

        save();
        Place saved = retrievePlace(place.getId());
        // The server stores the chosen pages' ids, not the names shown in the fields.
        assertEquals("fb-1001", saved.getFb());
        assertEquals("tw-2002", saved.getTw());
    }

    @Test
    public void socialSearchFailureShowsAnError() throws Exception {
        click(edition.etInstagram);
        Social instagram = start(requested(edition).intent);
        // Stopping the backend after the picker opens makes the search request fail.
        backend.stop();
        ((EditText) instagram.findViewById(R.id.etSearch)).setText("Lac");
        idleFor(500);
        Host.waitFor(() -> snackbar(instagram) != null);
        // On the failed search the picker shows a snackbar and stays open.
        assertFalse(instagram.isFinishing());
    }
}
