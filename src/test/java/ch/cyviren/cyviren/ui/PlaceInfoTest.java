/*
 * Checks the place details screen and the map screen reached from it, against a fresh backend with
 * one signed-up user per test. `openInfo` creates a place from a request, opens its page, taps the
 * info header, and opens the resulting screen once its adapter exists. `rowOfType` finds a row by
 * the info type of its model, so the tests do not depend on row order. The tests then check the
 * phone and description rows, the edit action for a missing detail, today's opening hours, and the
 * address row's map preview and directions links.
 */
package ch.cyviren.cyviren.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.host.PlacesScenario;
import ch.cyviren.cyviren.mvp.model.PlaceInfoModel;
import ch.cyviren.cyviren.rest.entities.Hour;
import ch.cyviren.cyviren.rest.entities.Ll;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.request.PlaceCreationRequest;

import com.google.android.gms.maps.GoogleMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ch.cyviren.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Place details (PlaceInfo + InfoAdapter), reached from the place's page header. */
@RunWith(RobolectricTestRunner.class)
public class PlaceInfoTest {

    /**
     * The entries are ordered to match `Calendar.DAY_OF_WEEK - 1`, where Sunday is 0.
     */
    private static final String[] DAYS = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};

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

    private PlaceInfo openInfo(PlaceCreationRequest request) throws Exception {
        Place place = PlacesScenario.createPlace(request);
        PlaceMain main = PlacesScenario.openPlace(place, null);
        // The 50 ms idle lets the click's startActivity be recorded before the queue is read.
        main.findViewById(R.id.v_info).performClick();
        Host.idle(50);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlaceInfo.class.getName(), next.getComponent().getClassName());
        PlaceInfo info = PlacesScenario.open(PlaceInfo.class, next);
        // The adapter is set once loading finishes, and `rowOfType` reads its items, so the test
        // waits for it.
        Host.waitFor(() -> info.mAdapter != null);
        // Without a measure and layout, the RecyclerView creates no view holders and
        // `findViewHolderForAdapterPosition` returns null; the 8000 px height is meant to lay out
        // every row at once.
        info.rvList.measure(0, 0);
        info.rvList.layout(0, 0, 480, 8000);
        return info;
    }

    private static RecyclerView.ViewHolder rowOfType(PlaceInfo info, int infoType) {
        // The adapter's private list is read by reflection so rows can be found by info type; null
        // entries are skipped.
        List<PlaceInfoModel> items = ReflectionHelpers.getField(info.mAdapter, "items");
        for (int i = 0; i < items.size(); i++)
            if (items.get(i) != null && items.get(i).getInfoType() == infoType)
                return info.rvList.findViewHolderForAdapterPosition(i);
        // Throws instead of returning null, so a missing row fails with its type rather than with
        // a NullPointerException later.
        throw new AssertionError("no row of type " + infoType);
    }

    @Test
    public void showsTheGivenDetailsAndOffersEditForAMissingOne() throws Exception {
        PlaceCreationRequest request = PlacesScenario.request("Café Romand", "ch-lausanne", "cafe");
        request.setDesc("Fondue since 1951");
        request.setPhone("+41 21 312 63 75");
        request.setStreet("Place St-François 2");
        PlaceInfo info = openInfo(request);

        // The test expects the row whose info type is 2 to show the phone number as its title, and
        // the row of type 8 to show the description as its subtitle.
        TextView phone = rowOfType(info, 2).itemView.findViewById(R.id.tvTitle);
        assertEquals("+41 21 312 63 75", phone.getText().toString());
        TextView desc = rowOfType(info, 8).itemView.findViewById(R.id.tvSubtitle);
        assertEquals("Fondue since 1951", desc.getText().toString());

        // No opening hours were given, and tapping the show button on the row of type 5 must start
        // the edit screen for a result, prefilled with the place name.
        rowOfType(info, 5).itemView.findViewById(R.id.bt_show).performClick();
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(EditionPlace.class.getName(), edit.getComponent().getClassName());
        assertEquals("Café Romand", edit.getStringExtra("place_name"));
    }

    @Test
    public void expandingOpeningHoursShowsTodaysSlot() throws Exception {
        PlaceCreationRequest request = PlacesScenario.request("Boulangerie", "ch-lausanne", "bakery");
        List<Hour> hours = new ArrayList<>();
        // Each day gets its own slot, which is read as minutes after midnight: index d runs from
        // (6+d)*60 to (14+d)*60, so Sunday is 06:00 to 14:00 and Saturday is 12:00 to 20:00.
        for (int d = 0; d < 7; d++) {
            Hour hour = new Hour();
            hour.setDay(DAYS[d]);
            hour.setFrom((6 + d) * 60);
            hour.setTo((14 + d) * 60);
            hours.add(hour);
        }
        request.setHours(hours);
        PlaceInfo info = openInfo(request);

        RecyclerView.ViewHolder row = rowOfType(info, 3);
        row.itemView.findViewById(R.id.rlRow).performClick();

        // For example, on a Wednesday DAY_OF_WEEK is 4, so today is 3 and the expected text is
        // "09:00 - 17:00".
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        String expected = String.format("%02d:00 - %02d:00", 6 + today, 14 + today);
        assertEquals(expected, ((TextView) row.itemView.findViewById(R.id.tvSubtitle)).getText().toString());
    }

    @Test
    public void theAddressMapPreviewOpensThePlaceOnTheMapWithDirections() throws Exception {
        PlaceCreationRequest request = PlacesScenario.request("Château d'Ouchy", "ch-lausanne", "bar");
        Ll ll = new Ll();
        ll.setLat(46.5065);
        ll.setLng(6.6266);
        request.setLl(ll);
        PlaceInfo info = openInfo(request);
        RecyclerView.ViewHolder address = rowOfType(info, 1);

        // The directions button sends a VIEW intent whose destination is the place's lat,lng with
        // an empty start address.
        address.itemView.findViewById(R.id.bt_map).performClick();
        Intent maps = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertTrue(maps.getData().toString().startsWith("http://maps.google.com/maps?saddr=&daddr=46.5065,6.6266"));

        // Tapping the map preview opens the map screen instead; its private `mMap` field is read
        // to check that the marker sits at the place's latitude within 1e-6.
        address.itemView.findViewById(R.id.map_view).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
        MapActivity map = PlacesScenario.open(MapActivity.class, next);
        Host.idle(100);
        GoogleMap googleMap = ReflectionHelpers.getField(map, "mMap");
        assertEquals(46.5065, googleMap.getMarkers().get(0).getPosition().latitude, 1e-6);

        // The map screen's menu action must also send a directions intent to the same coordinates.
        shadowOf(map).clickMenuItem(R.id.action_go_there);
        Intent directions = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertTrue(directions.getData().toString().startsWith("http://maps.google.com/maps?daddr=46.5065,6.6266"));
    }
}
