/*
 * One page of cities as Gson fills it. cities starts empty, so a missing key gives an empty list,
 * and SearchCity.getCity takes its first entry as the city at a position.
 */
package ch.cyviren.cyviren.rest.entities.response;

import ch.cyviren.cyviren.rest.entities.City;
import ch.cyviren.cyviren.rest.entities.Paging;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CitiesResponse {

    @Expose
    private int count;
    @Expose
    private List<City> cities = new ArrayList<City>();
    /**
     * Null when the body has no paging key; check it before reading getNext.
     */
    @Expose
    private Paging paging;

    public int getCount() {
        return count;
    }

    public List<City> getCities() {
        return cities;
    }

    public Paging getPaging() {
        return paging;
    }
}
