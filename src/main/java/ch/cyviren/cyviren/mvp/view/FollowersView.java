/*
 * Screen contract for a user list with loading and empty states; errors arrive as resource ids.
 */
package ch.cyviren.cyviren.mvp.view;

import ch.cyviren.cyviren.mvp.model.UserModel;

import java.util.List;

public interface FollowersView extends MVPView {

    void showLoading();
    void hideLoading();

    void showEmptyView();
    void hideEmptyView();

    void showUsers(List<UserModel> users);
    void showError(int errorMessageId);
}
