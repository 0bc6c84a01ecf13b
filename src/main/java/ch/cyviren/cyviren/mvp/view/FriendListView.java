/*
 * Screen contract for a friend list: an initial list, a later updated list, putting a removed user
 * back at its position, and loading, empty and REST-error states.
 */
package ch.cyviren.cyviren.mvp.view;

import android.view.View;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.UserModel;

import java.util.List;

public interface FriendListView extends MVPView {

    void showUsers(List<UserModel> users);

    void showLoading();
    void hideLoading();

    void showEmptyView();
    void hideEmptyView();

    void showError(RestErrorEvent event, int messageRes,
                   View.OnClickListener listener, int actionRes);

    void updateFriendList(List<UserModel> users);
    void undoRemoval(UserModel user, int position);


}
