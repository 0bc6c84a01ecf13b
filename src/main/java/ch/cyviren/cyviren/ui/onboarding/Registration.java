/*
 * Runs the sign-up screen: the user types a name, email and password, and either the forward menu
 * item or the keyboard's done action calls handleNext. When validation passes, the entries go into
 * AppPreferences and a profile creation request is sent without authentication. On success, the
 * returned user is saved to the database, a newsletter request is sent, and an auth token is
 * requested with the same credentials. A token reply is stored and the profile picture screen
 * opens, while a failure hides the progress bar and shows a snackbar message. The callbacks read
 * the pref object and mActivity set in onCreate.
 */
package ch.cyviren.cyviren.ui.onboarding;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.usecase.PostNewsletter;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Credential;
import ch.cyviren.cyviren.rest.entities.Profile;
import ch.cyviren.cyviren.rest.entities.UserProfileRequest;
import ch.cyviren.cyviren.rest.entities.request.NewsletterRequest;
import ch.cyviren.cyviren.rest.entities.request.PostAuthRequest;
import ch.cyviren.cyviren.rest.entities.request.PostUserMeRequest;
import ch.cyviren.cyviren.rest.entities.response.PostAuthResponse;
import ch.cyviren.cyviren.rest.entities.response.PostUserMeResponse;
import ch.cyviren.cyviren.ui.Polaroid;
import ch.cyviren.cyviren.utils.PojoToDBConverter;
import ch.cyviren.cyviren.utils.Utils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.github.mrengineer13.snackbar.SnackBar;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import io.fabric.sdk.android.Fabric;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Registration extends AppCompatActivity{

    String TAG = Registration.class.getSimpleName();
    public static final String SCREEN_LABEL= "signup";
    AppPreferences pref;
    Activity mActivity;
    /**
     * Set by handleNext from the password length and read by fieldsValidation, so it reflects the
     * text at the last submit.
     */
    Boolean passwordOk= false;
    PostUserMeRequest profile;

    public NewsletterRequest newsletter;

    LinearLayout llProgressBar;
    MaterialEditText etName;
    MaterialEditText etEmail;
    MaterialEditText etPassword;
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        AnalyticsManager.sendScreenView(SCREEN_LABEL);

        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.icon_back);

        // The snackbar and the launch of the next screen both use mActivity, so it is set here
        // before any request can return.
        if (mActivity == null) {
            mActivity = this;
        }

        pref= new AppPreferences(this);

    }

    @Override
    protected void onStart(){
        super.onStart();

        // Names must be 2 to 64 characters of word characters, spaces, the listed accented
        // letters, apostrophes or hyphens. The email pattern needs a local part, an @, optional
        // domain labels and a final dot followed by 2 to 6 letters.
        etName.addValidator(new RegexpValidator(getString(R.string.registration_error_name), "[\\w àáâäãåąčćęèéêëėįìíîïłńòóôöõøùúûüųūÿýżźñçčšžÀÁÂÄÃÅĄĆČĖĘÈÉÊËÌÍÎÏĮŁŃÒÓÔÖÕØÙÚÛÜŲŪŸÝŻŹÑßÇŒÆČŠŽ∂ð\'-]{2,64}"));
        etEmail.addValidator(new RegexpValidator(getString(R.string.registration_eerror_email), "^(([A-Za-z0-9]+_+)|([A-Za-z0-9]+\\-+)|([A-Za-z0-9]+\\.+)|([A-Za-z0-9]+\\++))*[A-Za-z0-9]+@((\\w+\\-+)|(\\w+\\.))*\\w{1,63}\\.[a-zA-Z]{2,6}$"));
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The eight-character minimum is shown only once the field gains focus; handleNext
                // enforces the same limit on its own.
                if(hasFocus)
                    etPassword.setMinCharacters(8);
            }
        });
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Submits on a non-null key event with code 66 or on the IME done action.
                        // Returning false leaves the editor's default handling in place.
                        if ((event != null && event.getKeyCode() == 66) || actionId == EditorInfo.IME_ACTION_DONE) {
                                Log.i(TAG, "Done pressed");
                                handleNext();

                        }
                    return false;
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_registration, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the forward and home items are consumed here; any other item returns the superclass
        // result.
        boolean retVal = true;
        switch (item.getItemId()) {
            case R.id.action_forward:
                Log.d(TAG, "onNext");
                handleNext();
                break;
            case android.R.id.home:
                // Leaves through the same path as the back key, so the cancel analytics event is
                // also recorded for the toolbar's up button.
                onBackPressed();
                overridePendingTransition(R.anim.anim_null, R.anim.slide_out_right);
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }

    final void handleNext(){
        // The password is checked by length only. For example, a 7-character entry sets passwordOk
        // to false and shows the error, while an 8-character entry passes.
        if(etPassword.length()<8){
                passwordOk= false;
                Log.d(TAG,"Wrong format");
                etPassword.setError(getString(R.string.registration_eerror_password));
        }
        else  passwordOk = true;

        // saveInfos must run first, because the credential fields below are read back from
        // AppPreferences, not from the text fields.
        if(fieldsValidation()) {
            saveInfos(etName.getText().toString(), etEmail.getText().toString(), etPassword.getText().toString());

            UserProfileRequest request = new UserProfileRequest();

            Profile userProfile = new Profile();
            userProfile.name = etName.getText().toString();
            request.profile = userProfile;

            Credential cred = new Credential();
            cred.identifier = pref.getCredentialIdentity();
            cred.type = "email";
            cred.secret = pref.getCredentialSecret();
            request.credential = cred;

            // The bar stays visible until one of the request failure callbacks hides it; the
            // success path leaves it shown.
            llProgressBar.setVisibility(View.VISIBLE);

            // This object, kept in the profile field, is the body that requestPOSTuserProfile
            // sends.
            profile = new PostUserMeRequest();
            profile.setName(etName.getText().toString());
            profile.setType("email");
            profile.setIdentifier(pref.getCredentialIdentity());
            profile.setSecret(pref.getCredentialSecret());
            profile.setLocale(Utils.getUserLanguage());
            requestPOSTuserProfile();
        }
        // Focus is cleared on every call, whether or not validation passed.
        etName.clearFocus();
        etEmail.clearFocus();
        etPassword.clearFocus();
    }

    private Boolean fieldsValidation() {
        // The && chain below stops at the first false, so an invalid name would hide the email
        // error. This extra call makes the email error appear in that case too.
        if (!etName.validate())       etEmail.validate();
        return   etName.validate()
                && etEmail.validate()
                && passwordOk;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_null, R.anim.slide_out_right);
        // Counts the filled fields, 0 to 3, and sends that as the cancel event value. For example,
        // a name and email with an empty password sends 2.
        long z = 0;
        if(etName.getText().length() >=1 ) ++z;
        if(etEmail.getText().length() >=1 ) ++z;
        if(etPassword.getText().length() >=1 ) ++z;
        AnalyticsManager.sendEvent(Registration.SCREEN_LABEL, "Account",
                "signup_cancel", z);
    }

    private void saveInfos(String name, String email, String password) {
        // Writes through a fresh AppPreferences instance; the credential type is always stored as
        // email.
        AppPreferences preferences = new AppPreferences(this);
        preferences.saveUserName(name);
        preferences.saveCredentialSecret(password);
        preferences.saveCredentialIdentity(email);
        preferences.saveCredentialType("email");
    }

    private void requestPOSTuserProfile(){
        new RestClient(this).setNoAuth().getApiService().createProfile(profile, new Callback<PostUserMeResponse>() {
            @Override
            public void success(PostUserMeResponse profileResponse, Response response) {
                // Authentication reuses the identifier and secret that handleNext saved to
                // preferences.
                final PostAuthRequest auth = new PostAuthRequest();
                auth.setIdentifier(pref.getCredentialIdentity());
                auth.setType("email");
                auth.setSecret(pref.getCredentialSecret());
                // The user record is saved and the newsletter request started before the auth call
                // is made.
                DatabaseHandler.saveUserInfos(PojoToDBConverter.getPojoUser(profileResponse));
                postNewsletter();
                requestPOSTuserAuth(auth);
            }

            @Override
            public void failure(RetrofitError error) {
                RestErrorEvent restErrorEvent = new RestErrorEvent(error);
                // The code from RestErrorEvent picks the message. The three negative codes and 409
                // each have their own string, and any other code gets a generic one.
                final int code = restErrorEvent.getError();
                llProgressBar.setVisibility(View.GONE);
                switch (code) {
                    case -3:
                        showError(R.string.registration_error_email_registered);
                        break;
                    case -2:
                        showError(R.string.registration_eerror_too_old);
                        break;
                    case -1:
                        showError(R.string.registration_error_memory);
                        break;
                    case 409:
                        showError(R.string.registration_error_email_conflict);
                        break;
                    default:
                        showError(R.string.registration_error_default);
                        break;
                }
            }
        });
    }

    final void postNewsletter() {
        newsletter = new NewsletterRequest();
        newsletter.setEmail(pref.getCredentialIdentity());
        newsletter.setName(pref.getUserName());
        newsletter.setLocale(Utils.getUserLanguage());
        // The newsletter request is executed only when the stored email is non-null and non-empty.
        if(newsletter!= null && newsletter.getEmail()!=null && !newsletter.getEmail().isEmpty())
            new PostNewsletter(this, newsletter).execute();
    }

    final void requestPOSTuserAuth(PostAuthRequest auth){
        new RestClient(this).setNoAuth().getApiService().postAuth(auth, new Callback<PostAuthResponse>() {
            @Override
            public void success(PostAuthResponse authResponse, Response response) {
                // The token is stored before the next screen opens; that screen starts without an
                // animation and with the profile registration type.
                pref.saveAuthToken(authResponse.getToken());
                Log.d(TAG, "Next : ProfilePicture");
                AnalyticsManager.sendEvent(Registration.SCREEN_LABEL, "Account",
                        "new_account");
                Polaroid.startActivityNoAnimation(mActivity, "POlAROID_TYPE_PROFILE_REGISTRATION");
            }

            @Override
            public void failure(RetrofitError error) {
                llProgressBar.setVisibility(View.GONE);
                RestErrorEvent restErrorEvent = new RestErrorEvent(error);
                // Unlike the profile failure, the message resource here comes straight from
                // RestErrorEvent.
                showError(restErrorEvent.getErrorRes());
            }
        });
    }

    /**
     * Shows the given string resource in a snackbar on mActivity, with a fixed text color and a
     * duration of 3500.
     */
    final void showError(int resId) {

        new SnackBar.Builder(mActivity)
                .withMessageId(resId)
                .withTextColorId(R.color.FlatUI_wet_asphalt)
                .withDuration((short) 3500)
                .show();
    }
}
