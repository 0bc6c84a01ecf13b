package ch.cyviren.cyviren.rest.entities.response;

import ch.cyviren.cyviren.rest.entities.Request;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Pending friend requests of the user; count is how many there are.
 */
public class GetRequestFriendsResponse {

    @Expose
    private int count;
    @Expose
    private List<Request> requests = new ArrayList<Request>();

    public int getCount() {
        return count;
    }

    public List<Request> getRequests() {
        return requests;
    }
}
