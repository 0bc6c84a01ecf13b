/*
 * Checks that Google Play services can be used from the given activity, and returns true only on
 * success.
 */
package ch.cyviren.cyviren.gcm.lib;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public final class GcmUtils {

	public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	private GcmUtils() {
	}

	public static boolean checkPlayServices(Activity activity) {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
		// On failure, a recoverable error shows the Play services dialog with request code 9000,
		// whose result comes back through the activity's onActivityResult. Otherwise the activity
		// is finished. Both paths return false.
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, activity, PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				activity.finish();
			}
			return false;
		}
		return true;
	}

}
