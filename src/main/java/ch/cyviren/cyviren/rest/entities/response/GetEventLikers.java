/*
 * One page of users under the JSON key "likers", with count as sent and paging holding the cursor
 * for the next page. The list defaults to empty when the key is absent.
 */
package ch.cyviren.cyviren.rest.entities.response;

import ch.cyviren.cyviren.rest.entities.Paging;
import ch.cyviren.cyviren.rest.entities.User;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GetEventLikers {

    @Expose
    private int count;
    @Expose
    private List<User> likers = new ArrayList<User>();
    @Expose
    private Paging paging;

    public int getCount() {
        return count;
    }

    public List<User> getLikers() {
        return likers;
    }

    public Paging getPaging() {
        return paging;
    }
}
