/*
 * Fetches the friends list over REST, shows it sorted in a FriendListView and saves it to the
 * local database on a background task. onStart registers on the event bus and loads only once. The
 * isShowingContent flag is cleared after an empty response or an error, so a later onStart loads
 * again. While registered, an UpdateFriendListEvent reporting an accepted friend triggers a
 * reload.
 */
package ch.cyviren.cyviren.mvp.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.event.UpdateFriendListEvent;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.mvp.view.FriendListView;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.User;
import ch.cyviren.cyviren.rest.entities.response.GetFriendsResponse;
import ch.cyviren.cyviren.utils.FriendUtil;
import ch.cyviren.cyviren.utils.PojoToDBConverter;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FriendListPresenter implements Presenter {

    final static String TAG = FriendListPresenter.class.getSimpleName();

    private final FriendListView view;
    private RestClient client;
    /**
     * True once a load has been started; while it holds, onStart skips the request.
     */
    private Boolean isShowingContent = false;

    public FriendListPresenter(Context context, FriendListView view) {
        this.view = view;
        client = new RestClient(context);
    }

    public void onStart() {
        BusProvider.getEventBus().register(this);
        if (!isShowingContent){
            getUsers();
            isShowingContent = true;
        }
    }

    public void getUsers() {
        Log.d(TAG, "getUsers");

        view.showLoading();
        client.getApiService().retreiveFriends(new Callback<GetFriendsResponse>() {
            @Override
            public void success(GetFriendsResponse friendsResponse, Response response) {
                Log.d(TAG, "getUsers - success");
                // A null response or a null friends list only hides the loading view. The empty
                // view is shown only for a list with zero entries.
                if (friendsResponse != null && friendsResponse.getFriends() != null) {
                    loadUsers(getModelList(friendsResponse.getFriends()));
                } else {
                    isShowingContent = false;
                    view.hideLoading();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "getUsers - failure");
                RestErrorEvent event = new RestErrorEvent(error);
                onError(event);
            }
        });
    }

    public void onStop() {
        BusProvider.getEventBus().unregister(this);
    }

    public void loadUsers(List<UserModel> users) {
        Log.d(TAG, "loadUsers");
        // The view shows the sorted list, while updateFriendList receives the models in response
        // order.
        view.showUsers(FriendUtil.sortFriends(users));
        view.updateFriendList(users);

        // The sorted list is also what gets stored.
        storeUsers(FriendUtil.sortFriends(users));

        view.hideLoading();
        // Zero friends shows the empty view; one or more hides it.
        if (users.size() == 0) {
            view.showEmptyView();
        } else {
            view.hideEmptyView();
        }
    }

    public void storeUsers(List<UserModel> users) {
        // Conversion runs on the calling thread; only saveFriendInfo runs on the AsyncTask's
        // background thread.
        final List friendInfos = new ArrayList<>();
        for (UserModel user : users) {
            friendInfos.add(PojoToDBConverter.getPojoFriend(user));
        }

        // store friendInfos in background
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                DatabaseHandler.saveFriendInfo(friendInfos);
                return null;
            }
        }.execute();
    }

    final List<UserModel> getModelList(List<User> users) {
        List<UserModel> models = new ArrayList<>();
        for (User user : users) {
            models.add(UserModel.toModel(user));
        }
        return models;
    }

    /**
     * Clearing the flag lets the next onStart retry the load.
     */
    public void onError(RestErrorEvent event) {
        isShowingContent = false;
        view.showError(event, event.getErrorRes(), null, -1);
        view.hideLoading();
    }

    public void onRefresh() {
        getUsers();
    }

    @Subscribe
    public void onUpdateFriendList(UpdateFriendListEvent event) {
        Log.d(TAG, "onUpdateFriendList");
        // Only accepted friend requests cause a reload; other updates are ignored.
        if (event.getFriendAccepted()) {
            onRefresh();
        }
    }


}
