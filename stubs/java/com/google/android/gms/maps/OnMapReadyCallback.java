/* Stand-in for Google Maps' OnMapReadyCallback (com.google.android.gms.maps), part of the Maps SDK served by the Play services app that is not on this host. */
package com.google.android.gms.maps;

/**
 * Receives the map of a MapView once it is ready.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
