/* Stand-in for Google Play services' LocationServices (com.google.android.gms.location), the entry point of the fused location provider whose Play services app is not on this host. */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/**
 * The location API token and its two service objects.
 */
public final class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static final SettingsApi SettingsApi = new SettingsApi();

    private LocationServices() {
    }
}
