/* Stand-in for Google Play services' LocationSettingsResult (com.google.android.gms.location), part of the location settings API whose Play services app is not on this host. */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * The outcome of a settings check with the provider states seen.
 */
public final class LocationSettingsResult implements Result {

    private final Status status;
    private final LocationSettingsStates states;

    public LocationSettingsResult(Status status, LocationSettingsStates states) {
        this.status = status;
        this.states = states;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return states;
    }
}
