/*
 * Handles push messages that the wakeful receiver delivers. Each received message is first logged
 * key by key. The notification service is then started if it is not already running, and a
 * PushNotificationController is executed on the message intent. Send errors and deleted-message
 * counts are only logged.
 */
package ch.cyviren.cyviren.gcm;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import ch.cyviren.cyviren.gcm.lib.GcmIntentService;
import ch.cyviren.cyviren.gcm.notification.PushNotificationController;
import ch.cyviren.cyviren.gcm.notification.ServiceNotification;

public class MyGcmIntentService extends GcmIntentService {

	private static final String TAG = MyGcmIntentService.class.getSimpleName();

	@Override
	protected void onSendError() {
		Log.d(TAG, "onSendError");
	}

	@Override
	protected void onMessageDeleted(int total) {
		Log.d(TAG, "total: " + total);
	}

	@Override
	protected void onMessageReceived(Intent data) {
		Log.d(TAG, "onMessageReceived");
		logBundle(data);
		startNotificationHandler();
		new PushNotificationController(this, data).execute();
	}

	private void startNotificationHandler() {
		Log.d(TAG, "onStartNotificationHandler");

		// Skips startService when ServiceNotification already appears among the running services,
		// so an existing instance is not started again.
		if (!isServiceRunning(ServiceNotification.class)) {
			Log.d(TAG, "noServiceIsRunning");
			startService(new Intent(this, ServiceNotification.class));
		}
	}

	private boolean isServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Compares the class name of every running service with the requested class, and returns
		// at the first match.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	private void logBundle(Intent intent) {
		Bundle extra = intent.getExtras();
		// Assumes the intent carries extras and that no value is null, because both are
		// dereferenced directly to log each value with its runtime class.
		for (String key : extra.keySet()) {
			Object value = extra.get(key);
			Log.d(TAG, String.format("%s %s (%s)", key, value.toString(), value.getClass().getName()));
		}
	}

}
