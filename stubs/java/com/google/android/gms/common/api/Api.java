/* Stand-in for Google Play services' Api token (com.google.android.gms.common.api.Api), part of the Play services client whose services app is not on this host. */
package com.google.android.gms.common.api;

/**
 * Names one service API that a GoogleApiClient is built with.
 */
public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
