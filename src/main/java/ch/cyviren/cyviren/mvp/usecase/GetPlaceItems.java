package ch.cyviren.cyviren.mvp.usecase;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.GetNextPostPlaceEvent;
import ch.cyviren.cyviren.event.GetPostPlaceEvent;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.mvp.model.FeedItemModel;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Event;
import ch.cyviren.cyviren.rest.entities.response.GetEventsResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads one page of a place's posts and posts them on the event bus as note FeedItemModels (type
 * 5), together with the cursor for the next page. The first page (no cursor given) is posted as a
 * GetPostPlaceEvent, every following page as a GetNextPostPlaceEvent. Failures are posted as a
 * RestErrorEvent.
 */
public class GetPlaceItems {

    static final String TAG = GetPlaceItems.class.getSimpleName();
    private final RestClient client;

    /**
     * Paging cursor sent with the request. Every response resets it to null. The server picks the
     * page size, so the cursor is kept whenever a non-empty page comes with a next link; an empty
     * page always ends the paging.
     */
    String next = null;
    final String placeId;
    /**
     * Fixed at construction, because next changes once the response is read.
     */
    final boolean isFirstPage;

    public GetPlaceItems(final Context mContext, String next, String placeId) {
        this.next = next;
        this.placeId = placeId;
        this.isFirstPage = next == null;
        this.client = new RestClient(mContext);
    }

    public void execute() {
        getPlaceItems();
    }

    private void getPlaceItems() {
        client.getApiService().getPlacePosts(placeId, next, new Callback<GetEventsResponse>() {
            @Override
            public void success(GetEventsResponse getEventsResponse, Response response) {
                Log.d(TAG, "getPlaceItems - success");

                next = null;

                List<FeedItemModel> feedItems = new ArrayList<>();

                if (getEventsResponse != null) {
                    feedItems = toFeedItems(getEventsResponse.getEvents());

                    if (getEventsResponse.getCount() != 0 && feedItems.size() != 0
                            && getEventsResponse.getPaging() != null && getEventsResponse.getPaging().getNext() != null) {
                        next = getEventsResponse.getPaging().getNext();
                    }
                }

                sendEvent(feedItems);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "getPlaceItems - failure");
                final RestErrorEvent restErrorEvent = new RestErrorEvent(error);
                BusProvider.getEventBus().post(restErrorEvent);
            }
        });
    }

    /**
     * One note item (type 5) per event. Null events are skipped, and a null list gives an empty
     * one.
     */
    final List<FeedItemModel> toFeedItems(List<Event> events) {
        List<FeedItemModel> feedItems = new ArrayList<>();

        if (events != null) {
            for (int i = 0; i < events.size(); i++) {
                final Event event = events.get(i);

                if (event != null) {
                    FeedItemModel feedItem = new FeedItemModel();
                    feedItem.setType(5);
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
            BusProvider.getEventBus().post(new GetPostPlaceEvent(feedItems, next));
        } else {
            BusProvider.getEventBus().post(new GetNextPostPlaceEvent(feedItems, next));
        }
    }
}
