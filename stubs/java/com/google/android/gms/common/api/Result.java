/* Stand-in for Google Play services' Result (com.google.android.gms.common.api.Result), part of the Play services client whose services app is not on this host. */
package com.google.android.gms.common.api;

/**
 * The answer of an API call, carrying its status.
 */
public interface Result {

    Status getStatus();
}
