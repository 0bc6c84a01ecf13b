/* Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common), whose services app is not on this host. */
package com.google.android.gms.common;

/**
 * Outcome of a Play services availability check or client connection.
 */
public class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;
    public static final int NETWORK_ERROR = 7;
    public static final int TIMEOUT = 14;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
