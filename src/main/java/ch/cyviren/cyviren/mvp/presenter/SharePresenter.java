/*
 * Loads the current user's friends when started and shares a place with selected users. onStart
 * calls getUsers. Its callback converts each User to a UserModel with convertFriend, sorts the
 * list with FriendUtil.sortFriends, wraps each entry as a type-2 FriendSearchModel, and gives the
 * result to both showUsers and saveUsers. addChip and removeChip forward non-null selections to
 * the view. sharePlace sends the place id with the users string, shows a success message, and
 * reports failures through onError.
 */
package ch.cyviren.cyviren.mvp.presenter;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.FriendSearchModel;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.mvp.view.ShareView;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.User;
import ch.cyviren.cyviren.rest.entities.response.GetFriendsResponse;
import ch.cyviren.cyviren.rest.entities.response.ShareResponse;
import ch.cyviren.cyviren.utils.FriendUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SharePresenter implements Presenter {

    final static String TAG = SharePresenter.class.getSimpleName();
    final ShareView view;
    private RestClient client;

    public SharePresenter(Context context, ShareView view) {
        this.view = view;
        client = new RestClient(context);
    }

    @Override
    public void onStart() {
        getUsers();
    }

    /**
     * Send REST request to get the friends
     */
    public void getUsers() {
        Log.d(TAG, "getUsers");

        client.getApiService().retreiveFriends(new Callback<GetFriendsResponse>() {
            @Override
            public void success(GetFriendsResponse getFriendsResponse, Response response) {
                Log.d("requestGetFriends: ", "" + getFriendsResponse.getCount());
                // The conversion pipeline runs once for each call, so showUsers and saveUsers each
                // receive their own list built from the same response.
                view.showUsers(wrapModelFriend(FriendUtil.sortFriends(convertFriend(getFriendsResponse.getFriends()))));
                view.saveUsers(wrapModelFriend(FriendUtil.sortFriends(convertFriend(getFriendsResponse.getFriends()))));

            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "requestGetFriends - failure");
                RestErrorEvent errorEvent = new RestErrorEvent(error);
                // A failed friend load shows the RestErrorEvent's message resource with -1 as the
                // last argument.
                view.showError(errorEvent, errorEvent.getErrorRes(), null, -1);
            }
        });


    }

    /**
     * The users string is passed through unchanged, so its format is decided by the caller.
     */
    public void sharePlace(String placeId, String users) {

        client.getApiService().sharePlace(placeId, users, new Callback<ShareResponse>() {

            @Override
            public void success(ShareResponse shareResponse, Response response) {
                Log.d(TAG, "sharePlace - success");
                // Success shows the recommendation feedback string; the view's selection is not
                // changed here.
                view.showFeedbackSent(R.string.recommendation_success);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "sharePlace - failure / cause" + error.getCause());
                RestErrorEvent errorEvent = new RestErrorEvent(error);
                onError(errorEvent);

            }
        });
    }

    @Override
    public void onStop() {
    }

    /**
     * Keeps only users with a non-null id. Name and picture are copied only when present, so
     * missing values keep the UserModel defaults. Example: three users, one with a null id, give
     * two models. Null or empty input returns an empty list.
     */
    final List<UserModel> convertFriend(List<User> userList) {
        List<UserModel> userModelList = new ArrayList<>();

        if (userList != null && userList.size() != 0) {
            for (int i = 0; i < userList.size(); i++) {
                User user = userList.get(i);
                UserModel model = new UserModel();
                if (user.getId() != null) {
                    model.setId(user.getId());
                    if (user.getName() != null) {
                        model.setName(user.getName());
                    }
                    if (user.getPicture() != null) {
                        model.setImage(user.getPicture());
                    }
                    userModelList.add(model);
                }
            }
        }

        return userModelList;
    }


    /**
     * Type 2 marks friend entries, where search results use 1; null or empty input returns an
     * empty list.
     */
    final List<FriendSearchModel> wrapModelFriend(List<UserModel> friendList) {
        List<FriendSearchModel> friendSearchModels = new ArrayList<>();

        if (friendList != null && friendList.size() != 0) {
            for (int i = 0; i < friendList.size(); i++) {
                UserModel friend = friendList.get(i);
                FriendSearchModel model = new FriendSearchModel();
                model.setType(2);
                model.setFriend(friend);
                friendSearchModels.add(model);
            }
        }
        return friendSearchModels;
    }

    public void onError(RestErrorEvent error) {
        view.showError(error, error.getErrorRes(), null, -1);
    }

    public void addChip(UserModel user) {
        // A null user is ignored instead of being sent to the view.
        if (user != null) {
            view.showChip(user);
        }
    }

    public void removeChip(UserModel user) {
        if (user != null) {
            view.hideChip(user);
        }
    }
}
