/*
 * Runs the feed of one place. getFeedItems asks GetPlaceItems for the first page, and
 * getFeedNextItems asks for the page after the stored cursor. Replies arrive on the event bus as
 * GetPostPlaceEvent and GetNextPostPlaceEvent. Alongside the feed, the presenter keeps the
 * EventModel objects of the loaded pages, and onStart reconciles them with EventCache.
 * onHearthEventClick saves an event to that cache and sends the like or unlike to the server, with
 * failures routed to onError. Registration happens in onStart and ends in onStop.
 */
package ch.cyviren.cyviren.mvp.presenter;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.cache.EventCache;
import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.GetNextPostPlaceEvent;
import ch.cyviren.cyviren.event.GetPostPlaceEvent;
import ch.cyviren.cyviren.event.GetToast;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.mvp.model.FeedItemModel;
import ch.cyviren.cyviren.mvp.usecase.GetPlaceItems;
import ch.cyviren.cyviren.mvp.view.PlaceMainView;
import ch.cyviren.cyviren.rest.RestClient;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlaceMainPresenter implements Presenter {

    static final String TAG = PlaceMainPresenter.class.getSimpleName();

    private final PlaceMainView placeMainView;
    private Context mContext;

    /**
     * Paging cursor from the last reply. When it is null, getFeedNextItems makes no request and
     * calls loadMoreItems(null) instead.
     */
    public String next;
    /**
     * Event models of the loaded pages, in the order the replies listed them. refreshEvents
     * replaces entries by index.
     */
    private List<EventModel> events = new ArrayList<>();

    public PlaceMainPresenter(Context context, PlaceMainView placeMainView) {
        this.mContext = context;
        this.placeMainView = placeMainView;
    }

    @Override
    public void onStart() {
        BusProvider.getEventBus().register(this);
        // The view refreshes its items first. refreshEvents then pushes the cached copy of each
        // known event.
        placeMainView.refreshItems();
        refreshEvents();
    }

    public void getFeedItems(String placeId){
        // A null cursor asks for the first page. The reply arrives as GetPostPlaceEvent.
        new GetPlaceItems(mContext, null,  placeId).execute();
    }

    public void getFeedNextItems(String placeId){
        // With no cursor, the view still gets a showMoreItems call with an empty list, through
        // loadMoreItems(null).
        if(next != null)
            new GetPlaceItems(mContext, next, placeId).execute();
        else
            loadMoreItems(null);
    }

    @Override
    public void onStop() {
        BusProvider.getEventBus().unregister(this);
    }

    @Subscribe
    public void onFeedReceived(final GetPostPlaceEvent event){
        Log.d(TAG, "onFeedReceived");

        // A missing cursor clears next, so the following getFeedNextItems makes no request.
        if (event != null && event.getNext() != null)
            next = event.getNext();
        else
            next = null;

        assert event != null;

        // A first-page reply replaces the stored events instead of appending to them.
        events.clear();
        events.addAll(event.getEvents());

        placeMainView.showFeedItems(event.getFeed());
    }

    @Subscribe
    public void loadMoreItems(final GetNextPostPlaceEvent event) {
        Log.d(TAG, "loadMoreItems");
        if (event != null && event.getNext() != null)
            next = event.getNext();
        else
            next = null;

        // An empty or missing feed still leads to showMoreItems, with an empty list, and then no
        // events are added.
        if(event != null && event.getFeed() != null && event.getFeed().size() != 0) {
            events.addAll(event.getEvents());
            placeMainView.showMoreItems(event.getFeed());
        }
        else {
            ArrayList<FeedItemModel> feeds = new ArrayList<>();
            placeMainView.showMoreItems(feeds);
        }
    }

    public void insertNewFeedItem() {
        placeMainView.itemInsertionAnimation();
    }

    public void insertNewNote(FeedItemModel feed, String note) {
        placeMainView.showNewNote(feed, note);
    }

    public void fadePictureNote(FeedItemModel feed) {
        placeMainView.fadeNewNote(feed);
    }

    @Subscribe
    public void onToastReceived(final GetToast event){
        // The event carries a string resource id, which is resolved through the context before it
        // reaches the view.
        placeMainView.showToast(mContext.getString(event.getMessage()));
    }

    @Subscribe
    public void onError(RestErrorEvent event){
        // Only shows the error. Nothing here hides a loading state or changes the cursor.
        placeMainView.showError(event, event.getErrorRes(), null, 0);
    }

    /**
     * For each stored event, asks EventCache for a matching copy. A hit is sent to the view and
     * replaces the stored entry. Example: with three events where only the second is cached, only
     * index 1 is updated and updateEvent runs once.
     */
    private void refreshEvents() {
        for(int i = 0; i < events.size(); i++) {
            EventModel eventModel = EventCache.find(events.get(i));
            if (eventModel != null) {
                Log.d(TAG, "Event Collision in Cache " + events.get(i).getPlace().getName());
                placeMainView.updateEvent(eventModel);
                events.set(i, eventModel);
            }
        }
    }

    public void onHearthEventClick(EventModel event, boolean love) {
        // The event is saved to the cache before the request and is not rolled back if the request
        // fails, so a later refreshEvents sees the new state either way.
        EventCache.save(event);
        if (love) {
            AnalyticsManager.sendEvent("place_main", "Memories", "place_main_memory_like");
            new RestClient(mContext).getApiService().likeEvent(event.getId(), new Callback<String>() {
                @Override
                public void success(String s, Response response) {
                    Log.d(TAG, "likeEvent - success");
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "likeEvent - failure");
                    RestErrorEvent errorEvent = new RestErrorEvent(error);
                    // Called directly rather than posted on the bus, so the error reaches the view
                    // even while the presenter is unregistered.
                    onError(errorEvent);
                }
            });
        }
        else {
            AnalyticsManager.sendEvent("place_main", "Memories", "place_main_memory_unlike");
            new RestClient(mContext).getApiService().unlikeEvent(event.getId(), new Callback<String>() {
                @Override
                public void success(String s, Response response) {
                    Log.d(TAG, "unlikeEvent - success");
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "unlikeEvent - failure");
                    RestErrorEvent errorEvent = new RestErrorEvent(error);
                    onError(errorEvent);
                }
            });
        }
    }
}
