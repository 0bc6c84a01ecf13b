/*
 * Keeps one process-wide object that connects to Google Play services' fused location provider and
 * answers location requests by posting GetLocation events on two event buses. start() creates the
 * instance and connects, and onConnected then begins balanced-power updates; Foreground callbacks
 * stop these updates when the app goes to the background and restart them when it returns.
 * requireLastUpdate() posts the cached fix if it is under four minutes old; otherwise it sets
 * broadcastRequired, so that the next onLocationChanged posts the fix. stop, checkAndActivateLoc
 * and requestAGPSLocation read instance without a null check, so start must run first. At most
 * about once per day of fix time, a fix is reverse geocoded in the background and its country code
 * is saved to preferences.
 */
package ch.cyviren.cyviren.service;

import ch.cyviren.cyviren.utils.C;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.util.Log;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.GetLocation;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.utils.Foreground;
import ch.cyviren.cyviren.utils.Utils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationSingleton implements Foreground.Listener, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener{
	static final String TAG = LocationSingleton.class.getSimpleName();

	/**
	 * The single instance, created by the first start() call and never replaced.
	 */
	private static LocationSingleton instance;

	public GoogleApiClient mGoogleApiClient;

	/**
	 * Becomes true only in onConnected and is cleared by disconnect(); the foreground callbacks
	 * and requireLastUpdate decide what to do from it.
	 */
	private boolean isConnected;

	Context context;
	Location mLastNetworkLocation;
	/**
	 * Holds the fix time, in milliseconds, of the last fix sent to geocoding. Starting at 0 makes
	 * the first fresh fix qualify, because any real timestamp is more than a day after 0.
	 */
	private long lastGeocodeCall = 0;

	/**
	 * True while a caller waits for a fix that was not available yet; onLocationChanged posts the
	 * next fix and clears it, so one request gives one post.
	 */
	private boolean broadcastRequired;

	/**
	 * Registering as a Foreground listener lets app visibility start and stop updates; the Context
	 * passed to the first start() is kept for the object's whole life.
	 */
	private LocationSingleton(Context context) {
		this.context = context;
		isConnected = false;
		broadcastRequired = false;
		Foreground.get().addListener(this);
	}

	/**
	 * Builds the client only once, so every later reconnect reuses the same client and its
	 * callbacks.
	 */
	protected synchronized void buildGoogleApiClient() {
		if (mGoogleApiClient == null) {
			mGoogleApiClient = new GoogleApiClient.Builder(context)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.addApi(LocationServices.API)
					.build();
		}
	}

	private Boolean checkLocationSettings(){
		return Utils.isLocEnabled(context);
	}

	/* GoogleApiClient */
	private void tryConnection() {
		buildGoogleApiClient();
		mGoogleApiClient.connect();
	}

	private void disconnect(){
		isConnected = false;
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()){
			mGoogleApiClient.disconnect();
		}
	}

	public static void start(Context context){
		Log.d(TAG, "Location Singleton Started");
		if(instance==null){
			instance = new LocationSingleton(context);
		}
		// Runs on every start() call, including repeated ones, so a stopped instance reconnects
		// with its original Context.
		instance.tryConnection();
	}

	/**
	 * Opens the system location settings screen.
	 */
	public static void openLocationPage(Context context) {
		context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}

	public static void stop(){
		Log.d(TAG, "Location Singleton Stopped");
		// Updates are removed only while the client is still connected, and only then is the
		// client disconnected.
		if (instance.mGoogleApiClient != null && instance.mGoogleApiClient.isConnected()) {
			instance.stopLocationUpdates();
		}
		instance.disconnect();
	}

	private void startLocationUpdates(){
		// Asks for a fix about every 60 s, accepts one as often as every 30 s, at balanced power;
		// fixes arrive in onLocationChanged because this object is the listener.
		LocationRequest mLocationRequest = new LocationRequest();
		mLocationRequest.setInterval(60000L);
		mLocationRequest.setFastestInterval(30000L);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

		LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
	}

	private void stopLocationUpdates(){
		LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
	}

	@Override
	public void onBecameForeground() {

		// If the client is not connected yet, nothing happens here; onConnected starts the updates
		// itself once the connection is up.
		if(instance.isConnected){
			if(checkLocationSettings()){
				instance.startLocationUpdates();
			}
		}
	}

	@Override
	public void onBecameBackground() {
		if(instance.isConnected) {
			instance.stopLocationUpdates();
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		Log.d(TAG, "onConnected");
		if(checkLocationSettings()) {
			startLocationUpdates();
		}
		isConnected = true;
	}

	@Override
	public void onLocationChanged(Location location) {
		Log.d(TAG, "onLocationChanged");
		mLastNetworkLocation = location;
		if(mLastNetworkLocation != null && broadcastRequired) {
			Log.d(TAG, "onLocationChangedAndBroadcast");
			sendLastUpdate();
			broadcastRequired=false;
		}
	}


	/**
	 * Cette méthode teste si les services de localisation que nous avons
	 * besoin ne soient activés.
	 */
	public static void checkAndActivateLoc(final Context context) {
		Log.d(TAG, "Checking the wifi loc activation");

		LocationRequest mLocationRequest = new LocationRequest();
		mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
				.addLocationRequest(mLocationRequest).setAlwaysShow(true);
		// Without a connected client the settings check is skipped and nothing is shown or posted.
		if(instance.mGoogleApiClient != null && instance.mGoogleApiClient.isConnected()){
			PendingResult<LocationSettingsResult> result =
					LocationServices.SettingsApi.checkLocationSettings(instance.mGoogleApiClient, builder.build());
			result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
				@Override
				public void onResult(LocationSettingsResult result) {
					final Status status = result.getStatus();
					result.getLocationSettingsStates();
					switch (status.getStatusCode()) {
						case LocationSettingsStatusCodes.SUCCESS:
							// All location settings are satisfied.
							Log.d(TAG, "onSuccess");
							break;
						case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
							// Location settings are not satisfied.
							// But could be fixed by showing the user a dialog.
							Log.d(TAG, "onResolutionRequired");
							// The Context must be an Activity here; the user's answer to the
							// dialog comes back to that Activity with request code
							// C.RESULT_LOC_SETTINGS_RESULT.
							try {
								// Show the dialog by calling startResolutionForResult().
								status.startResolutionForResult((Activity) context, C.RESULT_LOC_SETTINGS_RESULT);
							} catch (IntentSender.SendIntentException e) {
								// Ignore the error.
							}
							break;
						case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
							// Location settings are not satisfied.
							// However, we have no way to fix the settings so we won't show the dialog.
							Log.d(TAG, "onChangeUnavailable");
							break;
					}
				}
			});
		}
	}

	/* Request gps loc */

	public static void requestAGPSLocation(final Context context){
		Log.d(TAG, "Requesting a GPS location");
		LocationRequest mLocationRequest = new LocationRequest();
		// High accuracy is requested here, unlike the balanced priority used for the periodic
		// updates.
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
				.addLocationRequest(mLocationRequest).setAlwaysShow(true);
		if(instance.mGoogleApiClient != null && instance.mGoogleApiClient.isConnected()){
			PendingResult<LocationSettingsResult> result =
					LocationServices.SettingsApi.checkLocationSettings(instance.mGoogleApiClient, builder.build());
			result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
				@Override
				public void onResult(LocationSettingsResult result) {
					final Status status = result.getStatus();
					result.getLocationSettingsStates();
					switch (status.getStatusCode()) {
						case LocationSettingsStatusCodes.SUCCESS:
							// All location settings are satisfied.
							Log.d(TAG, "onSuccess");
							// The settings already allow the request, so a one-shot fix is fetched
							// and posted by gpsLocation.
							gpsLocation(context);
							break;
						case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
							// Location settings are not satisfied.
							// But could be fixed by showing the user a dialog.
							Log.d(TAG, "onResolutionRequired");
							// This dialog uses C.RESULT_LOC_SETTINGS_GPS_RESULT, so the Activity
							// can tell this case apart from the balanced check and retry the
							// high-accuracy fix.
							try {
								// Show the dialog by calling startResolutionForResult().
								status.startResolutionForResult((Activity) context, C.RESULT_LOC_SETTINGS_GPS_RESULT);
							} catch (IntentSender.SendIntentException e) {
								// Ignore the error.
							}
							break;
						case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
							// Location settings are not satisfied.
							// However, we have no way to fix the settings so we won't show the dialog.
							Log.d(TAG, "onChangeUnavailable");
							break;
					}
				}
			});
		}
	}


	/* loc */

	public static void requireLastUpdate() {
		Log.d(TAG, "Require last Location");
		if (instance == null) {
			Log.d(TAG, "No instance");
			return;
		}
		// Sets the flag and reconnects instead of failing. onConnected starts the updates if
		// location is enabled, and the first fix is then posted from onLocationChanged.
		if (!instance.isConnected) {
			Log.d(TAG, "Not connected");
			instance.broadcastRequired = true;
			instance.tryConnection();
			return;
		}
		// When location is disabled, callers get an error event on both buses instead of a
		// position.
		if (!instance.checkLocationSettings()) {
			Log.d(TAG, "Didn't get Last Location");
			GetLocation getErrorPos = new GetLocation(R.string.location_disabled);
			EventBus.getDefault().post(getErrorPos);
			BusProvider.getEventBusEnforced().post(getErrorPos);
			return;
		}

		instance.sendLastUpdate();
	}

	private void sendLastUpdate(){
		Log.d(TAG, "Trying to send last update");
		// A fix counts as fresh for 240000 ms. For example, a fix taken at t is sent at t+200000
		// (200 s), but at t+250000 it is too old and the else branch runs.
		if (mLastNetworkLocation != null && System.currentTimeMillis() - mLastNetworkLocation.getTime() < 240000L) {
			Log.d(TAG, "Sending last update");
			Log.d(TAG, "loc time: " + mLastNetworkLocation.getTime());
			Log.d(TAG, "last geocode time: " + lastGeocodeCall);

			// lastGeocodeCall is updated before the background task starts, so later sends within
			// the same day do not start another geocode.
			if(mLastNetworkLocation.getTime()-lastGeocodeCall > DateUtils.DAY_IN_MILLIS){
				lastGeocodeCall = mLastNetworkLocation.getTime();
				saveCurrentLoc();
			}

			GetLocation getPos = new GetLocation(mLastNetworkLocation);
			EventBus.getDefault().post(getPos);
			BusProvider.getEventBus().post(getPos);
		} else {
			Log.d(TAG, "Location too old. Waiting for a new one");
			broadcastRequired = true;
			// Requesting updates again also restarts them if a background transition removed them;
			// the flag makes the next fix go to the waiting caller.
			instance.startLocationUpdates();
		}
	}

	/* Broadcast error loc */

	@Override
	public void onConnectionSuspended(int i) {
		// Disconnecting clears isConnected, so the next requireLastUpdate sets broadcastRequired
		// and reconnects.
		Log.d(TAG, "onConnectionSuspended");
		GetLocation getErrorGps = new GetLocation(R.string.location_connection_suspended);
		EventBus.getDefault().post(getErrorGps);
		BusProvider.getEventBus().post(getErrorGps);
		disconnect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		Log.d(TAG, "onConnectionFailed");
		// Only NETWORK_ERROR and TIMEOUT post an event; other error codes just disconnect without
		// posting.
		switch (connectionResult.getErrorCode()){
			case ConnectionResult.NETWORK_ERROR:
				GetLocation getErrorHttp = new GetLocation(R.string.errorHttp);
				EventBus.getDefault().post(getErrorHttp);
				BusProvider.getEventBus().post(getErrorHttp);
				break;
			case ConnectionResult.TIMEOUT:
				GetLocation getErrorGps = new GetLocation(R.string.location_timeout);
				EventBus.getDefault().post(getErrorGps);
				BusProvider.getEventBus().post(getErrorGps);
				break;
		}
		disconnect();
	}

	/* Gps Loc */

	static void gpsLocation(final Context context){
		// Turns the one-shot result into an event: a Location becomes a position event, and null
		// becomes the location_disabled error.
		LocationGPSNetwork.LocationResult locResult = new LocationGPSNetwork.LocationResult(){
			@Override
			public void gotLocation(final Location location) {
				Log.d(TAG, "gotLocationWithGPSNewtork");
				GetLocation post;
				if (location != null) {
					post = new GetLocation(location);
				} else {
					post = new GetLocation(R.string.location_disabled);
					Log.d(TAG, "Didn't get Last Location");
				}

				// Check if on the main thread
				if (Looper.getMainLooper() == Looper.myLooper()){
					EventBus.getDefault().post(post);
					BusProvider.getEventBus().post(post);
				} else {
					final GetLocation finalPost = post;
					((Activity) context).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							EventBus.getDefault().post(finalPost);
							BusProvider.getEventBus().post(finalPost);
						}
					});
				}
			}
		};

		LocationGPSNetwork location = new LocationGPSNetwork();
		location.getLocation(context, locResult);
	}

	/* Geocoding */

	private void saveCurrentLoc(){
		Log.d(TAG, "Geocode the current Location");
		// Preferences are created on the calling thread and used only in onPostExecute, which also
		// runs on the main thread.
		final AppPreferences appPrefs = new AppPreferences(context);
		AsyncTask<Void, Void, List<Address>> asyncTask = new AsyncTask<Void, Void, List<Address>>() {

			@Override
			protected List<Address> doInBackground(Void... params) {
				Geocoder geocoder = new Geocoder(context, Locale.getDefault());
				List<Address> addresses = null;
				try {
					// mLastNetworkLocation is read when the background task runs, so a newer fix
					// arriving in between is the one geocoded. At most one address is asked for.
					addresses = geocoder.getFromLocation(
							mLastNetworkLocation.getLatitude(),
							mLastNetworkLocation.getLongitude(),
							1);
				} catch (IOException e) {
					// On an IOException the list stays null, so onPostExecute saves nothing.
					e.printStackTrace();
				}

				return addresses;
			}

			@Override
			protected void onPostExecute(List<Address> addresses) {
				if (addresses!=null) Log.d(TAG, "Geocode success");
				// A null or empty result, meaning no match, leaves the saved country code
				// unchanged.
				if (addresses != null && addresses.size() > 0) {

					appPrefs.saveLocationCc(addresses.get(0).getCountryCode());
					Log.d(TAG, "Current country: " + addresses.get(0).getCountryCode());
				}
			}

		};
		asyncTask.execute();
	}
}
