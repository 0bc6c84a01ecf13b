/* Stand-in for Fabric's kit base class (io.fabric.sdk.android.Kit), part of the Fabric crash-report SDK whose servers and native agent are not on this host. */
package io.fabric.sdk.android;

import android.content.Context;

/**
 * One SDK component that Fabric.with starts. A kit is attached to the application context once.
 */
public abstract class Kit {

    private Context context;

    /**
     * Called by Fabric when the kit is registered.
     */
    void attach(Context context) {
        this.context = context;
        onAttached();
    }

    /**
     * Null until Fabric.with has registered the kit.
     */
    protected Context getContext() {
        return context;
    }

    protected abstract void onAttached();

    public abstract String getIdentifier();
}
