/*
 * Reports a location lookup either as a success holding a Location, which sets found to true, or
 * as a failure with an error resource id and an optional locEnabled flag.
 */
package ch.cyviren.cyviren.event;

import android.location.Location;

public class GetLocation {

    Location location;
    /**
     * With these defaults, the error-only constructor yields not found, with locEnabled still
     * true.
     */
    Boolean found = false, locEnabled = true;
    int errorRes;
    boolean isProviderEnabled = true;


    public GetLocation(int error) {
        this.errorRes = error;
    }

    public GetLocation(int error, Boolean locEnabled) {
        this.errorRes = error;
        this.locEnabled = locEnabled;
    }

    public GetLocation(Location location) {
        this.location = location;
        found = true;
    }

    public Location getLocation() {
        return location;
    }

    public Boolean getFound() {
        return found;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public Boolean isLocEnabled() {
        return locEnabled;
    }
}
