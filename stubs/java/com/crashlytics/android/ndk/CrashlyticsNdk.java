/* Stand-in for the Crashlytics NDK kit (com.crashlytics.android.ndk.CrashlyticsNdk), which installs a native crash handler that reports to Fabric servers not reachable from this host. */
package com.crashlytics.android.ndk;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * No native handler is installed; the kit only registers itself with Fabric.
 */
public class CrashlyticsNdk extends Kit {

    @Override
    protected void onAttached(Context context) {
        Log.d("CrashlyticsNdk", "Native crash reporting is not available here");
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android.crashlytics-ndk";
    }
}
