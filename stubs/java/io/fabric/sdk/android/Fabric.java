/* Stand-in for the Fabric SDK entry point (io.fabric.sdk.android.Fabric), the crash-report service whose servers are not reachable from this host. */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Process-wide registry of the started kits. Only the first call to with() starts kits; later calls
 * (every activity calls it in onCreate) return the existing instance, as the real SDK does.
 */
public class Fabric {

    private static final String TAG = "Fabric";

    private static volatile Fabric singleton;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = Collections.unmodifiableList(kits);
    }

    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            synchronized (Fabric.class) {
                if (singleton == null) {
                    Context appContext = context.getApplicationContext() != null
                            ? context.getApplicationContext() : context;
                    List<Kit> started = new ArrayList<>();
                    for (Kit kit : kits) {
                        kit.attach(appContext);
                        started.add(kit);
                        Log.d(TAG, "Initialized kit " + kit.getIdentifier());
                    }
                    singleton = new Fabric(started);
                }
            }
        }
        return singleton;
    }

    /**
     * The registered kit of the given class, or null when Fabric is not started or has no such kit.
     */
    public static <T extends Kit> T getKit(Class<T> kitClass) {
        Fabric fabric = singleton;
        if (fabric == null) {
            return null;
        }
        for (Kit kit : fabric.kits) {
            if (kitClass.isInstance(kit)) {
                return kitClass.cast(kit);
            }
        }
        return null;
    }
}
