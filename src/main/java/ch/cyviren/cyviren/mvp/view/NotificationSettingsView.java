package ch.cyviren.cyviren.mvp.view;

import android.view.View;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.PreferencesModel;

/**
 * Does not extend MVPView, so implementers supply no getContext().
 */
public interface NotificationSettingsView {

    void showError(RestErrorEvent event, int errorMessageResID,
                   View.OnClickListener clickListener, int clickListenerBtnMessageResId);

    void showPreferences(PreferencesModel preferencesModel);

    void leave();

    void showLoading();

    void hideLoading();

}
