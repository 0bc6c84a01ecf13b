/*
 * Gson-mapped response that holds a count, a list of User entries under memorizers, and a Paging
 * object.
 */
package ch.cyviren.cyviren.rest.entities.response;

import ch.cyviren.cyviren.rest.entities.Paging;
import ch.cyviren.cyviren.rest.entities.User;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GetPlaceMemorizers {
    /**
     * A boxed Integer, so count stays null when the response has no such key.
     */
    @Expose private Integer count;
    /**
     * The class has an implicit no-argument constructor, so this initializer runs and the list is
     * empty, not null, when the JSON lacks the key.
     */
    @Expose private List<User> memorizers = new ArrayList<User>();
    @Expose private Paging paging;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<User> getMemorizers() {
        return memorizers;
    }

    public void setMemorizers(List<User> memorizers) {
        this.memorizers = memorizers;
    }

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }
}
