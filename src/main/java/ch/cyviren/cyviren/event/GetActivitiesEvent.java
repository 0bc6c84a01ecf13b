/*
 * Wraps one page of Activity items with the next value received alongside them. The list can be
 * replaced through setActivities, while next is fixed at construction.
 */
package ch.cyviren.cyviren.event;

import ch.cyviren.cyviren.rest.entities.Activity;

import java.util.List;

public class GetActivitiesEvent {
    List<Activity> items;
    String next;

    public GetActivitiesEvent(List<Activity> items, String next) {
        this.items = items;
        this.next = next;
    }

    public List<Activity> getActivities() {
        return items;
    }

    public void setActivities(List<Activity> items) {
        this.items = items;
    }

    public String getNext() {
        return next;
    }
}
