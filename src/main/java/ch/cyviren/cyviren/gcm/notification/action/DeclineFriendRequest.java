/*
 * Sends a decline-friendship call to the server for one friend id. On success it posts a single
 * friend-request update event on the shared bus; unlike the accept path, no friend-list event
 * follows. A failure only writes a log line.
 */
package ch.cyviren.cyviren.gcm.notification.action;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.UpdateFriendReqEvent;
import ch.cyviren.cyviren.rest.RestClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DeclineFriendRequest {
	final static String TAG = DeclineFriendRequest.class.getSimpleName();

	private Context mContext;
	private String friend_id;

	public DeclineFriendRequest(Context context, String friend_id) {
		this.mContext = context;
		this.friend_id = friend_id;
	}

	public void execute() {
		requestMatchContacts();
    }

	private void requestMatchContacts() {
		new RestClient(mContext).getApiService().declineFriendship(friend_id, new Callback<String>() {

            @Override
            public void success(String result, Response response) {
                Log.d(TAG, "Declined Frienship");

				// This is the same event type as on accept, but carries false.
				UpdateFriendReqEvent userEvent = new UpdateFriendReqEvent(false);
				BusProvider.getEventBus().post(userEvent);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d(TAG, "error");
            }
        });
	}
}
