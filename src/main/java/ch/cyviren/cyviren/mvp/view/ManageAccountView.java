/*
 * Screen contract for account settings: it shows stored user info and a picture URL, confirms
 * updates, toggles a picture-upload indicator and shows REST errors.
 */
package ch.cyviren.cyviren.mvp.view;

import android.view.View;

import ch.cyviren.cyviren.database.UserInfo;
import ch.cyviren.cyviren.event.RestErrorEvent;

public interface ManageAccountView extends MVPView{

    void showUserInfo(UserInfo userInfo);

    void showUpdateSuccess();

    void showError(RestErrorEvent event, int messageRes,
                   View.OnClickListener listener, int actionRes);

    void showUserPicture(String url);

    void showPictureUploading();

    void hidePictureUploading();
}
