/*
 * Screen contract for a friend's profile that marks places as memorized or not memorized by id.
 */
package ch.cyviren.cyviren.mvp.view;

public interface FriendProfileView extends MVPView {

    void showLoading();

    void hideLoading();

    void showUserInfos();

    void memorizePlace(String place_id);

    void unmemorizePlace(String place_id);

    void showError(String message);
}
