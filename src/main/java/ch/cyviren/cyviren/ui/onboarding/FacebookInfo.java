package ch.cyviren.cyviren.ui.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.presenter.ValidationPresenter;
import ch.cyviren.cyviren.mvp.view.ValidationView;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.PostIdentities;
import ch.cyviren.cyviren.rest.entities.request.NewsletterRequest;
import ch.cyviren.cyviren.rest.entities.request.PostAuthRequest;
import ch.cyviren.cyviren.rest.entities.request.PostUserMeRequest;
import ch.cyviren.cyviren.ui.BaseActivity;
import ch.cyviren.cyviren.ui.DrawerActivity;
import ch.cyviren.cyviren.utils.C;
import ch.cyviren.cyviren.utils.CircleTransform;
import ch.cyviren.cyviren.utils.Utils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.Arrays;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Facebook step. It logs in with the Facebook SDK, then, with the access token:
 * <ul>
 * <li>links the Facebook account to the signed-in user when started with the extra
 * "attach_facebook_identitiy" (result RESULT_OK with "update_view" once linked);</li>
 * <li>signs in at once when isComingFromLogIn is set;</li>
 * <li>otherwise creates the account from the Facebook name and email, signs in and shows Next,
 * which leads to the friend suggestions. An account that exists already is signed in and goes
 * home.</li>
 * </ul>
 * The Facebook user id is the identifier and the access token the secret of the "facebook"
 * credential.
 */
public class FacebookInfo extends BaseActivity implements ValidationView {

    static final String TAG = FacebookInfo.class.getSimpleName();
    public static final String SCREEN_LABEL = "signup_facebook";

    /**
     * Set by the screen that starts this one: true goes straight to sign-in with the Facebook
     * token, false creates the account first.
     */
    public static boolean isComingFromLogIn = false;

    CoordinatorLayout coordinator;
    ImageView ivAvatar;
    TextView tvTitle;
    View mProgress;
    AppCompatButton btNext;

    AppPreferences pref;
    ValidationPresenter presenter;
    CallbackManager callbackManager;
    PostAuthRequest credential;
    String facebookUserId;
    String facebookToken;
    boolean attachIdentity;
    /**
     * True once the new account is signed in. Back is then disabled, as on Validation: the only
     * way on is Next.
     */
    boolean registered;

