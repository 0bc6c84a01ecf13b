/*
 * Obtains one device location for a caller-supplied LocationResult, using the GPS and network
 * providers. getLocation checks which providers are enabled, registers a listener on each of them
 * and starts a ten-second timer. The first listener update or the timer delivers the answer, and
 * the synchronized firstAnswer flag lets only one of them pass a result on. The timer path falls
 * back to the newer last-known fix of the enabled providers, or to null. A failed provider check
 * is reported as a GetLocation event on two event buses.
 */
package ch.cyviren.cyviren.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.GetLocation;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class LocationGPSNetwork {

    static final String TAG = LocationGPSNetwork.class.getSimpleName();

    LocationManager lm;
    /**
     * Overwritten on every getLocation call, so listeners or a timer left from an earlier call
     * deliver to the newest callback.
     */
    LocationResult locationResult;
    /**
     * These hold the last provider check; the timer task reads them later to decide which
     * last-known locations to ask for.
     */
    boolean gps_enabled = false;
    boolean network_enabled = false;

    public void getLocation(Context context, LocationResult result) {
        //the LocationResult callback passes the found location to the caller.
        locationResult = result;
        // The manager is fetched on the first call and reused afterwards, so later calls do not
        // use their context for this.
        if (lm == null)
            lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        //exceptions will be thrown if provider is not permitted.
        try {
            // If this check throws, gps_enabled keeps its value from the previous call (false on
            // the first call), and a failure event is posted.
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            // Posted both to the greenrobot default bus and to the bus from BusProvider, so
            // subscribers on either one receive it.
            GetLocation uploadFile = new GetLocation(R.string.failed_location, false);
            EventBus.getDefault().post(uploadFile);
            BusProvider.getEventBus().post(uploadFile);
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            GetLocation uploadFile = new GetLocation(R.string.failed_location, false);
            EventBus.getDefault().post(uploadFile);
            BusProvider.getEventBus().post(uploadFile);
        }

        // A time of 0 and a distance of 0 ask for every update. If neither provider is enabled, no
        // listener or timer is set up, and the callback is answered at once with no location.
        if (gps_enabled || network_enabled) {
            //registered listener for GPS and/or Network provider that'll be used to get location.
            synchronized (this) {
                // Reset under the same lock that firstAnswer uses, so the first answer of this
                // request, from a listener or the timer, is accepted.
                answered = false;
            }
            if (gps_enabled)
                lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);
            if (network_enabled)
                lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);

            // Cancels a pending task from an earlier call so it cannot fire against this request's
            // state.
            if (timer1 != null)
                timer1.cancel();
            // This local final copy lets the task cancel its own Timer even if a newer call has
            // since replaced timer1.
            final Timer timer = new Timer();
            timer1 = timer;
            //we wait 10 seconds before sending location if we had.
            //Hopefully GPS or network listeners will return location before this timer fire.
            timer1.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // Cancelling its own Timer lets the Timer's background thread
                                    // end once this task returns.
                                    timer.cancel();
                                    Log.d(TAG, "Sending the location after timer");
                                    // Listeners are removed before the firstAnswer check, so late
                                    // updates stop even when a listener has already answered.
                                    lm.removeUpdates(locationListenerGps);
                                    lm.removeUpdates(locationListenerNetwork);
                                    // Needed because a listener can answer after this task has
                                    // started, and cancelling the timer cannot stop a task that is
                                    // already running.
                                    if (!firstAnswer())
                                        return;

                                    // getLastKnownLocation returns null when a provider has no
                                    // cached fix; the checks below handle each combination.
                                    Location net_loc = null;
                                    Location gps_loc = null;
                                    if (gps_enabled)
                                        gps_loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                    if (network_enabled)
                                        net_loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                                    //if there are both values use the latest one.
                                    if (gps_loc != null && net_loc != null) {
                                        Log.d(TAG, "We have two location");
                                        // Compares fix times in milliseconds. On a tie, for
                                        // example both 1000, the network fix is chosen.
                                        if (gps_loc.getTime() > net_loc.getTime()) {
                                            Log.d(TAG, "GPS is more recent");
                                            locationResult.gotLocation(gps_loc);
                                        } else {
                                            Log.d(TAG, "Network is more recent");
                                            locationResult.gotLocation(net_loc);

                                        }
                                        return;
                                    }

                                    if (gps_loc != null) {
                                        Log.d(TAG, "We have a GPS location");
                                        locationResult.gotLocation(gps_loc);
                                        return;
                                    }
                                    if (net_loc != null) {
                                        Log.d(TAG, "We have a Network location");
                                        locationResult.gotLocation(net_loc);
                                        return;
                                    }
                                    Log.d(TAG, "Location is null");
                                    // Besides the case of no enabled provider, this is the only
                                    // path that passes null to gotLocation.
                                    locationResult.gotLocation(null);
                                }
                            },
                    10000);
        } else {
            locationResult.gotLocation(null);
        }
    }

    /**
     * Holds the Timer of the latest request; each call with an enabled provider replaces it.
     */
    Timer timer1;
    /**
     * Read and written only under this object's monitor, here and in getLocation.
     */
    private boolean answered;

    /**
     * Returns true only to the first caller after answered is reset; every later caller gets false
     * until the next getLocation.
     */
    private synchronized boolean firstAnswer() {
        if (answered)
            return false;
        answered = true;
        return true;
    }

    /**
     * Answers with the first GPS update, then unregisters both listeners so that neither delivers
     * again.
     */
    LocationListener locationListenerGps = new LocationListener() {
        public void onLocationChanged(Location location) {
            Log.d(TAG, "locationListenerGps - onLocationChanged");
            Log.d(TAG, "We have a GPS location");
            timer1.cancel();
            if (firstAnswer())
                locationResult.gotLocation(location);
            lm.removeUpdates(this);
            lm.removeUpdates(locationListenerNetwork);
        }

        // The empty provider callbacks ignore state changes; only location updates drive the
        // result.
        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Mirrors the GPS listener for network updates; whichever listener fires first wins through
     * firstAnswer.
     */
    LocationListener locationListenerNetwork = new LocationListener() {
        public void onLocationChanged(Location location) {
            Log.d(TAG, "locationListenerNetwork - onLocationChanged");
            Log.d(TAG, "We have a Network location");
            timer1.cancel();
            if (firstAnswer())
                locationResult.gotLocation(location);
            lm.removeUpdates(this);
            lm.removeUpdates(locationListenerGps);
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Callback that the caller subclasses. gotLocation may receive null, and on the timeout path
     * it runs on the Timer's background thread, not the main thread.
     */
    public static abstract class LocationResult {

        public abstract void gotLocation(Location loc);

    }

}
