/*
 * Wraps one page of Place items with the next value that came with them. The list can be swapped
 * through setPlaces, and next is fixed.
 */
package ch.cyviren.cyviren.event;

import ch.cyviren.cyviren.rest.entities.Place;

import java.util.List;

public class GetPlacesCategoryEvent {
    List<Place> items;
    String next;

    public GetPlacesCategoryEvent(List<Place> items, String next) {
        this.items = items;
        this.next = next;
    }

    public List<Place> getPlaces() {
        return items;
    }

    public void setPlaces(List<Place> items) {
        this.items = items;
    }

    public String getNext() {
        return next;
    }
}
