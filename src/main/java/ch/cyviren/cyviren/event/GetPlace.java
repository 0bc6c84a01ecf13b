/*
 * Carries a single Place, fixed at construction and read back through getPlace.
 */
package ch.cyviren.cyviren.event;

import ch.cyviren.cyviren.rest.entities.Place;

public class GetPlace {

    Place place;

    public GetPlace(Place place) {
        this.place = place;
    }

    public Place getPlace() {
        return place;
    }
}
