/*
 * Declares the callbacks a friend-search screen implements: showing and hiding loading, rendering
 * a FriendSearchModel list, and a REST error with message resource, click listener and action
 * resource.
 */
package ch.cyviren.cyviren.mvp.view;

import android.view.View;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.FriendSearchModel;

import java.util.List;

public interface SearchFriendsView extends MVPView {

    void showLoading();

    void hideLoading();

    void showFriends(List<FriendSearchModel> friendSearchModels);

    void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes);
}
