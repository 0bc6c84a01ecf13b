/*
 * Wraps one Place under the JSON key "place"; getPlace returns null when the body has no such key.
 */
package ch.cyviren.cyviren.rest.entities.envelope;

import ch.cyviren.cyviren.rest.entities.Place;

import com.google.gson.annotations.Expose;

public class PlaceCreationEnvelope {

    @Expose
    private Place place;

    public Place getPlace() {
        return place;
    }
}
