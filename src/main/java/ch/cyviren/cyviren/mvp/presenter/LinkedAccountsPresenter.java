/*
 * Fetches identities over REST and passes them to a LinkedAccountsView. Nothing loads on start:
 * callers trigger the request with loadIdentities, which delegates to the private
 * retrieveIdentities. Failures are wrapped in a RestErrorEvent and shown directly on the view.
 */
package ch.cyviren.cyviren.mvp.presenter;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.view.LinkedAccountsView;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.response.GetIdentitiesResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LinkedAccountsPresenter implements Presenter {

    final static String TAG = LinkedAccountsPresenter.class.getSimpleName();

    final LinkedAccountsView view;
    private RestClient client;
    private Context mContext;

    public LinkedAccountsPresenter(Context context, LinkedAccountsView view) {
        this.mContext = context;
        this.view = view;
        client = new RestClient(context);
    }

    /**
     * Starts no request, so identities appear only after loadIdentities is called.
     */
    public void onStart() {

    }

    public void onStop() {
    }

    public void loadIdentities() {
        retrieveIdentities();
    }

    private void retrieveIdentities() {
        client.getApiService().retrieveIdentities(new Callback<GetIdentitiesResponse>() {
            @Override
            public void success(GetIdentitiesResponse identitiesResponse, Response response) {
                Log.d(TAG, "retrieveIdentities - success");
                // A null response or a null identity list makes no call to the view, which keeps
                // whatever it showed.
                if (identitiesResponse != null && identitiesResponse.getIdentities() != null) {
                    view.showUserIdentities(identitiesResponse.getIdentities());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "retrieveIdentities - failure");
                RestErrorEvent event = new RestErrorEvent(error);
                // Passes null and -1 for the last two arguments, the same values the other
                // presenters pass to showError.
                view.showError(event, event.getErrorRes(), null, -1);
            }
        });
    }

}
