/*
 * Drives the account validation screen: it authenticates or creates the user through RestClient
 * callbacks, stores the returned user locally and uploads a profile picture. A picture upload runs
 * in two stages: requestSendPicture asks the API for signed targets, then uploadPictures sends two
 * resized copies to them in parallel while the plain addresses are written to the database. Each
 * REST call builds a fresh RestClient into the shared client field, and every outcome is reported
 * back through ValidationView. The newsletter field is set by createUser and read later by
 * postNewsletter, so it must be set before that request succeeds.
 */
package ch.cyviren.cyviren.mvp.presenter;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.usecase.PostNewsletter;
import ch.cyviren.cyviren.mvp.view.ValidationView;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.request.NewsletterRequest;
import ch.cyviren.cyviren.rest.entities.request.PostAuthRequest;
import ch.cyviren.cyviren.rest.entities.request.PostUserMeRequest;
import ch.cyviren.cyviren.rest.entities.response.PostAuthResponse;
import ch.cyviren.cyviren.rest.entities.response.PostUserMeResponse;
import ch.cyviren.cyviren.rest.entities.response.ProfilePicResponse;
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

public class ValidationPresenter implements Presenter {

    static final String TAG = ValidationPresenter.class.getSimpleName();

    /**
     * Target of all progress, navigation and error callbacks, including those fired from network
     * callbacks.
     */
    final ValidationView view;
    Context mContext;
    /**
     * Subscription captured by createUser and consulted by postNewsletter after the profile is
     * created; null means no newsletter post.
     */
    public NewsletterRequest newsletter;

    /**
     * Replaced on each request; auth and createUser build it with setNoAuth, while the picture
     * request builds it without.
     */
    private RestClient client;


    public ValidationPresenter(Context mContext, ValidationView view) {
        this.mContext = mContext;
        this.view = view;
        client = new RestClient(mContext);
    }

    @Override
    public void onStart() {
    }


    /**
     * The request runs asynchronously, so the uploading indicator is shown right after it is
     * queued; it is hidden again by the failure path of requestSendPicture or by the upload's
     * completion and error handling.
     */
    public void uploadPicture(final String imagePath) {
        requestSendPicture(imagePath);
        view.showPictureUploading();
    }

    /**
     * Builds the Facebook Graph picture address for the given user id, asking for a large 600 by
     * 600 image with redirect, and hands it to the view to load; no request is made here.
     */
    public void loadPicture(String userId) {

        String picUrl = "https://graph.facebook.com/" + userId + "/picture?type=large&redirect=true&width=600&height=600";
        view.showUserPicture(picUrl);
    }

    public void saveUser(PostUserMeResponse postUserMeResponse) {
        Log.d(TAG, "saveUser");
        DatabaseHandler.saveUserInfos(PojoToDBConverter.getPojoUser(postUserMeResponse));
    }

