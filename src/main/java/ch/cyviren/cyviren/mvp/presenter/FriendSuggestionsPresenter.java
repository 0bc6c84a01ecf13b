/*
 * Loads friend suggestions through the GetFriendSuggestionsHome use case and shows them in a
 * FriendSuggestionsView when the result event arrives on the bus. It only listens between onStart
 * and onStop. It fetches once unless an error has reset its flag. Errors first go through
 * UnauthorizedUtil, which may log the user out, and the message is shown only if it did not.
 */
package ch.cyviren.cyviren.mvp.presenter;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.GetFriendSuggestionsHomeEvent;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.usecase.GetFriendSuggestionsHome;
import ch.cyviren.cyviren.mvp.view.FriendSuggestionsView;
import ch.cyviren.cyviren.utils.UnauthorizedUtil;

import com.squareup.otto.Subscribe;

public class FriendSuggestionsPresenter implements Presenter {

    private static final String TAG = FriendSuggestionsPresenter.class.getSimpleName();
    private final FriendSuggestionsView view;
    /**
     * True from the first started fetch until an error; while true, onStart does not fetch.
     */
    private Boolean isShowingContent = false;
    private Context mContext;


    public FriendSuggestionsPresenter(Context mContext, FriendSuggestionsView view) {
        this.mContext = mContext;
        this.view = view;
    }

    @Override
    public void onStart() {
        BusProvider.getEventBus().register(this);
        if (!isShowingContent){
            Log.d(TAG, "GetFriendSuggestions");
            view.showLoading();
            GetFriendSuggestionsHome getFriendSuggestions = new GetFriendSuggestionsHome(mContext);
            getFriendSuggestions.execute();
            isShowingContent = true;
        }
    }

    @Override
    public void onStop() {
        BusProvider.getEventBus().unregister(this);
    }

    @Subscribe
    public void onSuggestionsReceived(GetFriendSuggestionsHomeEvent event) {
        Log.d(TAG, "onSuggestionsReceived");
        view.showSuggestions(event.getFriends());
        view.hideLoading();
    }

    @Subscribe
    public void onError(RestErrorEvent event) {
        isShowingContent = false;
        view.hideLoading();

        // The returned value tells whether a logout took place; if it did, no error message is
        // shown.
        boolean hasLoggedOut = UnauthorizedUtil.logOutUnauthorized(mContext, event.getError());

        if (!hasLoggedOut) {
            // show error message
            view.showError(event.getError(), event.getErrorString(mContext));
        }
    }


}
