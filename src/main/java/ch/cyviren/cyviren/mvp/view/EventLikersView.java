/*
 * Screen contract for a list of users with loading and empty states and errors given as resource
 * ids.
 */
package ch.cyviren.cyviren.mvp.view;

import ch.cyviren.cyviren.mvp.model.UserModel;

import java.util.List;

public interface EventLikersView extends MVPView {

    void showLoading();
    void hideLoading();

    void showEmptyView();
    void hideEmptyView();

    void showUsers(List<UserModel> users);
    void showError(int errorMessageId);
}
