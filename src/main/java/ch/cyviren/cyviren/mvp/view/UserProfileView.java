/*
 * Declares the profile screen contract: render a UserModel, show a toast from a string id, report
 * REST errors, and switch between posts and bookmarks.
 */
package ch.cyviren.cyviren.mvp.view;

import android.view.View;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.UserModel;

public interface UserProfileView extends MVPView {

    void showUserInfo(UserModel model);

    void showToast(int stringId);

    void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes);

    void switchToPosts();

    void switchToBookmarks();
}
