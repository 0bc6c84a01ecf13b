/*
 * Tests the opening-hours editor reached from EditionPlace's schedule card. The @Before method
 * creates a place, opens its editor, waits for it to load, then follows the card's request into
 * Schedule; the fields keep those screens and that request. Results go back one level at a time
 * with answer: ScheduleDialog to Schedule, then Schedule to EditionPlace. Validating the editor
 * stores the hours, which retrievePlace reads back from the backend.
 */
package ch.cyviren.cyviren.ui;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ch.cyviren.backend.Backend;
import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.mvp.model.TimeSlotModel;
import ch.cyviren.cyviren.rest.entities.Hour;
import ch.cyviren.cyviren.rest.entities.Place;

import static ch.cyviren.cyviren.host.PlaceScenario.answer;
import static ch.cyviren.cyviren.host.PlaceScenario.click;
import static ch.cyviren.cyviren.host.PlaceScenario.comeBack;
import static ch.cyviren.cyviren.host.PlaceScenario.createPlace;
import static ch.cyviren.cyviren.host.PlaceScenario.editorOf;
import static ch.cyviren.cyviren.host.PlaceScenario.layOut;
import static ch.cyviren.cyviren.host.PlaceScenario.requested;
import static ch.cyviren.cyviren.host.PlaceScenario.retrievePlace;
import static ch.cyviren.cyviren.host.PlaceScenario.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening hours, from EditionPlace's schedule card: Schedule lists the slots and
 * deletes one, its add button opens ScheduleDialog which adds slots for the chosen days; the
 * hours are saved with the place.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    private Backend backend;
    private final Context app = RuntimeEnvironment.getApplication();
    private Place place;
    private EditionPlace edition;
    /**
     * Kept so the test can hand Schedule's result back to the editor at its end.
     */
    private ShadowActivity.IntentForResult toSchedule;
    private Schedule schedule;

    @Before
    public void openSchedule() throws Exception {
        backend = Host.startBackend();
        Host.signUp("Ada Lovelace", "ada@example.org", "analytical");
        place = createPlace("Café du Lac", "ch-lausanne", "cafe");
        edition = start(editorOf(place));
        // The editor fills its fields after it starts; waiting for the city keeps the schedule
        // from opening before the place is loaded.
        Host.waitFor(() -> "Lausanne".equals(edition.etCity.getText().toString()));

        click(edition.findViewById(R.id.onScheduleClick));
        toSchedule = requested(edition);
        schedule = start(toSchedule.intent);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void slotsAreAddedDeletedAndSaved() throws Exception {
        shadowOf(schedule).clickMenuItem(R.id.action_add_slot);
        ShadowActivity.IntentForResult toDialog = requested(schedule);
        ScheduleDialog dialog = start(toDialog.intent);
        click(dialog.llSlots.getChildAt(0)); // Monday
        click(dialog.llSlots.getChildAt(1)); // Tuesday
        click(dialog.findViewById(R.id.btConfirm));
        // answer delivers the dialog's result to Schedule for its request; two chosen days give
        // two slots.
        answer(schedule, toDialog, dialog);
        assertEquals(2, schedule.rvList.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.slot_added), ShadowToast.getTextOfLatestToast());

        // layOut sizes the list so row 1 exists; deleting Tuesday leaves the Monday slot that is
        // checked on the backend below.
        click(layOut(schedule.rvList).getChildAt(1).findViewById(R.id.buttonDelete));
        assertEquals(1, schedule.rvList.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.slot_deleted), ShadowToast.getTextOfLatestToast());

        // Going back returns the remaining slots to the editor as Schedule's result.
        schedule.onBackPressed();
        answer(edition, toSchedule, schedule);
        assertEquals(1, edition.rvSchedule.getAdapter().getCount());
        shadowOf(edition).clickMenuItem(R.id.menu_validate);
        // Validating saves and finishes the editor; waiting for isFinishing makes sure the save is
        // done before the place is read back.
        Host.waitFor(edition::isFinishing);

        List<Hour> hours = retrievePlace(place.getId()).getHours();
        assertEquals(1, hours.size());
        assertEquals("monday", hours.get(0).getDay());
        // The hours are in minutes: 8 * 60 = 480 is 08:00 and 17 * 60 = 1020 is 17:00, the hours
        // the dialog gives when the test sets none.
        assertEquals(8 * 60, hours.get(0).getFrom().intValue());
        assertEquals(17 * 60, hours.get(0).getTo().intValue());
    }

    @Test
    public void dialogWithoutADayAsksForOne() throws Exception {
        shadowOf(schedule).clickMenuItem(R.id.action_add_slot);
        ScheduleDialog dialog = start(requested(schedule).intent);
        click(dialog.llSlots.getChildAt(2));
        click(dialog.llSlots.getChildAt(2)); // chosen, then unchosen
        click(dialog.findViewById(R.id.btConfirm));
        android.app.Dialog alert = ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        assertTrue(alert.isShowing());
        // With no day chosen, confirm shows an alert and the dialog does not finish.
        assertFalse(dialog.isFinishing());

        // "24h" without a day only asks again; a day chosen after that keeps the hours shown,
        // also after the dialog was left and came back
        alert.dismiss();
        click(dialog.findViewById(R.id.btOpen24));
        ShadowDialog.getLatestDialog().dismiss();
        // After comeBack the dialog must still list all seven day rows.
        comeBack(dialog);
        assertEquals(7, dialog.llSlots.getChildCount());
        click(dialog.llSlots.getChildAt(0));
        click(dialog.findViewById(R.id.btConfirm));
        // The slots are read straight from the dialog's result intent; the unchecked cast expects
        // that extra to be a list of TimeSlotModel.
        List<TimeSlotModel> slots = (List<TimeSlotModel>) shadowOf(dialog).getResultIntent().getSerializableExtra("time_slots_list");
        assertEquals(8 * 60, slots.get(0).getStart().intValue());
        // Even after the 24h press with no day, the slot keeps 480 to 1020 minutes, not a full
        // day.
        assertEquals(17 * 60, slots.get(0).getEnd().intValue());
    }
}
