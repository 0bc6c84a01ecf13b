/*
 * Loads a user's followers page by page over REST and hands them to a FollowersView as UserModel
 * lists. getUsers asks for a page and drives the loading and empty views, while getMoreUsers
 * fetches later pages without either. Both read and rewrite the shared cursor field next: each
 * successful response stores its paging next value or null. For that reason getMoreUsers only
 * continues after a getUsers response has set the cursor. Request failures are wrapped in a
 * RestErrorEvent and shown through onError.
 */
package ch.cyviren.cyviren.mvp.presenter;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.mvp.view.FollowersView;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.User;
import ch.cyviren.cyviren.rest.entities.response.GetUserFollowers;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FollowersPresenter implements Presenter {
    final FollowersView followersView;
    private static final String TAG = FollowersPresenter.class.getSimpleName();
    /**
     * Paging cursor sent with each request. It starts null, and every successful response replaces
     * it with the server's next value or with null.
     */
    String next;
    private String user;
    private RestClient client;

    public FollowersPresenter(Context context, final String user, final FollowersView followersView) {
        this.followersView = followersView;
        client = new RestClient(context);
        this.next = null;
        this.user = user;
    }

    /**
     * Every onStart call starts a new request. Nothing here keeps track of an already loaded list.
     */
    public void onStart() {
        getUsers();
    }

    public void getUsers() {
        followersView.showLoading();
        Log.d(TAG, "getUsers");
        // Page size of 20, passed as a String because that is what retrieveFollowers takes.
        final int count = 20;

        client.getApiService().retrieveFollowers(user, next, String.valueOf(count), new Callback<GetUserFollowers>() {
            @Override
            public void success(GetUserFollowers getUserFollowers, Response response) {

                // Emptiness is judged by the response's count, not by the follower list, so a null
                // body and count 0 take the same branch. Example: count 20 with paging next "p2"
                // shows 20 users and stores "p2". Count 0 shows the empty view and an empty list,
                // and clears the cursor.
                if (getUserFollowers != null && getUserFollowers.getCount() != 0) {
                    followersView.hideEmptyView();
                    loadUsers(getUserFollowers.getFollowers());

                    // Missing paging data or a null next value marks the last page.
                    if (getUserFollowers.getPaging() != null && getUserFollowers.getPaging().getNext() != null) {
                        next = getUserFollowers.getPaging().getNext();
                    } else {
                        next = null;
                    }
                } else {
                    followersView.showEmptyView();
                    loadUsers(new ArrayList<User>());
                    next = null;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                RestErrorEvent event = new RestErrorEvent(error);
                onError(event);
            }
        });
    }

    /**
     * Unlike getUsers, this never calls showLoading or touches the empty view. Once the last page
     * has been shown the cursor is null, and nothing more is asked: a request without a cursor
     * would bring the first page again.
     */
    public void getMoreUsers() {
        Log.d(TAG, "getMoreUsers");
        if (next == null) {
            loadMoreUsers(new ArrayList<User>());
            return;
        }
        final int count = 20;
        client.getApiService().retrieveFollowers(user, next, String.valueOf(count), new Callback<GetUserFollowers>() {
            @Override
            public void success(GetUserFollowers followers, Response response) {
                // Same rules as getUsers, except that an empty result still reaches the view as an
                // empty list through loadMoreUsers.
                if (followers != null && followers.getCount() != 0) {
                    loadMoreUsers(followers.getFollowers());

                    if (followers.getPaging() != null && followers.getPaging().getNext() != null) {
                        next = followers.getPaging().getNext();
                    } else {
                        next = null;
                    }
                } else {
                    loadMoreUsers(new ArrayList<User>());
                    next = null;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                RestErrorEvent event = new RestErrorEvent(error);
                onError(event);
            }
        });
    }

    /**
     * Gives the view a one-element list holding null instead of any users; what that entry means
     * is up to FollowersView.
     */
    public void onEndReached() {
        List<UserModel> models = new ArrayList<>();
        models.add(null);
        followersView.showUsers(models);
    }

    public void onStop() {
    }

    public void loadUsers(List<User> users) {
        Log.d(TAG, "loadUsers");
        followersView.hideLoading();
        followersView.showUsers(getModelList(users));
    }

    /**
     * Identical to loadUsers apart from the log message; both pass the converted list to the same
     * showUsers call.
     */
    public void loadMoreUsers(List<User> users) {
        Log.d(TAG, "loadMoreUsers");
        followersView.hideLoading();

        followersView.showUsers(getModelList(users));
    }

    /**
     * Converts each User with UserModel.toModel, keeping the order. An empty input gives an empty
     * list, and users must not be null.
     */
    private List<UserModel> getModelList(List<User> users) {
        List<UserModel> models = new ArrayList<>();
        for (User user : users) {
            models.add(UserModel.toModel(user));
        }
        return models;
    }

    /**
     * Serves first-page and later-page failures alike. The cursor is left as it was, so a retry
     * asks for the same page.
     */
    public void onError(RestErrorEvent event) {
        followersView.hideLoading();
        followersView.showError(event.getErrorRes());
    }


}
