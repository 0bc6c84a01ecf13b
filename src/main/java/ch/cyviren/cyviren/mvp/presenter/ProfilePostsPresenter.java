/*
 * Pages through the posts of one user and handles likes on them. getPosts shows loading and calls
 * retrievePosts, which asks GetProfilePosts for the page after the stored cursor. The reply
 * arrives on the event bus as a GetUserPostsEvent, so the presenter must be registered between
 * onResume and onPause. Each reply's feed goes to the view, and its event models are added to a
 * list that onResume reconciles with EventCache. As the item click listener, onHearthEventClick
 * records a like or unlike in the cache and sends it to the server.
 */
package ch.cyviren.cyviren.mvp.presenter;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.cache.EventCache;
import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.GetUserPostsEvent;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.event.UndoItemRemovalEvent;
import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.mvp.model.FeedItemModel;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.mvp.usecase.GetProfilePosts;
import ch.cyviren.cyviren.mvp.view.ProfilePostView;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.view.behavior.LikeDoubleTapListener.OnItemClickListener;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfilePostsPresenter implements FragmentPresenter, OnItemClickListener {

    static final String TAG = ProfilePostsPresenter.class.getSimpleName();

    /**
     * Event models from every page received, in arrival order. refreshEvents can replace entries,
     * but nothing here removes them.
     */
    private List<EventModel> events = new ArrayList<>();

    private ProfilePostView view;
    /**
     * Cursor for the next page. It is null before the first request, so the first call asks for
     * page one.
     */
    private String next;
    /**
     * Set once a reply comes back without a cursor. The cursor is null again then, so asking once
     * more would fetch the first page a second time.
     */
    private boolean lastPageReached;

    UserModel user;

    Context mContext;

    public ProfilePostsPresenter(Context context, ProfilePostView view, UserModel user) {
        this.next = null;
        this.user = user;
        this.mContext = context;
        this.view = view;
    }

    public void getPosts() {
        // Loading is hidden later by onPostsReceived or onError.
        view.showPostsLoading();
        retrievePosts();
    }

    public void retrievePosts() {
        Log.d(TAG, "next: " + next);
        if (lastPageReached) {
            // Nothing more to load: an empty page lets the view drop its progress row.
            view.showFeedItems(new ArrayList<FeedItemModel>());
            return;
        }
        // The result comes back over the bus as a GetUserPostsEvent, not as a return value.
        new GetProfilePosts(mContext, next, user).execute();
    }

    public void onEndReached() {
        // A one-element list whose element is null is passed to showFeedItems, just as a page
        // would be.
        List<FeedItemModel> emptyList = new ArrayList<>();
        emptyList.add(null);
        view.showFeedItems(emptyList);
    }

    @Subscribe
    public void onPostsReceived(final GetUserPostsEvent event) {
        Log.d(TAG, "onPostsReceived");
        Log.d(TAG, "onPostsReceived feed size : " + event.getFeed().size());
        // Overwritten with whatever the reply holds, null included. A null cursor marks the last
        // page, so retrievePosts stops asking.
        next = event.getNext();
        lastPageReached = next == null;
        Log.d(TAG, "next: " + next);
        view.showFeedItems(event.getFeed());
        view.hidePostsLoading();
        // Events are appended after the view is updated, so refreshEvents covers every page shown
        // so far.
        events.addAll(event.getEvents());
    }

    @Subscribe
    public void onUndoRemoval(final UndoItemRemovalEvent event) {
        Log.d(TAG, "onUndoRemoval");
        // Puts the removed event back at its old position in the view. The events list here is
        // left unchanged.
        view.undoRemoval(event.getEvent(), event.getPosition());
    }

    @Subscribe
    public void onError(RestErrorEvent event) {
        // Leaves next and lastPageReached as they were, so another retrievePosts asks for the same
        // page.
        view.showError(event, event.getErrorRes(), null, -1);
        view.hidePostsLoading();
    }

    @Override
    public void onResume() {
        BusProvider.getEventBus().register(this);
        // The view refreshes first. refreshEvents then pushes cached changes, so likes changed on
        // other screens appear when this one resumes.
        view.refreshItems();
        refreshEvents();
    }

    @Override
    public void onPause() {
        BusProvider.getEventBus().unregister(this);
    }

    /**
     * Replaces each stored event that EventCache holds a copy of and tells the view about it;
     * events that are not cached stay as they are. Example: of two events where only the first is
     * cached, index 0 is swapped and updateEvent runs once.
     */
    private void refreshEvents() {
        Log.d(TAG, "events size : " + events.size());
        for(int i = 0; i < events.size(); i++) {
            Log.d(TAG, "event " + i + " : " + events.get(i));
            EventModel eventModel = EventCache.find(events.get(i));
            if (eventModel != null) {
                Log.d(TAG, "Event Collision in Cache " + events.get(i).getPlace().getName());
                view.updateEvent(eventModel);
                events.set(i, eventModel);
            }
        }
    }

    @Override
    public void onHearthEventClick(EventModel event, boolean love) {
        // Saved to the cache before the request and not rolled back if the request fails. The
        // failure only reaches the view through onError.
        EventCache.save(event);
        if (love) {
            AnalyticsManager.sendEvent("profile", "Memories", "profile_memory_like");
            new RestClient(mContext).getApiService().likeEvent(event.getId(), new Callback<String>() {
                @Override
                public void success(String s, Response response) {
                    Log.d(TAG, "likeEvent - success");
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "likeEvent - failure");
                    RestErrorEvent errorEvent = new RestErrorEvent(error);
                    // Called directly rather than posted on the bus, so it runs even while the
                    // presenter is unregistered, and it also hides post loading.
                    onError(errorEvent);
                }
            });
        }
        else {
            AnalyticsManager.sendEvent("profile", "Memories", "profile_memory_unlike");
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
