/*
 * Broadcast receiver that checks Google Play services and registers for cloud messaging if the
 * stored registration id is not valid. It then asks the application to re-evaluate the beacon
 * timer through checkBeaconService.
 */
package ch.cyviren.cyviren.beacon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import ch.cyviren.cyviren.application.MainApplication;
import ch.cyviren.cyviren.gcm.MyGcmRegistar;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class StartAtBoot extends BroadcastReceiver {
    private static final String TAG = StartAtBoot.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent i) {
        Log.d(TAG, "onReceive");
        initGCM(context);
        // The cast relies on the application object being a MainApplication.
        MainApplication context2 = (MainApplication) context.getApplicationContext();
        context2.checkBeaconService();
    }

    private void initGCM(Context context) {
        Log.d(TAG, "initGCM");
        if (checkPlayServices(context)) {
            Log.d(TAG, "checkPlayServices");
            MyGcmRegistar gcmRegister = new MyGcmRegistar(context);
            boolean isValid = gcmRegister.isRegistrationIdValid();
            // Registration runs only when the saved id is not valid, so repeated broadcasts do not
            // register again.
            if (!isValid) {
                gcmRegister.registerInBackground("YOUR_GCM_SENDER_ID");
            }
        }
    }

    public static boolean checkPlayServices(Context context) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        // Any result other than SUCCESS, such as missing or outdated services, counts as
        // unavailable.
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }
}
