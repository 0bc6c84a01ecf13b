/*
 * Searches users through the REST client one page at a time and hands each page to the view as
 * search-list entries. It can also send a follow request for a user. onQuery decides whether the
 * paging cursor `next` is reset, then calls getUsers. The response callback converts the users
 * with getModelList, passes them through loadUsers, switches the loading and empty views, and
 * stores the cursor for the following request. `next` is the only state shared between calls, so a
 * follow-up page request only continues correctly after the previous response has set it.
 */
package ch.cyviren.cyviren.mvp.presenter;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.FriendSearchModel;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.mvp.view.SearchUsersView;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.User;
import ch.cyviren.cyviren.rest.entities.response.GetUsersResponse;
import ch.cyviren.cyviren.rest.entities.response.PostUserFriendship;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchUsersPresenter implements Presenter {

    final static String TAG = SearchUsersPresenter.class.getSimpleName();
    /**
     * Sent as the page limit; a response counting fewer results than this is treated as the last
     * page.
     */
    private static final int REQUEST_USERS_MAX = 30;
    final SearchUsersView view;
    private RestClient client;
    /**
     * Cursor taken from the previous response; null asks the server for the first page.
     */
    String next = null;

    public SearchUsersPresenter(Context ctx, SearchUsersView view) {
        this.view = view;
        this.client = new RestClient(ctx);
    }

    @Override
    public void onStart() {
    }

    public void onQuery(String q, boolean isNewQuery) {
        Log.d(TAG, "onQuery");
        // Clearing the cursor makes a new query start from the first page instead of continuing
        // the previous query's paging.
        if (isNewQuery) {
            next = null;
        }

        // An empty query sends no request, and q must not be null. The loading indicator is shown
        // only for a new query, so fetching further pages does not show it again.
        if (!q.equals("") && !q.isEmpty()) {
            if (isNewQuery) {
                view.showLoading();
            }
            getUsers(q);
        }
    }

    /**
     * Send REST request to get the users matching the query
     */
    public void getUsers(String query) {
        Log.d(TAG, "getUsers");
        // The limit goes out as a string, and `next` is read when the request is built, so it
        // carries whatever cursor the last response left.
        client.getApiService().retrieveUsers(query, next, String.valueOf(REQUEST_USERS_MAX), new Callback<GetUsersResponse>() {
            @Override
            public void success(GetUsersResponse getUsersResponse, Response response) {
                // A null body only hides the loading indicator; the shown list and the cursor stay
                // as they were.
                if (getUsersResponse != null) {
                    List<User> users = getUsersResponse.getUsers();
                    loadUsers(getModelList(users));
                    view.hideLoading();
                    if (users.size() == 0) {
                        view.showEmptyView();
                    } else {
                        view.hideEmptyView();
                    }

                    // Example: a count of 12 (below 30) ends paging even if the response has a
                    // paging link; a count of 30 with a paging next value stores that value; any
                    // other case clears the cursor.
                    if (getUsersResponse.getCount() < REQUEST_USERS_MAX) {
                        next = null;
                    } else if (getUsersResponse.getPaging() != null && getUsersResponse.getPaging().getNext() != null) {
                        next = getUsersResponse.getPaging().getNext();
                    } else {
                        next = null;
                    }
                } else {
                    view.hideLoading();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The loading indicator is hidden before the error is reported, so the screen does
                // not stay in the loading state.
                view.hideLoading();
                RestErrorEvent errorEvent = new RestErrorEvent(error);
                onError(errorEvent);
            }
        });

    }

    @Override
    public void onStop() {
    }

    /**
     * Sends the given models to the view via showUsers()
     */
    public void loadUsers(List<FriendSearchModel> users) {
        view.showUsers(users);
    }

    /**
     * Each User becomes a FriendSearchModel of type 1, in the same order, while SharePresenter
     * marks its friend entries as type 2. An empty list gives an empty result.
     */
    final List<FriendSearchModel> getModelList(List<User> users) {
        List<FriendSearchModel> friendSearchModels = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            FriendSearchModel friendSearchModel = new FriendSearchModel();
            friendSearchModel.setFriend(UserModel.toModel(users.get(i)));
            friendSearchModel.setType(1);
            friendSearchModels.add(friendSearchModel);
        }
        return friendSearchModels;
    }

    public void followerUser(String userId) {
        // On success this only logs and the view is not updated. A 409 failure shows its own
        // message, and any other failure shows the resource chosen by RestErrorEvent.
        client.getApiService().sendFriendship(userId, new Callback<PostUserFriendship>() {
            @Override
            public void success(PostUserFriendship friends, Response response) {
                Log.d(TAG, "Add User - success");
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "Add User - failure");
                RestErrorEvent restErrorEvent = new RestErrorEvent(error);
                if (restErrorEvent.getError() == 409) {
                    view.showError(restErrorEvent, R.string.general_error_409, null, -1);
                } else {
                    view.showError(restErrorEvent, restErrorEvent.getErrorRes(), null, -1);
                }
            }
        });
    }

    public void onError(RestErrorEvent error) {
        // Passes 0 as the last argument, while follow failures pass -1.
        view.showError(error, error.getErrorRes(), null, 0);
    }
}
