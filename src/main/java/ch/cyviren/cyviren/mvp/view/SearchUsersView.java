/*
 * Declares the user-search screen contract. It uses the same FriendSearchModel list and
 * four-argument REST error form as friend search, and adds explicit showing and hiding of an empty
 * view.
 */
package ch.cyviren.cyviren.mvp.view;

import android.view.View;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.FriendSearchModel;

import java.util.List;

public interface SearchUsersView extends MVPView {

    void showUsers(List<FriendSearchModel> friendSearchModels);

    void showLoading();

    void hideLoading();

    void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes);

    void showEmptyView();

    void hideEmptyView();

}
