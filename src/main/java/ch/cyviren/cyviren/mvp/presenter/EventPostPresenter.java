/*
 * Drives a screen that shows one event and lets the user like, unlike or delete it. onStart checks
 * EventCache and, when it holds an entry for the event, pushes that version to the view and adopts
 * it. Like and unlike write the event to EventCache first, record an analytics hit and then send a
 * REST call whose only visible effect is an error report on failure. Delete sends a REST call and
 * tells the view on success, and every REST failure ends in onError.
 */
package ch.cyviren.cyviren.mvp.presenter;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.cache.EventCache;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.mvp.view.EventPostView;
import ch.cyviren.cyviren.rest.RestClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EventPostPresenter implements Presenter {

    static final String TAG = EventPostPresenter.class.getSimpleName();

    EventPostView view;
    private Context context;
    /**
     * Starts as the event given to the constructor and is replaced by the cached copy when
     * refreshEvent finds one.
     */
    private EventModel event;
    /**
     * Built once in the constructor and used only by deleteEvent; like and unlike create their own
     * clients.
     */
    private RestClient client;

    public EventPostPresenter(Context context, EventPostView view, EventModel event) {
        this.context = context;
        this.view = view;
        this.event = event;
        this.client = new RestClient(context);
    }

    @Override
    public void onStart() {
        refreshEvent();
    }

    @Override
    public void onStop() {}

    public void initializeView() {
        view.setEvent(event);
    }

    public void onError(RestErrorEvent fct) {
        // Passing a null listener and 0 as the action resource shows the error without a retry
        // action.
        view.showError(fct, fct.getErrorRes(), null, 0);
    }

    private void refreshEvent() {
        // Check if there is a collision in cache
        EventModel cachedEvent = EventCache.find(event);
        if (cachedEvent != null) {
            Log.d(TAG, "Event Collision in Cache " + event.getPlace().getName());
            // The view is updated before the field is replaced, so it gets the cached copy, not
            // the stale one.
            view.updateEvent(cachedEvent);
            this.event = cachedEvent;
        }
    }

    public void onHearthEventClick(final EventModel updatedEvent, boolean isLiked) {
        // The cache is written before the request is sent and is not rolled back on failure. A
        // later cache lookup, such as FeedPresenter.refreshEvents, therefore sees the liked state
        // right away.
        EventCache.save(updatedEvent);
        if (isLiked) {
            // tracking analytics
            AnalyticsManager.sendEvent("memory", "Memories", "memory_like");
            // call rest
            Callback<String> cb = new Callback<String>() {
                @Override
                public void success(String s, Response response) {
                    Log.d(TAG, "likeEvent - success");
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "likeEvent - failure");
                    RestErrorEvent restErr;
                    restErr = new RestErrorEvent(error);
                    onError(restErr);
                }
            };
            RestClient restClient = new RestClient(context);
            restClient.getApiService().likeEvent(updatedEvent.getId(), cb);
        } else {
            // tracking analytics
            AnalyticsManager.sendEvent("memory", "Memories", "memory_unlike");
            // call rest
            Callback<String> cb = new Callback<String>() {
                @Override
                public void success(String s, Response response) {
                    Log.d(TAG, "unlikeEvent - success");
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "unlikeEvent - failure");
                    RestErrorEvent restErr;
                    restErr = new RestErrorEvent(error);
                    onError(restErr);
                }
            };
            RestClient restClient = new RestClient(context);
            restClient.getApiService().unlikeEvent(updatedEvent.getId(), cb);
        }
    }

    public void deleteEvent(final EventModel deletedEvent) {
        Callback<String> cb = new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                Log.d(TAG, "deleteNote - success");
                // The view is told about the deletion only after the server confirms it; a failure
                // leaves the screen as it was and shows an error.
                view.onEventDeleted();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "deleteNote - failure");
                RestErrorEvent restErr;
                restErr = new RestErrorEvent(error);
                onError(restErr);
            }
        };
        this.client.getApiService().deleteEvent(deletedEvent.getId(), cb);
    }


}
