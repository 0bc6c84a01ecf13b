/*
 * Shows friend suggestions in a FriendDiscoverView, with the fetching done by use-case objects
 * whose results come back as events on the shared Otto bus. The presenter only gets events between
 * onStart and onStop, while it is registered. First pages and load-more pages arrive as the same
 * ContactSuggestionsEvent, told apart by isShowMore. Each of them updates the cursor next, which
 * loadMoreSuggestions sends.
 */
package ch.cyviren.cyviren.mvp.presenter;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.ContactSuggestionsEvent;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.event.UpdateFriendReqEvent;
import ch.cyviren.cyviren.mvp.model.ModelFriendReqTab;
import ch.cyviren.cyviren.mvp.usecase.GetFriendSuggestions;
import ch.cyviren.cyviren.mvp.usecase.GetMoreFriendSuggestions;
import ch.cyviren.cyviren.mvp.view.FriendDiscoverView;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class FriendDiscoverPresenter implements Presenter {

    private final static String TAG = FriendDiscoverPresenter.class.getSimpleName();
    public String next;
    private Context mContext;
    private FriendDiscoverView view;
    /**
     * Set as soon as the first fetch starts, not when it finishes. onError clears it so the next
     * onStart fetches again.
     */
    private Boolean isShowingContent = false;

    public FriendDiscoverPresenter(Context mContext, FriendDiscoverView view) {
        this.mContext = mContext;
        this.view = view;
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart");
        // Registered before the fetch starts, so the presenter is subscribed by the time the
        // result event is posted.
        BusProvider.getEventBus().register(this);
        if (!isShowingContent) {
            Log.d(TAG, "GetFriendSuggestions");
            view.showLoading();
            GetFriendSuggestions getSuggestions = new GetFriendSuggestions(mContext);
            getSuggestions.execute();
            isShowingContent = true;
        }
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop");
        BusProvider.getEventBus().unregister(this);
    }

    @Subscribe
    public void onSuggestionsReceived(ContactSuggestionsEvent event) {
        // Each result replaces the cursor. A null from the last page makes loadMoreSuggestions
        // stop requesting.
        this.next = event.getNext();
        Log.d(TAG, "onSuggestionsReceived / next: " + next);
        // A first page goes to showFriends together with the identities and also ends the loading
        // view; a show-more page only passes its models to showMoreSuggestions.
        if (!event.isShowMore()) {
            view.hideLoading();
            view.showFriends(event.getModels(), event.getIdentities());
        } else {
            view.showMoreSuggestions(event.getModels());
        }
    }

    @Subscribe
    public void onError(RestErrorEvent event) {
        Log.d(TAG, "onError");
        isShowingContent = false;
        view.hideLoading();
        view.showError(event, event.getErrorRes(), null, -1);
    }

    /**
     * A friend request update reloads the first page without showing the loading view.
     */
    @Subscribe
    public void onUpdateFriendReq(UpdateFriendReqEvent event) {
        Log.d(TAG, "onUpdateFriendReq");
        onRefresh();
    }

    public void loadMoreSuggestions() {
        if (next != null) {
            GetMoreFriendSuggestions getMoreSuggestions = new GetMoreFriendSuggestions(mContext, next);
            getMoreSuggestions.execute();
        } else {
            // With no cursor left, the view gets an empty list and no request is made.
            ArrayList<ModelFriendReqTab> models = new ArrayList<>();
            view.showMoreSuggestions(models);
        }
    }

    public void onRefresh() {
        GetFriendSuggestions getSuggestions = new GetFriendSuggestions(mContext);
        getSuggestions.execute();
    }

}
