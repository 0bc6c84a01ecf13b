/*
 * Asks the server, through the shared API service, to save one place by its id. Success and
 * failure both end in a log line only, so the caller gets no result back and nothing is posted or
 * retried.
 */
package ch.cyviren.cyviren.gcm.notification.action;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.rest.RestClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MemorizeCyvirenRequest {
	final static String TAG = MemorizeCyvirenRequest.class.getSimpleName();

	private Context mContext;
	private String place_id;

	public MemorizeCyvirenRequest(Context context, String place_id) {
		this.mContext = context;
		this.place_id = place_id;
	}

	public void execute() {
		requestMatchContacts();
    }

	private void requestMatchContacts() {
		// The result string from the server is ignored; only which callback runs matters.
		new RestClient(mContext).getApiService().savePlace(place_id, new Callback<String>() {

            @Override
            public void success(String result, Response response) {
                Log.d(TAG, "Place memorized");
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d(TAG, "Error memorizing place");
            }
        });
	}
}
