/*
 * Screen contract for notification preferences that can be told to leave; it does not extend
 * MVPView, so it supplies no context.
 */
package ch.cyviren.cyviren.mvp.view;

import android.view.View;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.PreferencesModel;

public interface NotificationSettingsView {

    void showError(RestErrorEvent event, int messageRes,
                   View.OnClickListener listener, int actionRes);

    void showPreferences(PreferencesModel preferencesModel);

    void leave();

    void showLoading();

    void hideLoading();

}
