/*
 * Runs the email/password sign-in screen, with side paths to Facebook login and a forgot-password
 * dialog. onCreate binds the views, sets up the toolbar and field validators, and prefills the
 * email from saved preferences. The keyboard Done/Enter action and the action_done menu item run
 * the same checks and then doRequest, which fills credential and calls auth. A successful auth
 * saves the token and chains to doRequestGetUserInfos, which stores the profile name and
 * credential and restarts the task on DrawerActivity. Each failure hides the progress bar and
 * shows a snackbar through showError, except profile errors other than 404 or 5xx, which show
 * nothing.
 */
package ch.cyviren.cyviren.ui.onboarding;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.IntentCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.request.NewPasswordRequest;
import ch.cyviren.cyviren.rest.entities.request.PostAuthRequest;
import ch.cyviren.cyviren.rest.entities.response.GetMeProfileResponse;
import ch.cyviren.cyviren.rest.entities.response.PostAuthResponse;
import ch.cyviren.cyviren.ui.DrawerActivity;
import ch.cyviren.cyviren.utils.Utils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.github.mrengineer13.snackbar.SnackBar;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import io.fabric.sdk.android.Fabric;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SignIn extends AppCompatActivity {

    static final String TAG = SignIn.class.getSimpleName();
    /**
     * Used both as the analytics screen name and as the category of every analytics event sent
     * from this screen.
     */
    public static final String SCREEN_LABEL = "login";

    @Bind(R.id.ll_progress_bar)
    LinearLayout llProgressBar;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.et_email)
    MaterialEditText etEmail;
    @Bind(R.id.et_password)
    MaterialEditText etPassword;
    @Bind(R.id.bt_facebook)
    View btFacebook;

    /**
     * Set to this once in onCreate; showError builds its snackbar on it, so showError only works
     * after onCreate.
     */
    Activity mActivity;
    SnackBar mSnackBar;
    /**
     * One request object reused for every attempt; doRequest overwrites all three of its fields
     * before each auth call.
     */
    PostAuthRequest credential;
    AppPreferences pref;
    /**
     * Email as typed at submit time; it is saved as the credential identity only after the profile
     * request succeeds.
     */
    String email;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because the bound views are looked up in the inflated layout
        // and findRequiredView fails if they are not there yet.
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        AnalyticsManager.sendScreenView(SCREEN_LABEL);

        if (mActivity == null) {
            mActivity = this;
        }

        // The getSupportActionBar calls below rely on the toolbar having been installed here
        // first.
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mSnackBar = new SnackBar(this);
        pref = new AppPreferences(this);

        credential = new PostAuthRequest();

        etEmail.addValidator(new RegexpValidator(getString(R.string.sign_in_error_email_invalid), "^(([A-Za-z0-9]+_+)|([A-Za-z0-9]+\\-+)|([A-Za-z0-9]+\\.+)|([A-Za-z0-9]+\\++))*[A-Za-z0-9]+@((\\w+\\-+)|(\\w+\\.))*\\w{1,63}\\.[a-zA-Z]{2,6}$"));

        // The 8 here matches the length checks in the editor listener and in
        // onOptionsItemSelected, which are what keep doRequest from running.
        etPassword.setMinCharacters(8);

        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Accepts a hardware Enter key or the IME Done action; IME actions can arrive with
                // a null event, hence the null check before reading the key code.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    Log.i(TAG, "Done pressed");
                    // Both checks run, so an invalid email and a short password can show their
                    // errors at the same time.
                    if (etPassword.length() < 8) {
                        etPassword.setError(getString(R.string.sign_in_error_password));
                    }
                    if (etEmail.validate() && etPassword.length() >= 8) {
                        doRequest();
                    }
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs after this.
                return false;
            }
        });

        // Runs after pref is created, since it reads the saved credential.
        editTextListener();

        Utils.initButton(this, btFacebook, R.drawable.abc_item_background_holo_dark, R.string.facebook, R.drawable.ic_facebook, R.color.facebook);

    }

    @OnClick(R.id.bt_facebook)
    void onFacebookClick() {
        // Clears a static flag on FacebookInfo before launching it, so that screen reads the value
        // set here.
        FacebookInfo.isComingFromLogIn = false;
        intent = new Intent(getApplicationContext(),FacebookInfo.class);
        startActivityForResult(intent, 0);
    }

    private void editTextListener() {
        // Prefills only when the last saved credential was of type "email" and has a non-empty
        // identity, then moves focus to the password field; otherwise the email field stays empty.
        if (pref.getCredentialType().equals("email") && !pref.getCredentialIdentity().isEmpty()) {
            etEmail.setText(pref.getCredentialIdentity());
            etPassword.requestFocus();
        }
    }

    @OnClick(R.id.bt_forgot)
    void onForgotClick() {
        AnalyticsManager.sendEvent(SCREEN_LABEL, "Account", "password_forgotten");
        forgotPassword();
    }

    private void forgotPassword() {
        // The dialog text is formatted with the "email_string" extra of the intent that started
        // this screen, not with the email field, while the input box starts empty. Whatever is
        // typed goes unvalidated to sendNewPasswordRequest, and both dismissing and cancelling
        // hide the keyboard.
        new MaterialDialog.Builder(this)
                .title(getString(R.string.forgot_password_title))
                .content(String.format(getString(R.string.forgot_password_content), getIntent().getStringExtra("email_string")))
                .inputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .input("", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog inputDialog, CharSequence input) {
                        sendNewPasswordRequest(input.toString());
                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        Log.d(TAG, "dismiss dialog");
                        hideKeyboard();
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        Log.d(TAG, "cancel dialog");
                        hideKeyboard();
                    }
                })
                .positiveText(getString(R.string.forgot_password_positive_button))
                .negativeText(getString(R.string.forgot_password_negative_button))
                .show();
    }

    /**
     * Sends an unauthenticated reset request with the given text as identifier. Success shows a
     * toast, a 404 shows a not-found toast, and any other error shows the snackbar message that
     * RestErrorEvent chooses.
     */
    final void sendNewPasswordRequest(final String email) {

        NewPasswordRequest newPasswordRequest = new NewPasswordRequest();
        newPasswordRequest.setIdentifier(email);

        new RestClient(this)
                .setNoAuth()
                .getApiService()
                .sendNewPasswordRequest(newPasswordRequest, new Callback<String>() {
                    @Override
                    public void success(String entity, Response response) {
                        Log.d(TAG, "newPassword - success");

                        showToast(R.string.forgot_password_success);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d(TAG, "newPassword - failure");

                        final RestErrorEvent event = new RestErrorEvent(error);

                        if (event.getError() == 404) {
                            showToast(R.string.notification_not_found);
                        } else {
                            showError(event.getErrorRes());
                        }
                    }
                });
    }

    public void hideKeyboard() {
        Utils.hideHardKeyboard(this);
    }

    /**
     * Hides the soft keyboard before showing the short toast.
     */
    public void showToast(int textRes) {
        Utils.hideSoftKeyboard(this);

        Toast.makeText(this, textRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Callers validate the fields before calling this; the method itself does not. The progress
     * bar shown here is hidden only on a failure path, since success leaves the screen.
     */
    final void doRequest() {

        llProgressBar.setVisibility(View.VISIBLE);

        credential.setSecret(etPassword.getText().toString());
        credential.setIdentifier(etEmail.getText().toString());
        credential.setType("email");
        email = etEmail.getText().toString();
        auth();
    }

    /**
     * Posts the credential without auth. On success the token is saved before the profile request,
     * which is the one call in this screen built without setNoAuth.
     */
    private void auth() {
        new RestClient(this)
                .setNoAuth()
                .getApiService()
                .postAuth(credential, new Callback<PostAuthResponse>() {
                    @Override
                    public void success(PostAuthResponse entity, Response response) {
                        Log.d("TAG", "Auth OK, go to home");

                        //Save the token
                        pref.saveAuthToken(entity.getToken());

                        doRequestGetUserInfos();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        llProgressBar.setVisibility(View.GONE);

                        final RestErrorEvent event = new RestErrorEvent(error);

                        // Codes -3, -2 and -1 and 404 each get their own message; 401 and every
                        // other code share the 401 message.
                        switch (event.getError()) {
                            case -3:
                                showError(R.string.sign_in_error_timeout);
                                break;
                            case -2:
                                showError(R.string.sign_in_error_bad_internet);
                                break;
                            case -1:
                                showError(R.string.sign_in_error_internet);
                                break;
                            case 404:
                                showError(R.string.sign_in_error_404);
                                break;
                            case 401:
                                showError(R.string.sign_in_error_401);
                                break;
                            default:
                                showError(R.string.sign_in_error_401);
                        }
                    }
                });
    }

    /**
     * Builds a fresh 3500 ms snackbar on mActivity for each call, with the hint text color.
     */
    final void showError(int textRes) {
        new SnackBar.Builder(mActivity)
                .withMessageId(textRes)
                .withTextColorId(R.color.white_hint_color)
                .withDuration((short) 3500)
                .show();
    }

    /**
     * Only the name is taken from the profile response.
     */
    final void saveUserInfos(GetMeProfileResponse entity) {
        pref.saveUserName(entity.getName());
    }

    /**
     * On success it stores the name, the credential type "email" and the email captured in
     * doRequest. It then starts DrawerActivity through makeRestartActivityTask, which clears the
     * existing task, so this screen does not stay on the back stack. On failure the progress bar
     * is hidden, and only 404 and codes of 500 or more show a message.
     */
    public void doRequestGetUserInfos() {
        new RestClient(SignIn.this)
                .getApiService()
                .retreiveProfile(new Callback<GetMeProfileResponse>() {
                    @Override
                    public void success(GetMeProfileResponse entity, Response response) {
                        Log.d(TAG, "Save user Infos");
                        saveUserInfos(entity);
                        pref.saveCredentialType("email");
                        pref.saveCredentialIdentity(email);

                        intent = new Intent(getApplicationContext(), DrawerActivity.class);

                        Intent newTask = Intent.makeRestartActivityTask(intent.getComponent());
                        startActivity(newTask);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        final RestErrorEvent event = new RestErrorEvent(error);
                        llProgressBar.setVisibility(View.GONE);
                        if (event.getError() == 404) {
                            showError(R.string.sign_in_error_404);
                        } else if (event.getError() >= 500) {
                            showError(R.string.sign_in_error_500);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {

        // Counts how many fields are non-empty, from 0 to 2; for example an email typed with an
        // empty password gives 1, which is sent as the event value.
        long count = 0;
        if (etEmail.getText().length() >= 1) {
            count++;
        }
        if (etPassword.getText().length() >= 1) {
            count++;
        }

        AnalyticsManager.sendEvent(SCREEN_LABEL, "Account", "login_cancel", count);

        super.onBackPressed();
        // Called after super.onBackPressed so the fade-in and slide-out animation applies to this
        // screen's exit.
        overridePendingTransition(R.anim.fadein, R.anim.slide_out_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sign_in, menu);
        // Returning true makes the inflated menu, including action_done, visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean result;
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Calls super.onBackPressed directly, skipping this class's override, so leaving
                // with the toolbar arrow sends no login_cancel event.
                super.onBackPressed();
                overridePendingTransition(R.anim.fadein, R.anim.slide_out_right);
                result = true;
                break;
            case R.id.action_done:
                // Same checks as the keyboard Done handler in onCreate; the request runs only when
                // both pass.
                if (etPassword.length() < 8) {
                    etPassword.setError(getString(R.string.sign_in_error_password));
                }
                if (etEmail.validate() && etPassword.length() >= 8) {
                    doRequest();
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
