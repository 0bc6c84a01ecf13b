/* Stand-in for Google Maps' CameraUpdate (com.google.android.gms.maps), part of the Maps SDK served by the Play services app that is not on this host. */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * A camera move, turned into a new position for a given map view when it is applied.
 */
public abstract class CameraUpdate {

    CameraUpdate() {
    }

    /**
     * The position after the move, from the current one; mapView may be null when the map has no
     * view yet.
     */
    abstract CameraPosition apply(CameraPosition current, View mapView);
}
