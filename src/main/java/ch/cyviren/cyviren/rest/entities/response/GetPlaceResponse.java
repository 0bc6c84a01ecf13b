/*
 * Gson-mapped response that holds a count, a list of Place entries and a Paging object.
 */
package ch.cyviren.cyviren.rest.entities.response;

import ch.cyviren.cyviren.rest.entities.Paging;
import ch.cyviren.cyviren.rest.entities.Place;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GetPlaceResponse {

    /**
     * A primitive int, so a missing key leaves it at 0 and it can never be null.
     */
    @Expose
    private int count;
    @Expose
    private List<Place> places = new ArrayList<Place>();
    @Expose
    private Paging paging;

    public int getCount() {
        return count;
    }

    /**
     * Takes an Integer that is auto-unboxed into the int field, so setCount(null) throws a
     * NullPointerException.
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    public List<Place> getPlaces() {
        return places;
    }

    public void setPlaces(List<Place> places) {
        this.places = places;
    }

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }
}