    /**
     * Receives the answer of the Facebook login dialog, passed on by onActivityResult.
     */
    final FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            Log.d(TAG, "Facebook onSuccess");
            onFacebookLogin(loginResult.getAccessToken());
        }

        @Override
        public void onCancel() {
            Log.d(TAG, "Facebook onCancel");
            // The user closed the Facebook dialog: back to the calling screen.
            setResult(RESULT_CANCELED);
            finish();
        }

        @Override
        public void onError(FacebookException exception) {
            Log.d(TAG, "Facebook onError " + exception.getMessage());
            hideLoading();
            showSnackBar(coordinator, R.string.facebook_login_error, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logIn();
                }
            }, R.string.facebook_retry);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_validation);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        AnalyticsManager.sendScreenView(SCREEN_LABEL);

        coordinator = (CoordinatorLayout) findViewById(R.id.coordinator);
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        mProgress = findViewById(R.id.progress);
        btNext = (AppCompatButton) findViewById(R.id.btNext);

        Utils.setButtonTint(btNext, ContextCompat.getColor(this, R.color.cyviren_1));
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick();
            }
        });
        tvTitle.setText(R.string.facebook_connecting);

        pref = new AppPreferences(this);
        presenter = new ValidationPresenter(this, this);
        attachIdentity = getIntent().getBooleanExtra(C.ATTACH_FACEBOOK_IDENTITY, false);

        // The SDK reads its application id from the manifest meta-data; the same string resource
        // is set here in case the SDK was not started yet.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
        }
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);

        // After a recreation the login answer still arrives through onActivityResult.
        if (savedInstanceState == null) {
            logIn();
        }
    }

    /**
     * A valid Facebook session is used as it is; otherwise the Facebook login dialog opens.
     */
    final void logIn() {
        showLoading();
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token != null && !token.isExpired()) {
            onFacebookLogin(token);
        } else {
            try {
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
            } catch (FacebookException e) {
                // The SDK throws here when its login screen cannot be started at all.
                facebookCallback.onError(e);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    final void onFacebookLogin(AccessToken token) {
        facebookUserId = token.getUserId();
        facebookToken = token.getToken();

        credential = new PostAuthRequest();
        credential.setType(C.CREDENTIAL_TYPE_FACEBOOK);
        credential.setIdentifier(facebookUserId);
        credential.setSecret(facebookToken);

        presenter.loadPicture(facebookUserId);

        if (attachIdentity) {
            linkIdentity();
        } else if (isComingFromLogIn) {
            presenter.auth(credential, true);
        } else {
            requestFacebookProfile(token);
        }
    }

    /**
     * Reads the name and email of the Facebook user, then creates the account.
     */
    private void requestFacebookProfile(AccessToken token) {
        GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                String name = null;
                String email = null;
                if (object != null) {
                    name = object.optString("name", null);
                    email = object.optString("email", null);
                }
                // Without an answer from the Graph API, the profile the SDK loaded at login still
                // gives the name. The email is then unknown, and no newsletter is subscribed.
                Profile profile = Profile.getCurrentProfile();
                if ((name == null || name.trim().isEmpty()) && profile != null) {
                    name = profile.getName();
                }
                createUser(name, email);
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    final void createUser(String name, String email) {
        if (name == null || name.trim().isEmpty()) {
            showError(null, R.string.facebook_profile_error, null, -1);
            cancel();
            return;
        }
        name = name.trim();

        pref.saveUserName(name);
        pref.saveCredentialType(C.CREDENTIAL_TYPE_FACEBOOK);
        pref.saveCredentialIdentity(facebookUserId);
        if (email != null) {
            pref.saveUserEmail(email);
        }

        PostUserMeRequest profile = new PostUserMeRequest();
        profile.setName(name);
        profile.setType(C.CREDENTIAL_TYPE_FACEBOOK);
        profile.setIdentifier(facebookUserId);
        profile.setSecret(facebookToken);
        profile.setLocale(Utils.getUserLanguage());

        NewsletterRequest newsletter = new NewsletterRequest();
        newsletter.setEmail(email);
        newsletter.setName(name);
        newsletter.setLocale(Utils.getUserLanguage());

        presenter.createUser(profile, newsletter);
    }

    /**
     * Adds the Facebook account as an identity of the signed-in user.
     */
    private void linkIdentity() {
        PostIdentities identity = new PostIdentities();
        identity.setIdentifier(facebookUserId);
        identity.setType(C.IDENTITY_FACEBOOK);
        identity.setIndexed(true);

        new RestClient(this).getApiService().postIdentities(identity, new Callback<PostIdentities>() {
            @Override
            public void success(PostIdentities entity, Response response) {
                Log.d(TAG, "Link Facebook - success");
                hideLoading();
                Toast.makeText(FacebookInfo.this, R.string.facebook_linked, Toast.LENGTH_SHORT).show();
                Intent data = new Intent();
                data.putExtra("update_view", true);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "Link Facebook - failure");
                RestErrorEvent event = new RestErrorEvent(error);
                if (event.getError() == HttpURLConnection.HTTP_CONFLICT) {
                    showError(event, R.string.facebook_already_linked, null, -1);
                } else {
                    showError(event, event.getErrorRes(), null, -1);
                }
            }
        });
    }

    void onNextClick() {
        Log.d(TAG, "onNext");
        FriendSuggestions.startActivity(this);
    }

    @Override
    public void onBackPressed() {
        if (!registered) {
            super.onBackPressed();
        }
    }

    final void showLoading() {
        mProgress.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        mProgress.setVisibility(View.GONE);
    }

    // Views Methods
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * A 401 signs out through unauthorized(); any other error shows in a snackbar.
     */
    @Override
    public void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {
        Log.d(TAG, "showError");
        hideLoading();
        if (event != null && unauthorized(event.getError())) {
            return;
        }
        showSnackBar(event, coordinator, messageRes, listener, actionRes);
    }

    /**
     * The account exists and the token is saved: home becomes the root of a new task.
     */
    @Override
    public void gotoHome() {
        Log.d(TAG, "gotoHome");
        hideLoading();
        pref.saveCredentialIdentity(facebookUserId);
        Intent intent = new Intent(getApplicationContext(), DrawerActivity.class);
        startActivity(Intent.makeRestartActivityTask(intent.getComponent()));
        finish();
    }

    /**
     * The new account is created: sign in with the same Facebook credential.
     */
    @Override
    public void showRegister() {
        Log.d(TAG, "showRegister");
        presenter.auth(credential, false);
    }

    /**
     * The new account is signed in: greet the user and offer Next.
     */
    @Override
    public void register() {
        Log.d(TAG, "register");
        registered = true;
        hideLoading();
        AnalyticsManager.sendEvent(SCREEN_LABEL, "Account", "new_account");

        String[] name = pref.getUserName().split(" ", 2);
        tvTitle.setText(String.format(getString(R.string.validation_title), name[0]));
        btNext.setVisibility(View.VISIBLE);
        btNext.setAllCaps(true);
    }

    /**
     * The Facebook account has a user already: sign in instead.
     */
    @Override
    public void signin() {
        Log.d(TAG, "signin");
        presenter.auth(credential, true);
    }

    /**
     * Creating the account failed: the Facebook session is closed so a new try asks again.
     */
    @Override
    public void cancel() {
        Log.d(TAG, "cancel");
        hideLoading();
        LoginManager.getInstance().logOut();
        setResult(RESULT_CANCELED);
    }

    @Override
    public void showUserPicture(String pictureUrl) {
        Log.d(TAG, "showUserPicture");
        Picasso.with(this).load(pictureUrl)
                .transform(new CircleTransform())
                .into(ivAvatar);
    }

    @Override
    public void showPictureUploading() {
        showLoading();
    }

    @Override
    public void hidePictureUploading() {
        hideLoading();
    }

    @Override
    public void showUploadFinish() {
        hideLoading();
    }
}
