/*
 * Sends password-change and new-password requests through the REST client's API service and
 * reports each outcome to a ChangePasswordView. Each method shows loading, builds its request
 * object and passes a Retrofit callback. Both branches of each callback hide loading before
 * showing a toast, a label error or a general error. onStart and onStop do nothing, so no
 * registration step is needed before calling either method.
 */
package ch.cyviren.cyviren.mvp.presenter;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.view.ChangePasswordView;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.request.NewPasswordRequest;
import ch.cyviren.cyviren.rest.entities.request.SecretChangeRequest;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChangePasswordPresenter implements Presenter {

    final ChangePasswordView view;
    static final String TAG = ChangePasswordPresenter.class.getSimpleName();
    private RestClient client;

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    public ChangePasswordPresenter(Context context, ChangePasswordView view) {
        this.view = view;
        // One RestClient per presenter, built from the given context and reused for both requests.
        client = new RestClient(context);
    }

    public void changePassword(String userId, String oldPass, String newPass) {
        view.showLoading();
        SecretChangeRequest changeRequest = new SecretChangeRequest();
        // setNew receives the new password and setSecret the current one; swapping the arguments
        // would send them the wrong way round.
        changeRequest.setNew(newPass);
        changeRequest.setSecret(oldPass);
        // Retrofit runs the call and invokes the callback when it completes, so changePassword
        // returns before the outcome is known.
        client.getApiService().changePassword(userId, changeRequest, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                Log.d(TAG, "changePassword - success");
                view.hideLoading();
                view.showToast(R.string.change_password_success);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "changePassword - failure");
                RestErrorEvent event = new RestErrorEvent(error);
                view.hideLoading();
                // A 403 status is shown as the wrong-secret label error. Any other failure goes to
                // the general error display with the event's error resource.
                if (event.getError() == 403) {
                    view.showLabelError(R.string.error_secret);
                } else {
                    view.showError(event, event.getErrorRes(), null, -1);
                }
            }
        });
    }

    public void sendNewPasswordRequest(String identifier) {
        view.showLoading();
        NewPasswordRequest passwordRequest = new NewPasswordRequest();
        passwordRequest.setIdentifier(identifier);
        // Only the identifier is sent; the reply body string is ignored and success just shows a
        // toast.
        client.getApiService().sendNewPasswordRequest(passwordRequest, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                Log.d(TAG, "newPassword - success");
                view.hideLoading();
                view.showToast(R.string.new_password_success);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "newPassword - failure");
                RestErrorEvent event = new RestErrorEvent(error);
                view.hideLoading();
                // A 404 status gets its own toast. Other failures go to the general error display.
                if (event.getError() == 404) {
                    view.showToast(R.string.error_request_new_password);
                } else {
                    view.showError(event, event.getErrorRes(), null, -1);
                }
            }
        });
    }

}
