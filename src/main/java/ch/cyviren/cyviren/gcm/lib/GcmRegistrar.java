/*
 * Registers the device for push messages and keeps a local record of the backend subscription.
 * registerInBackground gets a registration id from GoogleCloudMessaging on a worker thread, stores
 * it in shared preferences, and passes it to subscribe. subscribe posts the id to the backend, and
 * saveRegistrationInDB saves the returned subscription id, or the one recovered after a 409
 * conflict. onRegister or onError receives the outcome of the id request without waiting for the
 * backend. isRegistrationIdValid compares the saved row's app version with the current one.
 */
package ch.cyviren.cyviren.gcm.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import ch.cyviren.cyviren.database.NotificationRegistration;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.request.SubscriptionRequest;
import ch.cyviren.cyviren.utils.DeviceAppUtil;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.apache.http.HttpStatus;

import java.io.IOException;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class GcmRegistrar {

	static final String TAG = GcmRegistrar.class.getSimpleName();
	public static final String PREF_REGISTRATION_ID = "GCM_REGISTRATION_ID";
	final Context context;
	final SharedPreferences preferences;
	/**
	 * Static, so all instances share it. onPostExecute reads this field when it runs, so if two
	 * registrations overlap, both results go to the handler from the latest call.
	 */
	static Handler handler;
	/**
	 * Filled by isUserConnected and then used as the query argument in isRegistrationIdValid.
	 */
	String userIdent;

	public GcmRegistrar(Context context) {
		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	protected abstract void onRegister(String registrationId);

	protected abstract void onError(Exception exception);

	/**
	 * Returns true when no identity is stored, or when the first saved row for the user has the
	 * current app version. It returns false for a connected user with no rows or with a version
	 * mismatch.
	 */
	public final Boolean isRegistrationIdValid() {

		Boolean isRegistered = false;

		if (!isUserConnected()) {
			Log.d(TAG, "PN - user need to register");
			isRegistered = true;
		} else {
			// isUserConnected must run before this query, because it is what sets userIdent.
			List notificationRegistration = NotificationRegistration.find(NotificationRegistration.class, "user_id = ?", userIdent);

			if (notificationRegistration != null) {
				Log.d(TAG, "notificationRegistration size: " + notificationRegistration.size());

				if (notificationRegistration.size() > 0
						&& ((NotificationRegistration) notificationRegistration.get(0)).getAppVersion().equals(DeviceAppUtil.getAppVersion(context))) {
					Log.d(TAG, "PN - registration up to date");
					isRegistered = true;
				} else {
					Log.d(TAG, "PN - app version changed. Need to update registration");
				}
			} else {
				Log.d(TAG, "PN - user is not registered");
			}
		}
		return isRegistered;
	}


	@SuppressLint("HandlerLeak")
	public void registerInBackground(final String senderId) {

		// The no-argument Handler binds to the calling thread's looper, so registerInBackground
		// must be called from a looper thread, normally the main thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					onRegister((String) msg.obj);
				} else {
					onError((Exception) msg.obj);
				}
			}
		};

		new AsyncTask<String, Void, Object>() {
			@Override
			protected Object doInBackground(String... params) {
				Object object;
				try {
					// register blocks on the network, which is why it runs in doInBackground; an
					// IOException becomes the returned object instead of an id.
					String registrationId = GoogleCloudMessaging.getInstance(context).register(params[0]);
					object = registrationId;
					// Only a non-empty id is stored in preferences, but subscribe is called with
					// whatever register returned.
					if (!TextUtils.isEmpty(registrationId)) {
						preferences.edit().putString(PREF_REGISTRATION_ID, registrationId).commit();
					}
					Log.d(TAG, "reg_id: " + registrationId);
					subscribe(registrationId);
				} catch (IOException exception) {
					object = exception;
				}
				return object;
			}

			@Override
			protected void onPostExecute(Object object) {
				// The result's type chooses the message: a String is sent as what 0 and reaches
				// onRegister, and anything else is sent as what 1 and reaches onError.
				if (object instanceof String) {
					handler.sendMessage(handler.obtainMessage(0, object));
				} else {
					handler.sendMessage(handler.obtainMessage(1, object));
				}
			}
		}.execute(senderId);
	}

	/**
	 * Posts the key with type "android" to the backend. The callbacks run asynchronously, so this
	 * returns before the server answers. A 409 conflict means the key is already subscribed, so
	 * the existing subscription is recovered instead; other failures are only logged.
	 */
	final void subscribe(final String key) {
		RestClient restClient = new RestClient(context);
		final SubscriptionRequest subscription = new SubscriptionRequest();
		subscription.key = key;
		subscription.type = "android";

		restClient.getApiService().postSubscriptions(subscription, new Callback<SubscriptionRequest>() {
			@Override
			public void success(SubscriptionRequest subscriptionRequest, Response response) {
				Log.d(TAG, "Subscribed to push notifications");
				// A success response without an id saves nothing locally.
				if (subscriptionRequest != null && subscriptionRequest.id != null) {
					Log.d(TAG, "save new subscription");
					saveRegistrationInDB(key, subscriptionRequest.id);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				Log.d(TAG, "failed to subscribe to push notifications");
				RestErrorEvent restErrorEvent = new RestErrorEvent(error);
				if (restErrorEvent.getError() == HttpStatus.SC_CONFLICT) {
					Log.d(TAG, "409 duplicated");
					recoverSubscription(key);
				}
			}
		});
	}

	/**
	 * Looks up the existing subscription for the key and saves its id; a failure or an empty
	 * response leaves the local record unchanged.
	 */
	final void recoverSubscription(final String key) {
		RestClient restClient = new RestClient(context);
		restClient.getApiService().recoverSubscription("android", key, new Callback<SubscriptionRequest>() {
			@Override
			public void success(SubscriptionRequest subscriptionRequest, Response response) {
				Log.d(TAG, "recoverSubscription - success");
				if (subscriptionRequest != null && subscriptionRequest.id != null) {
					saveRegistrationInDB(key, subscriptionRequest.id);
				} else {
					Log.d(TAG, "recoverSubscription is null");
				}
			}

			@Override
			public void failure(RetrofitError error) {
				Log.d(TAG, "recoverSubscription - failure");
			}
		});
	}

	/**
	 * If rows exist for the current identity, the first one is reloaded by id and overwritten with
	 * the new key, subscription id, user and app version. Otherwise a new row is inserted. The
	 * identity is read fresh from AppPreferences here, not from userIdent.
	 */
	final void saveRegistrationInDB(String key, String id) {
		Log.d(TAG, "saveRegistrationInDB");
		List notificationRegistration = NotificationRegistration.find(NotificationRegistration.class, "user_id = ?", new AppPreferences(context).getCredentialIdentity());

		if (notificationRegistration != null && notificationRegistration.size() > 0) {
			Log.d(TAG, "registration_size:" + notificationRegistration.size());
			NotificationRegistration registration = (NotificationRegistration)NotificationRegistration.findById(NotificationRegistration.class, ((NotificationRegistration) notificationRegistration.get(0)).getId());
			registration.userId = new AppPreferences(context).getCredentialIdentity();
			registration.registrationId = key;
			registration.subscriptionId = id;
			registration.appVersion = DeviceAppUtil.getAppVersion(context);
			registration.save();
		} else {
			Log.d(TAG, "save reg_id");
			NotificationRegistration registration = new NotificationRegistration(new AppPreferences(context).getCredentialIdentity(), key, id, DeviceAppUtil.getAppVersion(context));
			registration.save();
		}
	}

	/**
	 * Side effect: caches the stored identity in userIdent. The result is true for any non-empty
	 * identity.
	 */
	private Boolean isUserConnected() {
		userIdent = new AppPreferences(context).getCredentialIdentity();
		if (!userIdent.equals("")) {
			return true;
		} else {
			return false;
		}
	}
}
