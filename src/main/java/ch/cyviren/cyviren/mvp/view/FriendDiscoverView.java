/*
 * Screen contract for friend discovery: suggested users together with identities, further
 * suggestions, a loading state, and errors given either as a resource id plus text or as a REST
 * error event with an action.
 */
package ch.cyviren.cyviren.mvp.view;

import android.view.View;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.ModelFriendReqTab;
import ch.cyviren.cyviren.rest.entities.Identity;

import java.util.List;

public interface FriendDiscoverView extends MVPView {

    void showFriends(List<ModelFriendReqTab> suggestionUsers, List<Identity> identities);

    void showError(int messageErrorResID, String error);

    void showError(RestErrorEvent event, int messageRes,
                   View.OnClickListener listener, int actionRes);

    void showMoreSuggestions(List<ModelFriendReqTab> friendReqUsers);

    void showLoading();

    void hideLoading();
}
