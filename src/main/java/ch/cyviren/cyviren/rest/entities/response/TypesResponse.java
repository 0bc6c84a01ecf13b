/*
 * Response body of the place types: count as sent and the top-level Type list, each entry possibly
 * holding subtypes. Each Type needs generateNormalizedName before its normalizedName can be used.
 */
package ch.cyviren.cyviren.rest.entities.response;

import ch.cyviren.cyviren.rest.entities.Type;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class TypesResponse {

    @Expose
    private int count;
    @Expose
    private List<Type> types = new ArrayList<Type>();

    public int getCount() {
        return count;
    }

    public List<Type> getTypes() {
        return types;
    }
}
