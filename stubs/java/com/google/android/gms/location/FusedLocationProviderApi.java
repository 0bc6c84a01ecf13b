/* Stand-in for Google Play services' fused location provider (com.google.android.gms.location.FusedLocationProviderApi), which talks to the Play services app that is not on this host. It hands on the fixes of the platform's android.location.LocationManager instead. */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each gms listener gets one platform listener registered with LocationManager on the providers its
 * priority calls for: GPS and network for high accuracy, network for balanced power. Fixes are
 * delivered on the looper of the thread that asked (the main looper when it has none), no more
 * often than the request's fastest interval.
 */
public final class FusedLocationProviderApi {

    /**
     * Platform registration for one gms listener, with the manager it was made on.
     */
    private static final class Registration {
        final LocationManager locationManager;
        final android.location.LocationListener platformListener;

        Registration(LocationManager locationManager, android.location.LocationListener platformListener) {
            this.locationManager = locationManager;
            this.platformListener = platformListener;
        }
    }

    private static final int STATUS_SUCCESS = 0;

    private final Map<LocationListener, Registration> registrations = new HashMap<>();

    FusedLocationProviderApi() {
    }

    /**
     * A listener that is already registered has its old request replaced. The client must be
     * connected.
     */
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                       final LocationListener listener) {
        checkClient(client);
        LocationManager locationManager = getLocationManager(client);
        android.location.LocationListener platformListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };

        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        synchronized (registrations) {
            removeRegistration(listener);
            List<String> available = locationManager.getAllProviders();
            for (String provider : providersFor(request)) {
                if (available.contains(provider)) {
                    locationManager.requestLocationUpdates(provider, request.getFastestInterval(), 0f,
                            platformListener, looper);
                }
            }
            registrations.put(listener, new Registration(locationManager, platformListener));
        }
        return new PendingResult<>(new Status(STATUS_SUCCESS));
    }

    /**
     * Unregisters the listener's platform listener; a listener that is not registered is ignored.
     */
    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        synchronized (registrations) {
            removeRegistration(listener);
        }
        return new PendingResult<>(new Status(STATUS_SUCCESS));
    }

    private void removeRegistration(LocationListener listener) {
        Registration old = registrations.remove(listener);
        if (old != null) {
            old.locationManager.removeUpdates(old.platformListener);
        }
    }

    private static List<String> providersFor(LocationRequest request) {
        List<String> providers = new ArrayList<>();
        if (request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        return providers;
    }

    static void checkClient(GoogleApiClient client) {
        if (client == null || !client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        if (!client.hasApi(LocationServices.API)) {
            throw new IllegalArgumentException("GoogleApiClient is not configured to use LocationServices.API");
        }
    }

    static LocationManager getLocationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
