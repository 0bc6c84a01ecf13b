/* Stand-in for Google Play services' PendingResult (com.google.android.gms.common.api.PendingResult), part of the Play services client whose services app is not on this host. */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * The result of an API call. The stand-in APIs answer at once, so the result is already known;
 * like the real client, the callback is still delivered later, through the main looper.
 */
public class PendingResult<R extends Result> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
