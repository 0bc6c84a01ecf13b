/*
 * Response body of a category list. count is read as the server sends it rather than derived from
 * the list, and the list starts empty so a missing key gives no categories.
 */
package ch.cyviren.cyviren.rest.entities.response;

import ch.cyviren.cyviren.rest.entities.Category;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CategoriesResponse {

    @Expose
    private int count;
    @Expose
    private List<Category> categories = new ArrayList<Category>();

    public int getCount() {
        return count;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
