/*
 * Carries a page of feed items with its next value and can reduce the feed to its EventModel
 * entries.
 */
package ch.cyviren.cyviren.event;

import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.mvp.model.FeedItemModel;

import java.util.ArrayList;
import java.util.List;

public class GetFeedItemsEvent {
    List<FeedItemModel> feed;
    String next;

    public GetFeedItemsEvent(List<FeedItemModel> feed, String next) {
        this.feed = feed;
        this.next = next;
    }

    public List<FeedItemModel> getFeed() {
        return feed;
    }

    /**
     * Builds a new list on each call, taking getEvent() only from items whose getType() is 5; for
     * example, types 5, 2, 5 give two events. A null feed throws NullPointerException.
     */
    public List<EventModel> getEvents() {
        List<EventModel> items = new ArrayList<EventModel>();
        for (FeedItemModel item : feed)
            if (item.getType() == 5) items.add(item.getEvent());
        return items;
    }

    public void setFeed(List<FeedItemModel> feed) {
        this.feed = feed;
    }

    public String getNext() {
        return next;
    }
}
