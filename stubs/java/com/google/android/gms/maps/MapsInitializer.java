/* Stand-in for Google Maps' MapsInitializer (com.google.android.gms.maps), which loads the Maps SDK from the Play services app that is not on this host. */
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

/**
 * The stand-in maps need no loading, so initialization always succeeds.
 */
public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        if (context == null) {
            throw new NullPointerException("Context is null");
        }
        return ConnectionResult.SUCCESS;
    }
}
