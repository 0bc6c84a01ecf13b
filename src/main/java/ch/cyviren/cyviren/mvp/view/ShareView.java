/*
 * Declares the share screen contract: loading state, and a FriendSearchModel list that can be
 * saved and shown separately. It also covers REST errors with listener and action resource, an int
 * feedback message, and showing or hiding a chip for a UserModel.
 */
package ch.cyviren.cyviren.mvp.view;

import android.view.View;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.FriendSearchModel;
import ch.cyviren.cyviren.mvp.model.UserModel;

import java.util.List;

public interface ShareView extends MVPView {

    void showLoading();

    void hideLoading();

    void saveUsers(List<FriendSearchModel> friendSearchModels);

    void showUsers(List<FriendSearchModel> friendSearchModels);

    void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes);

    void showFeedbackSent(int message);

    void showChip(UserModel model);

    void hideChip(UserModel model);
}
