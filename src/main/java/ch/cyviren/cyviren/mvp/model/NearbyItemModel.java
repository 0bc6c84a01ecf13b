/*
 * Wraps a Place with a next flag and an int type, each stored and returned unchanged.
 */
package ch.cyviren.cyviren.mvp.model;

import ch.cyviren.cyviren.rest.entities.Place;

public class NearbyItemModel {

    /**
     * The field has the same name as its type; in setPlace the bare name Place refers to this
     * field, so the assignment needs no this.
     */
    private Place Place;
    private boolean next;
    private int type;

    public void setNext(boolean next) {
        this.next = next;
    }

    public boolean getNext() {
        return next;
    }

    public Place getPlace() {
        return Place;
    }

    public void setPlace(Place place) {
        Place = place;
    }

    public void setType(int type) {
        this.type = type;

    }

    public int getType() {
        return type;
    }
}
