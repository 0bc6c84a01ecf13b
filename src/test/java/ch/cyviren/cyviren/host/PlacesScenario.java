package ch.cyviren.cyviren.host;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;

import ch.cyviren.cyviren.adapter.PlaceMainAdapter;
import ch.cyviren.cyviren.cache.CacheManager;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.service.DataSingleton;
import ch.cyviren.cyviren.rest.entities.Event;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.request.EventPostRequest;
import ch.cyviren.cyviren.rest.entities.request.PlaceCreationRequest;
import ch.cyviren.cyviren.ui.PlaceMain;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared setup of the places issue: places and notes made on the backend through the app's own
 * ApiService calls (as PlaceCreationFinish and SendNote send them), and PlaceMain opened from the
 * intent PlaceMain.startActivity builds.
 */
public final class PlacesScenario {

    private PlacesScenario() {
    }

    /** A callback that keeps the answer or the error, for the waits below. */
    public static final class Result<T> implements Callback<T> {
        public final AtomicReference<T> value = new AtomicReference<>();
        public final AtomicReference<RetrofitError> error = new AtomicReference<>();
        private volatile boolean done;

        @Override
        public void success(T t, Response response) {
            value.set(t);
            done = true;
        }

        @Override
        public void failure(RetrofitError e) {
            error.set(e);
            done = true;
        }

        public T await() throws Exception {
            Host.waitFor(() -> done);
            if (error.get() != null) throw new AssertionError("call failed: " + error.get().getMessage());
            return value.get();
        }

        public RetrofitError awaitError() throws Exception {
            Host.waitFor(() -> done);
            return error.get();
        }
    }

    public static ch.cyviren.cyviren.rest.ApiService api() {
        return new RestClient(RuntimeEnvironment.getApplication()).getApiService();
    }

    /** Creates a place the way PlaceCreationFinish does (name, city id, one type) and reads it back. */
    public static Place createPlace(String name, String cityId, String typeId) throws Exception {
        return createPlace(request(name, cityId, typeId));
    }

    public static PlaceCreationRequest request(String name, String cityId, String typeId) {
        PlaceCreationRequest request = new PlaceCreationRequest();
        request.setName(name);
        request.setCityId(cityId);
        List<String> types = new ArrayList<>();
        types.add(typeId);
        request.setTypesIds(types);
        return request;
    }

    public static Place createPlace(PlaceCreationRequest request) throws Exception {
        Result<Place> created = new Result<>();
        api().createPlace(request, created);
        Result<Place> read = new Result<>();
        api().retrievePlace(created.await().getId(), read);
        return read.await();
    }

    /** Posts a note on the place as SendNote sends it (privacy "friends"). */
    public static Event postNote(String placeId, String text) throws Exception {
        EventPostRequest request = new EventPostRequest();
        request.setContent(text);
        request.setPrivacy("friends");
        Result<Event> posted = new Result<>();
        api().postNote(placeId, request, posted);
        return posted.await();
    }

    public static Place reload(String placeId) throws Exception {
        Result<Place> read = new Result<>();
        api().retrievePlace(placeId, read);
        return read.await();
    }

    /** Opens PlaceMain from the intent its own starter builds, as the feed and search rows do. */
    public static PlaceMain openPlace(Place place, String referrerUserId) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PlaceMain.startActivity(from, place, referrerUserId);
        Intent intent = shadowOf(from).getNextStartedActivity();
        PlaceMain main = open(PlaceMain.class, intent);
        Host.idle(100);
        return main;
    }

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** Starts a screen from an intent the app built; close() stops it as leaving it would. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

    /**
     * Stops the screens the test opened, so their presenters leave the app's static event bus as
     * they do when the user leaves them.
     */
    public static void close() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            try {
                OPEN.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the screen itself
            }
        }
        OPEN.clear();
        // The app's caches are static and outlive one test's backend, whose ids start over.
        DataSingleton.resetPlaces();
        CacheManager.initializeAllCaches();
        PlaceMainAdapter.deleteIdsQueue.clear();
    }

    /** Taps row `which` of the latest MaterialDialog list (the share and report choices). */
    public static void chooseInLatestDialog(int which) throws Exception {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        shadowOf(list).performItemClick(which);
        Host.idle(50);
    }

    /**
     * Taps the item with the given id in the support PopupMenu shown last (the note overflow),
     * through the list that the popup window shows.
     */
    public static void clickInLatestPopup(int itemId) throws Exception {
        Host.idle(50);
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        ListView list = findList(roots.get(roots.size() - 1));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                Host.idle(50);
                return;
            }
        }
        throw new AssertionError("no such popup item");
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
