/*
 * Wraps a list of cities under the JSON key "cities". The list starts empty, so a body without
 * that key still gives an empty list rather than null.
 */
package ch.cyviren.cyviren.rest.entities.envelope;

import ch.cyviren.cyviren.rest.entities.City;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CityEnvelop {

    @Expose
    private List<City> cities = new ArrayList<City>();

    public List<City> getCities() {
        return cities;
    }
}
