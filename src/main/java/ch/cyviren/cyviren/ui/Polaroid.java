/*
 * Activity hosting the camera fragment, in one of several modes named by the POLAROID_TYPE extra.
 * In note mode it first plays a reveal animation from the centre of the tapped view and creates
 * the fragment only when onStateChange reports the animation done. Other modes fill the background
 * and create the fragment at once. Profile modes use the front camera, switching cameras replaces
 * the fragment, and activity results are forwarded to it. A static reference to the live instance
 * lets the static showError show a snackbar.
 */
package ch.cyviren.cyviren.ui;

import ch.cyviren.cyviren.utils.C;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.fragment.PolaroidCamera2Fragment;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.utils.RevealBackgroundView;

import com.commonsware.cwac.camera.CameraHost;
import com.commonsware.cwac.camera.CameraHostProvider;
import com.commonsware.cwac.camera.SimpleCameraHost;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.github.mrengineer13.snackbar.SnackBar;

import io.fabric.sdk.android.Fabric;

public class Polaroid extends BaseActivity
        implements PolaroidCamera2Fragment.OnItemClickListener, RevealBackgroundView.OnStateChangeListener, CameraHostProvider {

    private static final String TAG = Polaroid.class.getSimpleName();

    /**
     * Holds the latest instance so the static showError has a host for its snackbar. It is set at
     * the end of onCreate and cleared in onDestroy.
     */
    static Activity activity;
    @Bind(R.id.vRevealBackground)
    RevealBackgroundView vRevealBackground;
    PolaroidCamera2Fragment current = null;

    /**
     * Computes the on-screen centre of item as the reveal start. For example, a 100 by 40 view at
     * (10, 200) gives (60, 220). context must be an Activity, since it is cast to start for a
     * result and to suppress the default transition.
     */
    public static void startActivity(Place place, Context context, View item, String polaroidContext) {

        int[] startingLocation = new int[2];
        item.getLocationOnScreen(startingLocation);
        startingLocation[0] += item.getWidth() / 2;
        startingLocation[1] += item.getHeight() / 2;

        Intent i = new Intent(context, Polaroid.class);

        i.putExtra("POLAROID_TYPE", polaroidContext);
        i.putExtra("arg_reveal_start_location", startingLocation);

        // place is optional; without it no place extras are sent.
        if (place != null) {
            i.putExtra("place_name", place.getName());
            i.putExtra("place_id", place.getId());
        }


        ((Activity) context).startActivityForResult(i, C.RESULT_UPDATE_NOTES);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * No reveal location is passed, so this path suits modes that skip the reveal animation.
     */
    public static void startActivityNoAnimation(Context context, String polaroidContext) {
        Intent i = new Intent(context, Polaroid.class);

        i.putExtra("POLAROID_TYPE", polaroidContext);

        AnalyticsManager.sendScreenView("signup_camera");

        ((Activity) context).startActivityForResult(i, C.RESULT_UPDATE_NOTES);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate");

        setContentView(R.layout.polaroid);
        ButterKnife.bind(this);

        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        // POLAROID_TYPE must be present, as equals is called on it directly. Note mode animates
        // first; any other mode gets the same fill color as the reveal and creates the fragment
        // immediately.
        if (this.getIntent().getStringExtra("POLAROID_TYPE").equals("POlAROID_TYPE_NOTE")) {

            AnalyticsManager.sendScreenView("polaroid");

            setupRevealBackground(savedInstanceState);

        } else {
            vRevealBackground.setBackgroundColor(-15329254);
            createFragment();
        }

        // Set last, so showError has a host only once this screen is built.
        Polaroid.activity = this;
    }


    private void setupRevealBackground(Bundle savedInstanceState) {
        vRevealBackground.setFillPaintColor(-15329254);
        vRevealBackground.setOnStateChangeListener(this);
        // On first creation the animation waits for the pre-draw pass, when the view is laid out;
        // the listener removes itself so it fires once. After recreation the view jumps straight
        // to its finished frame.
        if (savedInstanceState == null) {
            final int[] startingLocation = getIntent().getIntArrayExtra("arg_reveal_start_location");
            vRevealBackground.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            vRevealBackground.getViewTreeObserver().removeOnPreDrawListener(this);
                            vRevealBackground.startFromLocation(startingLocation);
                            return true;
                        }
                    });
        } else {
            vRevealBackground.setToFinishedFrame();
        }
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points at this instance, so a newer
        // Polaroid keeps its host.
        if (Polaroid.activity == this)
            Polaroid.activity = null;
        super.onDestroy();
    }

    @Override
    public void onStateChange(int state) {
        Log.d(TAG, "onStateChange");
        // 2: reveal animation finished
        if (2 == state) {
            createFragment();
        }
    }

    private void createFragment() {

        // Both profile types use the front camera; note mode and any other type use the back one.
        boolean frontCamera = this.getIntent().getStringExtra("POLAROID_TYPE").equals("POlAROID_TYPE_PROFILE")
                || this.getIntent().getStringExtra("POLAROID_TYPE").equals("POlAROID_TYPE_PROFILE_REGISTRATION");

        current = PolaroidCamera2Fragment.newInstance(frontCamera, this);
        // commit throws IllegalStateException once the activity's state has been saved, which can
        // happen if the reveal ends while the screen is going away; the activity then just closes.
        try {
            getFragmentManager().beginTransaction().replace(R.id.container, current, "POLAROID_FRAGMENT_TAG").commit();
            // Posted to the content view so the portrait lock runs on a later main-thread turn,
            // after the commit has been carried out.
            findViewById(android.R.id.content).post(new Runnable() {
                @Override
                public void run() {
                    current.lockToPortrait(true);
                }
            });
        } catch (IllegalStateException e) {
            Log.d(TAG, "Activity destroyed, polaroid creation aborted");
            finish();
        }
    }

    @Override
    public CameraHost getCameraHost() {
        return new SimpleCameraHost(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        // A fragment with this tag must exist by now, as the lookup result is used without a
        // check.
        getFragmentManager().findFragmentByTag("POLAROID_FRAGMENT_TAG").onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses the static activity, so it can only show a message while a Polaroid instance is alive.
     */
    public static void showError(int Error_Camera) {
        new SnackBar.Builder(Polaroid.activity)
                .withMessageId(Error_Camera)
                .withDuration((short) 3500)
                .show();
    }

    @Override
    public void onBackPressed() {
        // During profile registration the back key does nothing.
        if (!this.getIntent().getStringExtra("POLAROID_TYPE").equals("POlAROID_TYPE_PROFILE_REGISTRATION"))
            super.onBackPressed();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Re-applies the portrait lock after a state restore if this instance has already created
        // a fragment.
        if (current != null)
            current.lockToPortrait(true);
    }

    @Override
    public void onCameraSwitched(boolean front) {
        // Replaces the fragment with one for the chosen camera under the same tag, so
        // onActivityResult still finds it, and locks it to portrait as createFragment does. Unlike
        // createFragment, it does not catch IllegalStateException.
        current = PolaroidCamera2Fragment.newInstance(front, this);

        getFragmentManager().beginTransaction().replace(R.id.container, current, "POLAROID_FRAGMENT_TAG").commit();
        findViewById(android.R.id.content).post(new Runnable() {
            @Override
            public void run() {
                current.lockToPortrait(true);
            }
        });
    }
}
