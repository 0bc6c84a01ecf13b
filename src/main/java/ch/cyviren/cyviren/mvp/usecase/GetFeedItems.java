package ch.cyviren.cyviren.mvp.usecase;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.GetFeedItemsEvent;
import ch.cyviren.cyviren.event.GetNextFeedItemsEvent;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.mvp.model.FeedItemModel;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Event;
import ch.cyviren.cyviren.rest.entities.response.GetEventsResponse;
import ch.cyviren.cyviren.utils.FeedTextInfos;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads one page of the home feed and posts it on the event bus as FeedItemModels, together with
 * the cursor for the next page. The first page (no cursor given) is posted as a GetFeedItemsEvent,
 * every following page as a GetNextFeedItemsEvent. Failures are posted as a RestErrorEvent.
 */
public class GetFeedItems {

    static final String TAG = GetFeedItems.class.getSimpleName();
    private final RestClient client;

    /**
     * Paging cursor sent with the request. Every response resets it to null. It is set again only
     * when a full page arrives with a next link, so null in the posted event means no further
     * page.
     */
    String next = null;
    /**
     * Page size, sent as a string. A page holding exactly this many events counts as full.
     */
    final int limit;
    /**
     * Fixed at construction, because next changes once the response is read.
     */
    final boolean isFirstPage;

    public GetFeedItems(final Context mContext, String next, int limit) {
        this.next = next;
        this.limit = limit;
        this.isFirstPage = next == null;
        this.client = new RestClient(mContext);
    }

    public void execute() {
        getFeedItems();
    }

    private void getFeedItems() {
        client.getApiService().getFeed(next, String.valueOf(limit), new Callback<GetEventsResponse>() {
            @Override
            public void success(GetEventsResponse getEventsResponse, Response response) {
                Log.d(TAG, "getFeedItems - success");

                // Cleared before the response is read, so a short or empty page never keeps an
                // old cursor.
                next = null;

                List<FeedItemModel> feedItems = new ArrayList<>();

                if (getEventsResponse != null) {
                    // Only a full page keeps a next cursor. A shorter page is the last one.
                    if (getEventsResponse.getCount() == limit && getEventsResponse.getPaging() != null
                            && getEventsResponse.getPaging().getNext() != null) {
                        next = getEventsResponse.getPaging().getNext();
                    }

                    feedItems = toFeedItems(getEventsResponse.getEvents());
                }

                sendEvent(feedItems);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "getFeedItems - failure");
                final RestErrorEvent restErrorEvent = new RestErrorEvent(error);
                BusProvider.getEventBus().post(restErrorEvent);
            }
        });
    }

    /**
     * One FeedItemModel per event, typed from the event type (1 creation, 2 memorization, 5 post,
     * 0 anything else). Null events are skipped, and a null list gives an empty one.
     */
    final List<FeedItemModel> toFeedItems(List<Event> events) {
        List<FeedItemModel> feedItems = new ArrayList<>();

        if (events != null) {
            for (int i = 0; i < events.size(); i++) {
                final Event event = events.get(i);

                if (event != null) {
                    FeedItemModel feedItem = new FeedItemModel();
                    // getFeedType throws on a null type, so an untyped event keeps type 0.
                    feedItem.setType(event.getType() != null ? new FeedTextInfos().getFeedType(event.getType()) : 0);
                    feedItem.setEvent(EventModel.toModel(event));
                    feedItems.add(feedItem);
                }
            }
        }

        return feedItems;
    }

    /**
     * Reads the next field at call time, so the event carries the cursor set by the response just
     * handled.
     */
    final void sendEvent(List<FeedItemModel> feedItems) {
        if (isFirstPage) {
            BusProvider.getEventBus().post(new GetFeedItemsEvent(feedItems, next));
        } else {
            BusProvider.getEventBus().post(new GetNextFeedItemsEvent(feedItems, next));
        }
    }
}
