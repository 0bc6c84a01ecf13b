/*
 * Screen contract for friend suggestions with a loading state and two error forms: a resource id
 * plus text, or a REST error event with an action.
 */
package ch.cyviren.cyviren.mvp.view;

import android.view.View;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.UserModel;

import java.util.List;

public interface FriendSuggestionsView extends MVPView {

    void showSuggestions(List<UserModel> users);

    void showError(int messageErrorResID, String error);

    void showError(RestErrorEvent event, int messageRes,
                   View.OnClickListener listener, int actionRes);

    void showLoading();

    void hideLoading();
}
