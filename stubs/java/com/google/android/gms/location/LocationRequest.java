/* Stand-in for Google Play services' LocationRequest (com.google.android.gms.location), part of the fused location provider whose Play services app is not on this host. */
package com.google.android.gms.location;

/**
 * How often and how precisely fixes are wanted.
 */
public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private static final long DEFAULT_INTERVAL = 3600000L;

    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long interval = DEFAULT_INTERVAL;
    private long fastestInterval = DEFAULT_INTERVAL / 6;
    private boolean explicitFastestInterval = false;

    public LocationRequest() {
    }

    /**
     * Until setFastestInterval is called, the fastest interval follows the interval (a sixth of
     * it).
     */
    public LocationRequest setInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
        interval = millis;
        if (!explicitFastestInterval) {
            fastestInterval = millis / 6;
        }
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
        explicitFastestInterval = true;
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        if (priority != PRIORITY_HIGH_ACCURACY && priority != PRIORITY_BALANCED_POWER_ACCURACY) {
            throw new IllegalArgumentException("invalid quality: " + priority);
        }
        this.priority = priority;
        return this;
    }

    public int getPriority() {
        return priority;
    }


    public long getFastestInterval() {
        return fastestInterval;
    }
}
