/*
 * Lets a user change their password, or ask for a new one, from a form with a current and a new
 * password field. onCreate inflates and binds the views, sets up the toolbar and the 8-character
 * minimum, and creates the presenter, which onStart and onStop then forward to. The send menu
 * action checks both fields locally and calls presenter.changePassword only when every check
 * passes. The forgot link asks for confirmation in a dialog before requesting a new password. The
 * presenter reports back through the ChangePasswordView methods at the end, which toggle the
 * progress view, show errors and show toasts.
 */
package ch.cyviren.cyviren.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.presenter.ChangePasswordPresenter;
import ch.cyviren.cyviren.mvp.view.ChangePasswordView;
import ch.cyviren.cyviren.utils.Utils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.fabric.sdk.android.Fabric;

public class ChangePassword extends BaseActivity implements ChangePasswordView{

    private static final String TAG = ChangePassword.class.getSimpleName();

    Toolbar mToolbar;

    View mProgress;

    AppCompatCheckBox ckbShow;

    MaterialEditText etCurrentPassword;

    MaterialEditText etNewPassword;

    ChangePasswordPresenter presenter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_change_password);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout; every view field is null before this line.
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        // The toolbar is installed first so that getSupportActionBar below returns the bar backed
        // by it.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.cp_title);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_left_white);
        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.pastel_teal));
        }
        // The 8-character minimum given to the fields matches the length checks in
        // onOptionsItemSelected.
        etNewPassword.setMinCharacters(8);
        etCurrentPassword.setMinCharacters(8);
        // The presenter is created at the end of onCreate so it exists before onStart forwards to
        // it.
        presenter = new ChangePasswordPresenter(this, this);
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "OnStart");
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
        presenter.onStop();
    }

    void onCheck() {
        if (ckbShow.isChecked()) {
            showPassword();
        } else {
            hidePassword();
        }
    }

    void onNewPswdChanged() {
    }

    void onCurrentPaswdChanged() {
    }

    /**
     * Flips the checkbox and applies the matching input type; setChecked also fires the change
     * listener, so onCheck runs and applies the same type again.
     */
    void onShowClick() {
        if (ckbShow.isChecked()) {
            ckbShow.setChecked(false);
            hidePassword();
        } else {
            ckbShow.setChecked(true);
            showPassword();
        }
    }

    void onForgotClick() {
        forgotPassword();
    }


    /**
     * The dialog text and the request both use the intent extra "email_string"; only the positive
     * button has a callback.
     */
    private void forgotPassword() {
        new MaterialDialog.Builder(this)
                .title(getString(R.string.cp_forgot_dlg_title))
                .content(String.format(getString(R.string.cp_forgot_dlg_content), getIntent().getStringExtra("email_string")))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        presenter.sendNewPasswordRequest(getIntent().getStringExtra("email_string"));
                    }

                })
                .positiveText(getString(R.string.setup_dlg_use_mail_positive))
                .negativeText(getString(R.string.setup_dlg_use_mail_negative))
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_change_password, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
            // Each check sets its error on its own, so several errors can show at once. If both
            // fields hold "abc", the new-password field first gets the length error, which is then
            // replaced by the same-passwords error.
            case R.id.action_mail:
                if (etNewPassword.length() < 8) {
                    etNewPassword.setError(getString(R.string.cp_error_passwd));
                }
                if (etCurrentPassword.length() < 8) {
                    etCurrentPassword.setError(getString(R.string.cp_error_passwd));
                }
                if (etNewPassword.getText().toString().equals(etCurrentPassword.getText().toString())) {
                    etNewPassword.setError(getString(R.string.cp_error_same_pswds));
                }
                // The checks are repeated here, so a request is sent only when both fields have at
                // least 8 characters and differ. The email comes from the intent extra "email".
                if (etNewPassword.length() >= 8 && etCurrentPassword.length() >= 8) {
                    if (!etNewPassword.getText().toString().equals(etCurrentPassword.getText().toString())) {
                        presenter.changePassword(getIntent().getStringExtra("email"), etCurrentPassword.getText().toString(), etNewPassword.getText().toString());
                    }
                }
                break;
            default:
                // Items not handled here go to the base class, which decides whether they are
                // consumed.
                return super.onOptionsItemSelected(item);
        }
        // Both handled items report the event as consumed.
        return true;
    }

    /**
     * Only the new-password field changes; the password variation masks its characters.
     */
    private void hidePassword() {
        etNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    }

    private void showPassword() {
        // The visible-password variation shows the text, and the no-suggestions flag keeps the
        // keyboard from offering completions.
        etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }


    @Override
    public void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {
        // The snackbar is anchored on the toolbar, with the message, action label and click
        // listener all supplied by the presenter.
        showSnackBar(event, mToolbar, messageRes, listener, actionRes);
    }

    @Override
    public void showToast(int message) {
        // The soft keyboard is hidden before the toast is shown.
        Utils.hideSoftKeyboard(this);
        displayToast(message);
    }

    @Override
    public void showLabelError(int currentPasswordError) {
        // The presenter passes a string resource id, which is shown as an error on the
        // current-password field.
        etCurrentPassword.setError(getResources().getText(currentPasswordError));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mProgress.setVisibility(View.GONE);
    }
}
