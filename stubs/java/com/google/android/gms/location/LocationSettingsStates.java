/* Stand-in for Google Play services' LocationSettingsStates (com.google.android.gms.location), part of the location settings API whose Play services app is not on this host. */
package com.google.android.gms.location;

/**
 * Which location providers were usable when the settings were checked.
 */
public final class LocationSettingsStates {

    private final boolean gpsUsable;
    private final boolean networkLocationUsable;

    public LocationSettingsStates(boolean gpsUsable, boolean networkLocationUsable) {
        this.gpsUsable = gpsUsable;
        this.networkLocationUsable = networkLocationUsable;
    }


}
