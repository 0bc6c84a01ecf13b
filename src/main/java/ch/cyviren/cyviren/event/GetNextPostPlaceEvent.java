/*
 * Carries a page of feed items with its next value, and exposes the EventModel taken from each
 * item.
 */
package ch.cyviren.cyviren.event;

import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.mvp.model.FeedItemModel;

import java.util.ArrayList;
import java.util.List;

public class GetNextPostPlaceEvent {
    List<FeedItemModel> feed;
    String next;

    public GetNextPostPlaceEvent(List<FeedItemModel> feed, String next) {
        this.feed = feed;
        this.next = next;
    }

    public List<FeedItemModel> getFeed() {
        return feed;
    }

    /**
     * Here the items are not filtered by type, so three feed items always give three entries,
     * including any null that getEvent() returns.
     */
    public List<EventModel> getEvents() {
        List<EventModel> items = new ArrayList<EventModel>();
        for (FeedItemModel item : feed) items.add(item.getEvent());
        return items;
    }

    public void setFeed(List<FeedItemModel> feed) {
        this.feed = feed;
    }

    public String getNext() {
        return next;
    }
}
