/*
 * Screen contract for changing a password: REST errors with an action button, inline label errors,
 * toasts by resource id and a loading state.
 */
package ch.cyviren.cyviren.mvp.view;

import android.view.View;

import ch.cyviren.cyviren.event.RestErrorEvent;

public interface ChangePasswordView extends MVPView {

    public void showError(RestErrorEvent event, int messageRes,
                          View.OnClickListener listener, int actionRes);

    public void showLabelError(int send_error_validate_email_id);

    void showToast(int resId);

    void showLoading();
    void hideLoading();
}
