package ch.cyviren.cyviren.host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.request.PlaceCreationRequest;
import ch.cyviren.cyviren.service.LocationSingleton;
import ch.cyviren.cyviren.ui.EditionPlace;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps for creating and editing places: starting the screens from the intents
 * the app builds, answering a screen's request with what the started screen set as its result,
 * tapping rows by their text, and creating a place on the backend through the app's ApiService.
 */
public final class PlaceScenario {

    private PlaceScenario() {
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        idle();
        return (T) controller.get();
    }

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new IdentityHashMap<>();

    /** The screen went to the background under a child and comes back to the front. */
    public static void comeBack(Activity activity) {
        CONTROLLERS.get(activity).pause().stop().restart().resume();
        idle();
    }

    /** The next screen the activity started for a result, which must exist. */
    public static ShadowActivity.IntentForResult requested(Activity activity) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        if (request == null) {
            throw new AssertionError(activity.getClass().getSimpleName() + " started no screen for a result");
        }
        return request;
    }

    /**
     * Hands what the finished child set as its result back to the parent that requested it, in the
     * platform's order (SDK 35): the parent, stopped under the child, starts again, receives the
     * result, then resumes.
     */
    public static void answer(Activity parent, ShadowActivity.IntentForResult request, Activity child) throws Exception {
        if (!child.isFinishing()) {
            throw new AssertionError(child.getClass().getSimpleName() + " did not finish");
        }
        ActivityController<? extends Activity> controller = CONTROLLERS.get(parent);
        controller.pause().stop().restart();
        shadowOf(parent).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        controller.resume();
        idle();
    }

    /** Clicks a view and lets ButterKnife's debouncer re-arm. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the row of the list whose text is the given one, once the list shows it. */
    public static void tapRow(final RecyclerView list, final String text) throws Exception {
        Host.waitFor(() -> {
            layOut(list);
            return rowWithText(list, text) != null;
        });
        click(rowWithText(list, text));
    }

    /** Lays the list out on a tall area, so that all its rows are there as views. */
    public static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Clicks the clickable view that holds the text shown under root (the first one shown). */
    public static void tapText(View root, String text) {
        List<TextView> found = withText(root, text, true);
        if (found.isEmpty()) {
            throw new AssertionError("\"" + text + "\" is not shown");
        }
        View view = found.get(0);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The direct child of the list holding a TextView whose text starts with this one, or null. */
    public static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!withText(list.getChildAt(i), text, true).isEmpty()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The TextViews under root showing exactly this text. */
    public static List<TextView> withText(View root, String text) {
        return withText(root, text, false);
    }

    private static List<TextView> withText(View root, String text, boolean prefix) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, prefix, found);
        return found;
    }

    private static void collect(View view, String text, boolean prefix, List<TextView> found) {
        String shown = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        if (shown != null && (prefix ? shown.startsWith(text) : shown.equals(text))) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, prefix, found);
            }
        }
    }

    /**
     * Turns location on for this test's application and starts the app's location service on it
     * again: LocationSingleton keeps its instance in a static field, which outlives Robolectric's
     * application of an earlier test. Fixes are then given with simulateLocation on the manager.
     */
    public static LocationManager locationOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Field instance = LocationSingleton.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        LocationSingleton.start(app);
        idle();
        return manager;
    }

    /** A fresh network fix at this position. */
    public static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /**
     * Adds a cover to the editor from the gallery: "add cover", the dialog's gallery entry, and the
     * picker (no gallery app on this host) hands back a small JPEG file.
     */
    public static void coverFromGallery(EditionPlace edition) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(edition.findViewById(R.id.btAddCover));
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        idle();
        ShadowActivity.IntentForResult chooser = requested(edition);
        if (!Intent.ACTION_CHOOSER.equals(chooser.intent.getAction())) {
            throw new AssertionError("no picture picker asked for: " + chooser.intent);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edition).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** The text of the snackbar the screen shows, or null. */
    public static String snackbar(Activity activity) {
        View message = activity.findViewById(com.github.mrengineer13.snackbar.R.id.snackMessage);
        return message == null || message.getVisibility() != View.VISIBLE ? null
                : ((TextView) message).getText().toString();
    }

    /** Creates a place on the backend through the app's own ApiService, as the signed-in user. */
    public static Place createPlace(String name, String cityId, String... typeIds) throws Exception {
        PlaceCreationRequest request = new PlaceCreationRequest();
        request.setName(name);
        request.setCityId(cityId);
        List<String> types = new ArrayList<>();
        for (String type : typeIds) {
            types.add(type);
        }
        request.setTypesIds(types);
        final Place[] created = new Place[1];
        final RetrofitError[] failed = new RetrofitError[1];
        new RestClient(RuntimeEnvironment.getApplication()).getApiService().createPlace(request, new Callback<Place>() {
            @Override
            public void success(Place place, Response response) {
                created[0] = place;
            }

            @Override
            public void failure(RetrofitError error) {
                failed[0] = error;
            }
        });
        Host.waitFor(() -> created[0] != null || failed[0] != null);
        if (failed[0] != null) {
            throw new AssertionError("place not created", failed[0]);
        }
        return retrievePlace(created[0].getId());
    }

    /**
     * The intent with which the place's page (PlaceMain.onEdit, its "edit" menu) opens the editor.
     * The page itself is not started: its feed belongs to another issue.
     */
    public static Intent editorOf(Place place) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditionPlace.class);
        intent.putExtra("place_id", place.getId());
        intent.putExtra("place_name", place.getName());
        intent.putExtra("edit_current_place", true);
        return intent;
    }

    /** The place as the backend now has it, read through the app's ApiService. */
    public static Place retrievePlace(String id) throws Exception {
        final Place[] place = new Place[1];
        final RetrofitError[] failed = new RetrofitError[1];
        new RestClient(RuntimeEnvironment.getApplication()).getApiService().retrievePlace(id, new Callback<Place>() {
            @Override
            public void success(Place received, Response response) {
                place[0] = received;
            }

            @Override
            public void failure(RetrofitError error) {
                failed[0] = error;
            }
        });
        Host.waitFor(() -> place[0] != null || failed[0] != null);
        if (failed[0] != null) {
            throw new AssertionError("place not read", failed[0]);
        }
        return place[0];
    }
}
