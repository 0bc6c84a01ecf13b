/* Stand-in for Google Maps' Marker (com.google.android.gms.maps.model), part of the Maps SDK served by the Play services app that is not on this host. */
package com.google.android.gms.maps.model;

/**
 * A marker placed on a GoogleMap, made from its options.
 */
public final class Marker {

    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position in marker options");
        }
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
