/*
 * Friends as a single unpaged list of users plus the server's count. Unlike the other user lists
 * in this package, it has no paging field.
 */
package ch.cyviren.cyviren.rest.entities.response;

import ch.cyviren.cyviren.rest.entities.User;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GetFriendsResponse {

    @Expose
    private int count;
    @Expose
    private List<User> friends = new ArrayList<User>();

    public int getCount() {
        return count;
    }

    public List<User> getFriends() {
        return friends;
    }
}
