/*
 * Robolectric tests drive TypeSelection with types loaded from the backend, with Ada signed up in
 * signIn and the backend stopped afterward. open starts the screen through PlaceScenario.start and
 * stores the picker and its list in fields that the helpers and tests share. picked asserts the
 * screen finished with result code 569 and returns its Type extra. The tests browse the tree with
 * tapRow and use back to go up a level. Others search by text, check the empty view, restart a
 * stopped screen and start with the server down.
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ch.cyviren.backend.Backend;
import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.rest.entities.Type;

import static ch.cyviren.cyviren.host.PlaceScenario.rowWithText;
import static ch.cyviren.cyviren.host.PlaceScenario.snackbar;
import static ch.cyviren.cyviren.host.PlaceScenario.start;
import static ch.cyviren.cyviren.host.PlaceScenario.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking a type in TypeSelection (types loaded through GetTypes, as when the
 * creation wizard passes no list): the tree level by level with back going up, or a search.
 */
@RunWith(RobolectricTestRunner.class)
public class TypeSelectionTest {

    private Backend backend;
    /**
     * Application context used to build the picker's intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by open, or by the restart test, before any helper reads them.
     */
    private TypeSelection picker;
    private RecyclerView list;

    @Before
    public void signIn() throws Exception {
        backend = Host.startBackend();
        Host.signUp("Ada Lovelace", "ada@example.org", "analytical");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private void open() throws Exception {
        picker = start(new Intent(app, TypeSelection.class));
        list = (RecyclerView) picker.findViewById(R.id.rv_types);
    }

    private Type picked() {
        assertTrue(picker.isFinishing());
        // The picker must finish with this exact result code for a completed pick.
        assertEquals(569, shadowOf(picker).getResultCode());
        return (Type) shadowOf(picker).getResultIntent().getSerializableExtra("type");
    }

    @Test
    public void browsingGoesDownALevelAndBackUpThenReturnsTheLeaf() throws Exception {
        open();
        tapRow(list, "Shopping");
        // Entering Shopping replaces the list with its children, so the top-level Culture row is
        // gone and Books appears.
        assertNull(rowWithText(list, "Culture"));
        assertNotNull(rowWithText(list, "Books"));

        // Back at a child level goes up one level instead of closing the picker.
        picker.onBackPressed();
        assertFalse(picker.isFinishing());
        tapRow(list, "Culture");
        tapRow(list, "Museum");

        assertEquals("museum", picked().getId());
    }

    @Test
    public void searchFindsTypesAcrossTheTree() throws Exception {
        open();
        EditText search = (EditText) picker.findViewById(R.id.et_search);
        // "muse" is a partial match for Museum, a type nested under Culture and not shown on the
        // top level.
        search.setText("muse");
        tapRow(list, "Museum");
        assertEquals("museum", picked().getId());
    }

    @Test
    public void searchWithoutMatchShowsTheEmptyView() throws Exception {
        open();
        tapRow(list, "Culture");
        // Going down and back up first makes the search run after a level change.
        picker.onBackPressed();
        ((EditText) picker.findViewById(R.id.et_search)).setText("zzz");
        // "zzz" matches no type; the wait ends when the empty view shows, and the adapter then
        // holds zero rows.
        Host.waitFor(() -> picker.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void typesAnsweredWhileTheScreenWasStoppedAreAskedForAgain() throws Exception {
        // The screen is created and started, then stopped before it resumes, so the types answer
        // arrives while it is stopped.
        ActivityController<TypeSelection> controller = Robolectric.buildActivity(
                TypeSelection.class, new Intent(app, TypeSelection.class)).create().start().stop();
        Host.idle(500); // the answer comes while the screen is stopped
        controller.restart().resume().visible();
        picker = controller.get();
        list = (RecyclerView) picker.findViewById(R.id.rv_types);

        tapRow(list, "Shopping");
        // Shopping's children appear only if the types were asked for again after the restart.
        assertNotNull(rowWithText(list, "Books"));
    }

    @Test
    public void unreachableServerShowsAnError() throws Exception {
        // With the server stopped before the screen opens, loading types fails; the picker shows a
        // snackbar and stays open.
        backend.stop();
        open();
        Host.waitFor(() -> snackbar(picker) != null);
        assertFalse(picker.isFinishing());
    }
}
