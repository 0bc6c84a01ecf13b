/* Stand-in for Google Play services' ResultCallback (com.google.android.gms.common.api.ResultCallback), part of the Play services client whose services app is not on this host. */
package com.google.android.gms.common.api;

/**
 * Receives the result of a PendingResult on the main thread.
 */
public interface ResultCallback<R extends Result> {

    void onResult(R result);
}
