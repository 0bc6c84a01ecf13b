/* Stand-in for Google Maps' CameraUpdateFactory (com.google.android.gms.maps), part of the Maps SDK served by the Play services app that is not on this host. */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Builds camera moves. Bounds are fitted with the Web Mercator projection, where the whole world
 * is 256 dp wide at zoom 0.
 */
public final class CameraUpdateFactory {

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    private static final double TILE_SIZE_DP = 256.0;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        if (cameraPosition == null) {
            throw new NullPointerException("CameraPosition must not be null.");
        }
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, View mapView) {
                return cameraPosition;
            }
        };
    }

    /**
     * Centers the bounds and picks the largest zoom at which they fit inside the map minus the
     * padding on each side. The map must have been laid out, since its size is needed.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        if (bounds == null) {
            throw new NullPointerException("LatLngBounds must not be null.");
        }
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, View mapView) {
                if (mapView == null || mapView.getWidth() == 0 || mapView.getHeight() == 0) {
                    throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): "
                            + "Map size can't be 0. Most likely, layout has not yet occured for the map view.");
                }
                float density = mapView.getResources().getDisplayMetrics().density;
                double worldPx = TILE_SIZE_DP * density;
                double width = Math.max(1, mapView.getWidth() - 2 * padding);
                double height = Math.max(1, mapView.getHeight() - 2 * padding);

                double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
                double latFraction = (mercatorY(bounds.northeast.latitude)
                        - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);

                double zoom = MAX_ZOOM;
                if (lngFraction > 0) {
                    zoom = Math.min(zoom, log2(width / worldPx / lngFraction));
                }
                if (latFraction > 0) {
                    zoom = Math.min(zoom, log2(height / worldPx / latFraction));
                }
                zoom = Math.max(MIN_ZOOM, zoom);

                LatLng center = bounds.getCenter();
                return new CameraPosition(center, (float) zoom, 0f);
            }
        };
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
