/* Stand-in for Google Maps' CameraPosition (com.google.android.gms.maps.model), part of the Maps SDK served by the Play services app that is not on this host. */
package com.google.android.gms.maps.model;

/**
 * Where the camera looks, how close and at what tilt.
 */
public final class CameraPosition {

    public static final class Builder {

        private LatLng target;
        private float zoom;
        private float tilt;

        public Builder() {
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder tilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, tilt);
        }
    }

    public final LatLng target;
    public final float zoom;
    public final float tilt;

    /**
     * The target is required; tilt is clamped to [0, 90] degrees.
     */
    public CameraPosition(LatLng target, float zoom, float tilt) {
        if (target == null) {
            throw new NullPointerException("null camera target");
        }
        this.target = target;
        this.zoom = zoom;
        this.tilt = Math.max(0f, Math.min(90f, tilt));
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + "}";
    }
}
