/*
 * Forwards each received broadcast to a service class chosen by a subclass. The intent is
 * retargeted at that class inside the app's own package and started while a wake lock is held. The
 * broadcast result is then set to OK.
 */
package ch.cyviren.cyviren.gcm.lib;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.text.TextUtils;
import android.util.Log;

public abstract class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
	private static final String TAG = GcmBroadcastReceiver.class.getSimpleName();

	@Override
	public final void onReceive(Context context, Intent data) {
		Log.d(TAG, "onReceive");
		String gcmIntentServiceClassName = getGcmIntentServiceClassName(data);
		// A null or empty class name means no service is started, yet the result code is still set
		// to OK.
		if (!TextUtils.isEmpty(gcmIntentServiceClassName)) {
			Intent intent = data.setComponent(new ComponentName(context.getPackageName(), gcmIntentServiceClassName));
			WakefulBroadcastReceiver.startWakefulService(context, intent);
		}
		setResultCode(Activity.RESULT_OK);
	}

	protected abstract String getGcmIntentServiceClassName(Intent intent);
}
