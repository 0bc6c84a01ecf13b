package ch.cyviren.cyviren.rest.entities.response;

import ch.cyviren.cyviren.rest.entities.Paging;
import ch.cyviren.cyviren.rest.entities.User;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Users suggested as friends, one page at a time (the endpoint asks for 10).
 */
public class SuggestionsResponse {

    @Expose
    private int count;
    @Expose
    private List<User> users = new ArrayList<User>();
    @Expose
    private Paging paging;

    public int getCount() {
        return count;
    }

    public List<User> getUsers() {
        return users;
    }

    public Paging getPaging() {
        return paging;
    }
}
