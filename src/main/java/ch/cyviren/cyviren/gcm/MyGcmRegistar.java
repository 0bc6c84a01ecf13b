/*
 * Concrete registrar that only logs what happens: the registration id on success, or the exception
 * on failure.
 */
package ch.cyviren.cyviren.gcm;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.gcm.lib.GcmRegistrar;

public class MyGcmRegistar extends GcmRegistrar {

	private static final String TAG = MyGcmRegistar.class.getSimpleName();

	public MyGcmRegistar(Context context) {
		super(context);
	}

	@Override
	protected void onRegister(String registration_Id) {
		Log.d(TAG, "registration_Id: " + registration_Id);
	}

	@Override
	protected void onError(Exception exception) {
		Log.d(TAG, "exception: " + exception.toString());

	}
}