    /**
     * Exchanges the credentials for a token on a client built with setNoAuth. The token is stored
     * in AppPreferences before the view moves on; a log-in flow also records the credential type
     * and opens home, while any other flow continues to registration. Failures go through onError.
     */
    public void auth(PostAuthRequest postAuthRequest, final boolean isComingFromLogIn) {

        client = new RestClient(mContext).setNoAuth();
        client.getApiService().postAuth(postAuthRequest, new Callback<PostAuthResponse>() {

            @Override
            public void success(PostAuthResponse postAuthResponse, Response response) {
                final AppPreferences prefs = new AppPreferences(mContext);
                prefs.saveAuthToken(postAuthResponse.getToken());
                if (isComingFromLogIn) {
                    prefs.saveCredentialType("facebook");
                    view.gotoHome();
                } else {
                    view.register();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                onError(new RestErrorEvent(error));
            }
        });
    }

    /**
     * On success the view shows registration, the returned user is stored locally, then the
     * subscription is posted; the subscription goes into the field before the call because the
     * callback reads it from there.
     */
    public void createUser(PostUserMeRequest postUserMeRequest, NewsletterRequest subscription) {

        this.newsletter = subscription;

        client = new RestClient(mContext).setNoAuth();
        client.getApiService().createProfile(postUserMeRequest, new Callback<PostUserMeResponse>() {
            @Override
            public void success(PostUserMeResponse postUserMeResponse, Response response) {

                view.showRegister();
                saveUser(postUserMeResponse);
                postNewsletter();

            }

            @Override
            public void failure(RetrofitError error) {
                RestErrorEvent restErrorEvent = new RestErrorEvent(error);
                // Both 401 and 409 send the user to sign in instead of showing an error; any other
                // code shows the error and cancels the flow.
                switch (restErrorEvent.getError()) {
                    case 401:
                        view.signin();
                        break;
                    case 409:
                        view.signin();
                        break;
                    default:
                        view.showError(restErrorEvent, restErrorEvent.getErrorRes(), null, -1);
                        view.cancel();
                        break;
                }
            }
        });
    }

    /**
     * Posts only when a subscription was given and its email is non-null and non-empty; an empty
     * email string skips PostNewsletter entirely.
     */
    final void postNewsletter() {
        if (newsletter != null) {
            if (newsletter.getEmail() != null && !newsletter.getEmail().isEmpty()) {
                new PostNewsletter(mContext, newsletter).execute();
            }
        }
    }

    /**
     * On success the signed addresses receive the image files, while the plain thumbnail and
     * normal addresses are written to the user's record straight away, without waiting for the
     * uploads to finish. On failure the error is shown and the indicator hidden.
     */
    private void requestSendPicture(final String photoPath) {

        client = new RestClient(mContext);
        client.getApiService().postProfilePicture(new Callback<ProfilePicResponse>() {
            @Override
            public void success(ProfilePicResponse profilePicResponse, Response response) {

                uploadPictures(profilePicResponse.getThumbnailSigned(), profilePicResponse.getNormalSigned(), photoPath);
                updateUserPicture(profilePicResponse.getThumbnail(), profilePicResponse.getNormal());

            }

            @Override
            public void failure(RetrofitError error) {
                RestErrorEvent restErrorEvent = new RestErrorEvent(error);
                view.showError(restErrorEvent, restErrorEvent.getErrorRes(), null, -1);
                view.hidePictureUploading();
            }
        });

    }

    /**
     * The photo is resized into two squares, 320 for the thumbnail and 480 for the normal size,
     * each sent to its signed address through its own client. Resizing happens while the arguments
     * are built, on the caller's thread, before subscribeOn has any effect.
     */
    final void uploadPictures(final String fileThumbnail, final String fileNormal, final String photoPath) {

        final RestClient clienThumb = new RestClient("https://");
        final RestClient clientNormal = new RestClient("https://");

        Observable thumbRequest = clienThumb.getApiService().uploadPictureThumbnail(C.getUrlRetrofit(fileThumbnail), new TypedFile("application/octet-stream", ImageUtils.resizeImageSquare(mContext, 320, photoPath)));
        Observable normalRequest = clientNormal.getApiService().uploadPictureNormal(C.getUrlRetrofit(fileNormal), new TypedFile("application/octet-stream", ImageUtils.resizeImageSquare(mContext, 480, photoPath)));

        // merge completes only after both uploads complete and errors as soon as either fails, so
        // the completion handler means both copies were sent.
        Observable.merge(thumbRequest, normalRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        Log.d(TAG, "Upload - success");
                        view.hidePictureUploading();
                        view.showUploadFinish();
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only Retrofit errors show a message and hide the indicator; any other
                        // throwable is only logged by the subscriber's error action below.
                        if (throwable instanceof RetrofitError) {
                            view.showError(new RestErrorEvent(((RetrofitError) throwable)), new RestErrorEvent(((RetrofitError) throwable)).getErrorRes(), null, 0);
                            Log.d(TAG, "Upload - failure");
                            view.hidePictureUploading();
                        }
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d(TAG, "Upload - error", throwable);
                    }
                });
    }


    final void updateUserPicture(final String thumbnail, final String normal) {
        DatabaseHandler.updateUserPicture(thumbnail, normal);
    }

    @Override
    public void onStop() {
    }


    /**
     * Called directly from the auth failure path; the Subscribe annotation also lets Otto deliver
     * posted RestErrorEvent objects here while the presenter is registered on a bus.
     */
    @Subscribe
    public void onError(RestErrorEvent restErrorEvent) {
        view.showError(restErrorEvent, restErrorEvent.getErrorRes(), null, -1);
    }

}
