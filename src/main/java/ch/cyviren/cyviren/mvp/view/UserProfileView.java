package ch.cyviren.cyviren.mvp.view;

import android.view.View;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.UserModel;

public interface UserProfileView extends MVPView {

    void showUserInfo(UserModel model);

    void showToast(int stringId);

    void showError(RestErrorEvent error, int message, View.OnClickListener listener, int buttonName);

    /**
     * switchToPosts and switchToBookmarks pick which of the two content modes is shown.
     */
    void switchToPosts();

    void switchToBookmarks();
}
