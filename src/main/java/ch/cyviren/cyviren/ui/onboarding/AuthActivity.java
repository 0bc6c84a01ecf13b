/*
 * This launch gate shows no layout. It first resets stored location and selection preferences when
 * Utils.newVersionAvailable reports a new version. It then starts DrawerActivity if a non-empty
 * auth token is stored, or Intro otherwise, and finishes itself at once. tryAuth runs before
 * initLayout, so the snackbar is created only after the next screen has been started.
 */
package ch.cyviren.cyviren.ui.onboarding;

import ch.cyviren.cyviren.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import ch.cyviren.cyviren.database.NotificationRegistration;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.ui.DrawerActivity;
import ch.cyviren.cyviren.utils.DeviceAppUtil;
import ch.cyviren.cyviren.utils.Utils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.github.mrengineer13.snackbar.SnackBar;

import io.fabric.sdk.android.Fabric;

public class AuthActivity extends Activity {

    String TAG = AuthActivity.class.getSimpleName();
    AppPreferences appPreferences;
    Intent intent;

    SnackBar mSnackBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        appPreferences = new AppPreferences(this);

        onAppUpdate();
        tryAuth();
        initLayout();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void onAppUpdate(){
        if(Utils.newVersionAvailable(this)) {
            Log.d(TAG, "Erase old preferences");

            // Before the stored location, playlist location and selection values are replaced with
            // fixed placeholder values, the current app version is saved.
            appPreferences.saveAppVersion(DeviceAppUtil.getAppVersion(this));

            appPreferences.saveLocation("No location");
            appPreferences.saveLocationName("Not geolocalized");
            appPreferences.saveLocationPlaylist("No location");
            appPreferences.saveLocationPlaylistName("Not geolocalized");

            appPreferences.saveActualCyviren("");
            appPreferences.saveNotCyvirenName("");
            appPreferences.saveNotCyvirenId("");
        } else {
            Log.d(TAG, "App version is the same");
        }
    }

    private void updateDB() {
        NotificationRegistration.listAll(NotificationRegistration.class);
        NotificationRegistration.deleteAll(NotificationRegistration.class);
    }

    private void initLayout(){
        mSnackBar = new SnackBar(this);
    }

    public void tryAuth() {
        Log.d(TAG, "tryAuth");
        boolean isLogged = false;

        Log.d(TAG, "Request");
        // A stored token equal to "" counts as logged out; any other value is treated as logged
        // in, and the token is not checked with the server.
        if(!appPreferences.getAuthToken().equals("")) {
            isLogged = true;
        }

        if (isLogged) {
            Log.d(TAG, "Auth OK, go to home");
            intent = new Intent(getApplicationContext(), DrawerActivity.class);
            // With CLEAR_TOP, if the task already has a DrawerActivity, the activities above it
            // are cleared and it receives the intent. The Intro path uses no flags.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else{
            intent = new Intent(getApplicationContext(), Intro.class);
        }
        startActivityForResult(intent, 0);
        // Finishing right after the start removes this gate from the back stack, so back from the
        // next screen does not return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The reverse animation is applied only after super.onBackPressed has started finishing
        // the activity.
        overridePendingTransition(R.anim.in_anim_back, R.anim.out_anim_back);
    }

}
