/*
 * Routes every incoming push broadcast to MyGcmIntentService by handing that service's class name
 * to the base receiver.
 */
package ch.cyviren.cyviren.gcm;

import android.content.Intent;

import ch.cyviren.cyviren.gcm.lib.GcmBroadcastReceiver;

public class MyGcmBroadcastReceiver extends GcmBroadcastReceiver {
	@Override
	protected String getGcmIntentServiceClassName(Intent intent) {
		return MyGcmIntentService.class.getName();
	}
}
