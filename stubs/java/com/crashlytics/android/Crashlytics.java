/* Stand-in for the Crashlytics kit (com.crashlytics.android.Crashlytics) of the Fabric crash-report service, whose servers are not reachable from this host. */
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

/**
 * Keeps the custom keys that would be attached to the next crash report. Nothing is uploaded.
 */
public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    private final Map<String, String> keys = Collections.synchronizedMap(new HashMap<String, String>());

    @Override
    protected void onAttached(Context context) {
        Log.d(TAG, "Crashlytics started");
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    /**
     * Like the real kit, a key set before Fabric.with has started Crashlytics is dropped with a
     * log line.
     */
    public static void setString(String key, String value) {
        Crashlytics crashlytics = Fabric.getKit(Crashlytics.class);
        if (crashlytics == null) {
            Log.w(TAG, "Crashlytics must be initialized by calling Fabric.with(Context) prior to calling setString");
            return;
        }
        crashlytics.keys.put(key, value);
        Log.d(TAG, "key " + key + " = " + value);
    }

    /**
     * The value kept for a custom key, or null.
     */
    public String getString(String key) {
        return keys.get(key);
    }
}
