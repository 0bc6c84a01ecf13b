/* Stand-in for Google Play services' fused location listener (com.google.android.gms.location.LocationListener); the Play services app that runs the fused provider is not on this host. */
package com.google.android.gms.location;

import android.location.Location;

/**
 * Receives fixes from FusedLocationProviderApi.requestLocationUpdates.
 */
public interface LocationListener {

    void onLocationChanged(Location location);
}
