/*
 * Holds a list of Place results and an isLocated flag, both fixed at construction. The next value
 * starts as null and can be set only afterwards, through setNext.
 */
package ch.cyviren.cyviren.event;

import ch.cyviren.cyviren.rest.entities.Place;

import java.util.List;

public class GetPlacesAround {

    private List<Place> places;
    private boolean isLocated;
    /**
     * Not taken by the constructor, so callers that page must call setNext after creating the
     * event.
     */
    private String next = null;

    public GetPlacesAround(List<Place> places, boolean isLocated) {
        this.places = places;
        this.isLocated = isLocated;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public boolean isLocated() {
        return isLocated;
    }

    public List<Place> getPlaces() {
        return places;
    }
}
