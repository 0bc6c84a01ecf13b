/*
 * One page of events, with count as sent and paging carrying the cursor for the following page. A
 * body without an events key leaves the preset empty list in place.
 */
package ch.cyviren.cyviren.rest.entities.response;

import ch.cyviren.cyviren.rest.entities.Event;
import ch.cyviren.cyviren.rest.entities.Paging;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GetEventsResponse {

    @Expose
    private int count;
    @Expose
    private List<Event> events = new ArrayList<Event>();
    @Expose
    private Paging paging;

    public int getCount() {
        return count;
    }

    public List<Event> getEvents() {
        return events;
    }

    public Paging getPaging() {
        return paging;
    }
}
