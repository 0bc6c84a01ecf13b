/*
 * Screen contract that lists users, with a loading state and resource-id errors.
 */
package ch.cyviren.cyviren.mvp.view;

import ch.cyviren.cyviren.mvp.model.UserModel;

import java.util.List;

public interface MemorizersView extends MVPView{

    void showLoading();
    void hideLoading();
    void showUsers(List<UserModel> users);
    void showError(int messageResId);
}
