/*
 * One page of activities: count and the list as sent, plus paging for the cursor to the next page.
 * The list is empty rather than null when the key is missing, but a JSON null still sets it to
 * null.
 */
package ch.cyviren.cyviren.rest.entities.response;

import ch.cyviren.cyviren.rest.entities.Activity;
import ch.cyviren.cyviren.rest.entities.Paging;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GetActivitiesResponse {

    @Expose
    private int count;
    @Expose
    private List<Activity> activities = new ArrayList<Activity>();
    @Expose
    private Paging paging;

    public int getCount() {
        return count;
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public Paging getPaging() {
        return paging;
    }
}
