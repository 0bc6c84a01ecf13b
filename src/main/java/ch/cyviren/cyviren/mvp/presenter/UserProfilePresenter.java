/*
 * Shows one user's profile and handles the actions on it: follow, unfollow, account settings,
 * info, followers, posts and bookmarks. The `user` field is shared state. It starts as the model
 * passed in, is replaced by the server copy in retrieveInfoProfile, and is changed in place by the
 * follow and unfollow callbacks, with showUserInfo redrawing after each change. friendReqSent and
 * unfollowedSent record which of those two actions last succeeded, for callers to read. Each
 * request builds its own RestClient, and bus registration follows onStart and onStop.
 */
package ch.cyviren.cyviren.mvp.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.mvp.view.UserProfileView;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.User;
import ch.cyviren.cyviren.rest.entities.response.PostUserFriendship;
import ch.cyviren.cyviren.ui.Followers;
import ch.cyviren.cyviren.ui.FriendInfo;
import ch.cyviren.cyviren.ui.SettingsAccount;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserProfilePresenter implements Presenter {

    final static String TAG = UserProfilePresenter.class.getSimpleName();

    /**
     * Tell whether a follow request or an unfollow was sent from this presenter
     */
    boolean friendReqSent = false, unfollowedSent = false;
    final UserProfileView view;
    public UserModel user;
    public String next;
    private Context mContext;

    public UserProfilePresenter(Context context, UserModel initial_user, UserProfileView view) {
        this.view = view;
        this.user = initial_user;
        mContext = context;
    }

    @Override
    public void onStart() {
        BusProvider.getEventBus().register(this);
    }

    public void getProfile() {
        // The cached model is shown at once, so the view has content before the refresh request
        // returns.
        if(user != null) {
            view.showUserInfo(user);
        }
        updateProfile();
    }

    public void onResume() {
        if(user != null) {
            view.showUserInfo(user);
        }
    }

    public void updateProfile() {
        retrieveInfoProfile();
    }

    private void retrieveInfoProfile() {
        // Nothing is sent without a user id. On failure the current model stays on screen and no
        // error is shown.
        if ( user != null && user.getId() != null) {
            RestClient client = new RestClient(mContext);
            client.getApiService().retrieveUser(user.getId(), new Callback<User>() {
                @Override
                public void success(User profile, Response response) {
                    Log.d(TAG, "GetProfile - success");
                    // The whole model is replaced, so flags set locally, such as requested, take
                    // the server's values.
                    user = UserModel.toModel(profile);
                    view.showUserInfo(user);
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "GetProfile - failure");
                    //Dismiss error
                }
            });
        }
    }

    /**
     * Requests a user to be followed by the current one
     */
    public void requestAddUser() {
        // Uses the view's context rather than the stored one. `user` must be non-null here.
        RestClient client = new RestClient(view.getContext());
        client.getApiService().sendFriendship(user.getId(), new Callback<PostUserFriendship>() {
            @Override
            public void success(PostUserFriendship postUserFriendship, Response response) {
                Log.d(TAG, "requestAddUser - success");
                // A public profile becomes a friend at once, while a private one is only marked as
                // requested. The two flags are set opposite to each other, so only the latest
                // successful action reads true.
                if (user.getIsPublic()) {
                    user.setIsFriend(true);
                }  else {
                    user.setRequested(true);
                }
                friendReqSent = true;
                unfollowedSent = false;
                view.showUserInfo(user);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "requestAddUser - failure");
                RestErrorEvent restErrorEvent = new RestErrorEvent(error);
                // A 409 failure shows its own message; other failures use the resource chosen by
                // RestErrorEvent.
                if (restErrorEvent.getError() == 409) {
                    view.showError(restErrorEvent, R.string.general_error_409, null, -1);
                } else {
                    view.showError(restErrorEvent, restErrorEvent.getErrorRes(), null, -1);
                }
            }
        });
    }

    public void requestDeleteUser() {
        RestClient client = new RestClient(view.getContext());
        client.getApiService().deleteFriend(user.getId(), new Callback<String>() {
            @Override
            public void success(String string, Response response) {
                Log.d(TAG, "deleteFriend - success");
                // The friend is also removed from the local database before the profile is
                // redrawn.
                user.setIsFriend(false);
                DatabaseHandler.deleteFriend(user.getId());
                view.showUserInfo(user);
                friendReqSent = false;
                unfollowedSent = true;
            }

            @Override
            public void failure(RetrofitError error) {
                RestErrorEvent restErrorEvent = new RestErrorEvent(error);
                // A 404 failure shows its own message; other failures use the resource chosen by
                // RestErrorEvent.
                if(restErrorEvent.getError() == 404) {
                    view.showError(restErrorEvent, R.string.general_error_404, null, -1);
                } else {
                    view.showError(restErrorEvent, restErrorEvent.getErrorRes(), null, -1);
                }
            }
        });
    }


    @Override
    public void onStop() {
        BusProvider.getEventBus().unregister(this);
    }

    public void onError(RestErrorEvent error) {
        // Passes 0 as the last argument, while the follow and unfollow failures pass -1.
        view.showError(error, error.getErrorRes(), null, 0);
    }

    /**
     * Performs the main action: opens the settings for the own profile,
     * asks to remove a friend, or sends a follow request
     */
    public void performMainAction() {
        // The checks run in order: own profile opens settings, a friend gets a removal
        // confirmation, and a user with no pending request is followed. A user with a pending
        // request gets no action. Both follow branches send the same event and request.
        if ( DatabaseHandler.isUser(user.getId())) {
            //send analytics event
            AnalyticsManager.sendEvent("profile", "User", "profile_settings");
            SettingsAccount.startActivity(mContext, user.getIsPublic());
        } else if (user.getIsFriend()){
            new MaterialDialog.Builder(mContext)
                    .content(String.format(mContext.getString(R.string.alert_want_to_remove_user), user.getName()))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            //send analytics event
                            AnalyticsManager.sendEvent("profile", "User", "profile_user_delete");
                            requestDeleteUser();
                            // This runs right after the delete request is sent and before its
                            // callback, so it redraws the unchanged model. The success callback
                            // redraws again.
                            view.showUserInfo(user);
                        }
                    })
                    .positiveText(R.string.alert_remove)
                    .negativeText(R.string.general_cancel)
                    .show();
        } else if ( !user.getRequested() ) {
            if (user.getIsPublic()) {
                //send analytics event
                AnalyticsManager.sendEvent("profile", "User", "profile_user_add");
                requestAddUser();
            } else {
                //send analytics event
                AnalyticsManager.sendEvent("profile", "User", "profile_user_add");
                requestAddUser();
            }
        }
    }

    public void actionInfoClick(View transitionView) {
        AnalyticsManager.sendEvent("profile", "User", "profile_info");
        FriendInfo.startActivity(user, mContext, transitionView);
    }

    public void postsBubbleClick() {
        // Posts open only for a public profile, a friend, or the user's own profile; otherwise the
        // click does nothing.
        if (user.getIsPublic() || user.getIsFriend() || DatabaseHandler.isUser(user.getId())) {
            AnalyticsManager.sendEvent("profile", "User", "profile_bubble_memories");
            view.switchToPosts();
        }
    }

    public void bookmarksBubbleClick() {
        // Uses the same visibility rule as posts.
        if (user.getIsPublic() || user.getIsFriend() || DatabaseHandler.isUser(user.getId())) {
            AnalyticsManager.sendEvent("profile", "User", "profile_bubble_bookmarks");
            view.switchToBookmarks();
        }
    }

    public void followerBubbleClick() {
        // Unlike posts and bookmarks, followers open without any visibility check.
        AnalyticsManager.sendEvent("profile", "User", "profile_bubble_followers");
        Followers.startActivity(mContext, user.getId());
    }

    /**
     * Adjusts the stored count and returns it. Example: 4 with hasFavorited true gives 5; 0 with
     * false gives -1, clamped to 0.
     */
    public int updateMemCount(boolean hasFavorited) {
        int numMem = user.getNumMem();
        if(hasFavorited) {
            ++numMem;
        } else {
            --numMem;
            numMem = Math.max(0, numMem);
        }

        user.setNumMem(numMem);
        return numMem;
    }

    /**
     *
     * @return the user profile
     */
    public UserModel getUser() {
        return user;
    }

    public boolean getIsFriendRequestSent() {
        return friendReqSent;
    }

    public boolean getIsUnfollowSent() {
        return unfollowedSent;
    }
}
