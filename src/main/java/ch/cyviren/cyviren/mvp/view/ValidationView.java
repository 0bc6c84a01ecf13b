/*
 * Declares the validation screen contract: going home, REST errors, picture-upload progress and
 * completion, and showing a picture by URL. It also has showRegister and the signin, cancel and
 * register actions.
 */
package ch.cyviren.cyviren.mvp.view;

import android.view.View;

import ch.cyviren.cyviren.event.RestErrorEvent;

public interface ValidationView extends MVPView {

    void gotoHome();

    void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes);

    void showPictureUploading();

    void hidePictureUploading();

    void showUploadFinish();

    void showUserPicture(String pictureUrl);

    void showRegister();

    void signin();

    void cancel();

    void register();
}
