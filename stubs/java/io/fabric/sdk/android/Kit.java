/* Stand-in for Fabric's kit base class (io.fabric.sdk.android.Kit), part of the Fabric crash-report SDK whose servers and native agent are not on this host. */
package io.fabric.sdk.android;

import android.content.Context;

/**
 * One SDK component that Fabric.with starts once, with the application context.
 */
public abstract class Kit {

    void attach(Context context) {
        onAttached(context);
    }

    protected abstract void onAttached(Context context);

    public abstract String getIdentifier();
}
