/* Stand-in for Google Play services' location settings API (com.google.android.gms.location.SettingsApi), which asks the Play services app that is not on this host. */
package com.google.android.gms.location;

import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * The check always answers SUCCESS. The states report which of the platform's providers are on.
 */
public final class SettingsApi {

    SettingsApi() {
    }

    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
                                                                       LocationSettingsRequest request) {
        FusedLocationProviderApi.checkClient(client);
        LocationManager locationManager = FusedLocationProviderApi.getLocationManager(client);
        LocationSettingsStates states = new LocationSettingsStates(
                isEnabled(locationManager, LocationManager.GPS_PROVIDER),
                isEnabled(locationManager, LocationManager.NETWORK_PROVIDER));
        return new PendingResult<>(new LocationSettingsResult(
                new Status(LocationSettingsStatusCodes.SUCCESS), states));
    }

    private static boolean isEnabled(LocationManager locationManager, String provider) {
        return locationManager.getAllProviders().contains(provider)
                && locationManager.isProviderEnabled(provider);
    }
}
