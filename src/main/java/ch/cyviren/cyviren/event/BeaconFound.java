/*
 * Carries the outcome of a beacon lookup: either a matched Place, which sets found to true, or
 * only a found flag with no place.
 */
package ch.cyviren.cyviren.event;

import ch.cyviren.cyviren.rest.entities.Place;

public class BeaconFound {

    Place place;
    Boolean found = false;

    public BeaconFound(Place place) {
        this.place = place;
        found = true;
    }

    public BeaconFound(Boolean found) {
        this.found = found;
    }

    public Place getPlace() {
        return place;
    }

    public Boolean getFound() {
        return found;
    }
}
