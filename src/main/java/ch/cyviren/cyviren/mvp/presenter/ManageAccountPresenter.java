/*
 * Lets an account screen show, edit and re-picture the signed-in user's profile, with REST calls
 * and the local database kept in step. Loading reads the stored user first and asks the server
 * only when nothing is stored. Edits send the nickname first, when there is one, and then the full
 * profile, and they are saved locally only after the server accepts them. A new picture is shown
 * at once. The server is then asked for signed upload targets, and two resized copies are uploaded
 * in parallel. Every failure becomes a RestErrorEvent whose message resource goes to the view.
 */
package ch.cyviren.cyviren.mvp.presenter;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.database.UserInfo;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.view.ManageAccountView;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Profile;
import ch.cyviren.cyviren.rest.entities.request.PutNicknameRequest;
import ch.cyviren.cyviren.rest.entities.response.GetMeProfileResponse;
import ch.cyviren.cyviren.rest.entities.response.ProfilePicResponse;
import ch.cyviren.cyviren.ui.DrawerActivity;
import ch.cyviren.cyviren.utils.C;
import ch.cyviren.cyviren.utils.ImageUtils;
import ch.cyviren.cyviren.utils.PojoToDBConverter;

import com.squareup.otto.Subscribe;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ManageAccountPresenter implements Presenter {

    final static String TAG = ManageAccountPresenter.class.getSimpleName();
    final ManageAccountView view;
    private Context mContext;
    /**
     * Shared client for the profile and nickname calls; requestSendPicture and uploadPictures
     * create their own clients instead.
     */
    RestClient client;

    public ManageAccountPresenter(Context context, ManageAccountView view) {
        this.mContext = context;
        this.view = view;
        this.client = new RestClient(context);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Works cache first: a stored UserInfo is shown with no network call, and only a null result
     * triggers a fetch from the server.
     */
    public void loadUserInfo() {
        final UserInfo userInfo = DatabaseHandler.getUserInfos();
        if (userInfo != null) {
            view.showUserInfo(userInfo);
        } else {
            retrieveUserProfile();
        }
    }

    private void retrieveUserProfile() {
        client.getApiService().retreiveProfile(new Callback<GetMeProfileResponse>() {
            @Override
            public void success(GetMeProfileResponse getMeProfileResponse, Response response) {
                Log.d(TAG, "GetProfile 200 OK");
                // The response is converted and stored, then read back from the database, so the
                // view gets exactly what was persisted rather than the raw response.
                DatabaseHandler.saveUserInfos(PojoToDBConverter.getPojoUser(getMeProfileResponse));
                view.showUserInfo(DatabaseHandler.getUserInfos());
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "saveInfoProfile - failure");
                RestErrorEvent restErrorEvent = new RestErrorEvent(error);
                view.showError(restErrorEvent, restErrorEvent.getErrorRes(), null, -1);
            }
        });
    }

    /**
     * The local file is displayed before any upload starts. The request only runs its callback
     * later, so the uploading indicator is already showing before failure or completion can hide
     * it.
     */
    public void uploadPicture(final String picPath) {
        view.showUserPicture(picPath);
        requestSendPicture(picPath);
        view.showPictureUploading();
    }

    /**
     * The converted Profile may be null; in that case updateProfile sends nothing and the view
     * gets no success or error call.
     */
    public void updateUser(final UserInfo info) {
        final Profile profile = PojoToDBConverter.getPojoProfile(info);
        updateProfile(profile, info);
    }

    /**
     * With a nickname, the two calls are chained: the full profile is sent only after the nickname
     * call succeeds, so a rejected nickname leaves the whole profile unsent. In both branches the
     * local copy and the drawer are updated only on server success.
     */
    private void updateProfile(final Profile profile, final UserInfo info) {
        if (profile != null) {
            if (profile.getNickname() != null) {
                client.getApiService().updateNickname(new PutNicknameRequest(profile.getNickname()), new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        client.getApiService().updateProfile(profile, new Callback<String>() {
                            @Override
                            public void success(String s, Response response) {
                                Log.d(TAG, "User updated");
                                DatabaseHandler.saveUserInfos(info);
                                DrawerActivity.updateUserInfo();
                                view.showUpdateSuccess();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                RestErrorEvent errorEvent = new RestErrorEvent(error);
                                view.showError(errorEvent, errorEvent.getErrorRes(), null, -1);
                            }
                        });
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        RestErrorEvent errorEvent = new RestErrorEvent(error);
                        // An HTTP 409 conflict on the nickname call gets its own nickname-exists
                        // message; any other status uses the generic resource from RestErrorEvent.
                        if (errorEvent.getError() == 409) {
                            view.showError(errorEvent, R.string.string_error_nickname_exists, null, -1);
                        } else {
                            view.showError(errorEvent, errorEvent.getErrorRes(), null, -1);
                        }
                    }
                });
            } else {
                // Without a nickname, only the single profile call is made.
                client.getApiService().updateProfile(profile, new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        Log.d(TAG, "User updated");
                        DatabaseHandler.saveUserInfos(info);
                        DrawerActivity.updateUserInfo();
                        view.showUpdateSuccess();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        RestErrorEvent errorEvent = new RestErrorEvent(error);
                        view.showError(errorEvent, errorEvent.getErrorRes(), null, -1);
                    }
                });
            }
        }
    }

    /**
     * This first call uploads no image data. Its response supplies signed URLs for the two uploads
     * and the final thumbnail and normal links to store.
     */
    private void requestSendPicture(final String picPath) {
        RestClient client = new RestClient(mContext);
        client.getApiService().postProfilePicture(new Callback<ProfilePicResponse>() {
            @Override
            public void success(ProfilePicResponse profilePicResponse, Response response) {
                uploadPictures(profilePicResponse.getThumbnailSigned(), profilePicResponse.getNormalSigned(), picPath);
                // This runs as soon as uploadPictures has subscribed, not after the uploads
                // finish, so the database holds the new links while the bytes may still be in
                // transit or may fail.
                updateUserPicture(profilePicResponse.getThumbnail(), profilePicResponse.getNormal());
            }

            @Override
            public void failure(RetrofitError error) {
                RestErrorEvent errorEvent = new RestErrorEvent(error);
                view.showError(errorEvent, errorEvent.getErrorRes(), null, -1);
                view.hidePictureUploading();
            }
        });
    }

    final void uploadPictures(String thumbnailUrl, String normalUrl, String thumbPath) {
        String http="https://";

        Observable<Void> uploadThumbnailObserbable  = new RestClient(http).getApiService()
                .uploadPictureThumbnail(C.getUrlRetrofit(thumbnailUrl),
                        new TypedFile("application/octet-stream", ImageUtils.resizeImageSquare(mContext, 320, thumbPath)));

        Observable<Void> uploadNormalObserbable = new RestClient(http).getApiService()
        .uploadPictureNormal(C.getUrlRetrofit(normalUrl),
        new TypedFile("application/octet-stream", ImageUtils.resizeImageSquare(mContext, 480, thumbPath)));

        // merge runs both uploads together. doOnCompleted fires only after both complete, so the
        // indicator is hidden and the drawer refreshed once. An error from either one ends the
        // merged stream.
        Observable.merge(uploadThumbnailObserbable, uploadNormalObserbable)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(
                        new Action0() {
                                   @Override
                                   public void call() {
                                       view.hidePictureUploading();
                                       DrawerActivity.updateUserInfo();
                                   }
                }
                )
                .doOnError(
                        new Action1<Throwable>() {
                             @Override
                             public void call(Throwable throwable) {
                                 // Only a RetrofitError hides the indicator and reaches the view;
                                 // any other throwable is just logged by the subscriber's error
                                 // action.
                                 if (throwable instanceof RetrofitError) {
                                     view.hidePictureUploading();
                                     view.showError(new RestErrorEvent((RetrofitError) throwable),
                                             new RestErrorEvent((RetrofitError) throwable).getErrorRes(),
                                             null, 0);
                                 }
                             }
                         }
                )
                .subscribe(
                        new Action1<Void>() {
                            // Each upload emits Void, so items carry no data and completion alone
                            // signals success.
                            @Override
                            public void call(Void aVoid) {
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Already reported in doOnError above.
                                Log.d(TAG, "uploadPictures - failure", throwable);
                            }
                        });
    }

    final void updateUserPicture(String newLinkThumb, String newLinkNormal) {
        DatabaseHandler.updateUserPicture(newLinkThumb, newLinkNormal);
    }

    /**
     * Otto handler: it runs for RestErrorEvent posts on a bus this presenter is registered with,
     * and reports them like the direct callbacks do.
     */
    @Subscribe
    public void onError(RestErrorEvent e) {
        view.showError(e, e.getErrorRes(), null, -1);
    }

}
