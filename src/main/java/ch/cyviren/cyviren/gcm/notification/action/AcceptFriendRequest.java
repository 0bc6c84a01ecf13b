/*
 * Sends an accept-friendship call to the server for one friend id. On success it posts two events
 * on the shared event bus: a friend-request update and a friend-list update. When the call fails
 * it only logs, and no event is posted, so listeners keep their current state.
 */
package ch.cyviren.cyviren.gcm.notification.action;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.UpdateFriendListEvent;
import ch.cyviren.cyviren.event.UpdateFriendReqEvent;
import ch.cyviren.cyviren.rest.RestClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AcceptFriendRequest {
	final static String TAG = AcceptFriendRequest.class.getSimpleName();

	private final Context mContext;
	private final String friend_id;

	public AcceptFriendRequest(Context context, final String friend_id) {
		this.mContext = context;
		this.friend_id = friend_id;
	}

	public void execute() {
		requestMatchContacts();
    }

	private void requestMatchContacts() {
		new RestClient(mContext).getApiService().acceptFriendship(friend_id, new Callback<String>() {

            @Override
            public void success(String result, Response response) {
                Log.d(TAG, "Accepted Friendship");

				// Posted with true here, while DeclineFriendRequest posts the same event type with
				// false.
				UpdateFriendReqEvent userEvent = new UpdateFriendReqEvent(true);
				BusProvider.getEventBus().post(userEvent);

				UpdateFriendListEvent updateFriendsEvent = new UpdateFriendListEvent(true);
				BusProvider.getEventBus().post(updateFriendsEvent);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d(TAG, "error");
            }
        });
	}
}
