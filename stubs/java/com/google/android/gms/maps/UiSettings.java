/* Stand-in for Google Maps' UiSettings (com.google.android.gms.maps), part of the Maps SDK served by the Play services app that is not on this host. */
package com.google.android.gms.maps;

/**
 * The map's control and gesture switches; all start enabled, as on a real map.
 */
public final class UiSettings {

    private boolean zoomControlsEnabled = true;
    private boolean scrollGesturesEnabled = true;
    private boolean mapToolbarEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }



}
