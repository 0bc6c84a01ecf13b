/*
 * Takes an email address, checks it against a pattern and posts it to the REST service as a new
 * indexed "email" identity. The toolbar's next item and the keyboard's Enter or done action both
 * lead to handleNext, which validates, shows the progress overlay and starts the request. On
 * success the callback finishes the screen with "update_view" true. On failure it hides the
 * progress and shows a snackbar, so the user can retry. Going back sets the same result code with
 * "update_view" false.
 */
package ch.cyviren.cyviren.ui;

import ch.cyviren.cyviren.utils.C;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.PostIdentities;
import ch.cyviren.cyviren.utils.Utils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.github.mrengineer13.snackbar.SnackBar;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import io.fabric.sdk.android.Fabric;

import java.net.HttpURLConnection;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MatchEmail extends BaseActivity {
    String TAG = MatchEmail.class.getSimpleName();
    LinearLayout llProgressBar;
    MaterialEditText etEmail;
    Toolbar toolbar;

    AppPreferences pref;

    /**
     * Starts the screen with no extras, so showFeedback reads its flag as false.
     */
    public static void startActivity(Context ctx) {
        Intent intent = new Intent(ctx, MatchEmail.class);
        ctx.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_by_email);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. It must also come before setSupportActionBar, which needs the bound toolbar.
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.enter_mail);
        // The pattern needs letters and digits, optionally in runs joined by underscore, hyphen,
        // dot or plus, then an at sign. After that come optional domain labels, a last label of 1
        // to 63 word characters, and a final part of 2 to 6 letters. If the text does not match,
        // validate() shows mail_invalid.
        etEmail.addValidator(new RegexpValidator(getString(R.string.mail_invalid),
                "^(([A-Za-z0-9]+_+)|([A-Za-z0-9]+\\-+)|([A-Za-z0-9]+\\.+)|([A-Za-z0-9]+\\++))*[A-Za-z0-9]+@((\\w+\\-+)|(\\w+\\.))*\\w{1,63}\\.[a-zA-Z]{2,6}$"));

        Utils.showKeyboard(this, etEmail);

        pref = new AppPreferences(this);

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_card, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_next:
                handleNext();
                break;

            case android.R.id.home:
                this.onBackPressed();
                break;


            default:
                return super.onOptionsItemSelected(item);
        }


        return true;
    }

    /**
     * By Java precedence the test reads (non-null event and Enter) or IME done, so a done action
     * with a null event still submits. Returning false leaves the action unconsumed, so the
     * editor's default handling still runs.
     */
    public boolean onMailEditorAction(TextView v, int id, KeyEvent event) {
        // Enter key or the keyboard's done action submits the mail
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || id == EditorInfo.IME_ACTION_DONE) {
            handleNext();
        }

        return false;
    }

    /**
     * Nothing is sent while validation fails. The overlay is shown before the request and is
     * hidden again only by showError.
     */
    private void handleNext() {
        if (fieldsValidation()) {
            llProgressBar.setVisibility(View.VISIBLE);
            saveNewIdentity();
        }
    }


    private Boolean fieldsValidation() {
        return etEmail.validate();
    }


    @Override
    public void onBackPressed() {
        updatePreviousView(false);
        super.onBackPressed();
    }

    /**
     * Only sets the result; it has to run before finish() or super.onBackPressed() for the calling
     * screen to receive it.
     */
    final void updatePreviousView(Boolean updateView) {
        Intent intent = new Intent();
        intent.putExtra("update_view", updateView);
        setResult(C.RESULT_UPDATE_LINKED_ACCOUNT, intent);
    }

    private void saveNewIdentity() {
        Utils.hideSoftKeyboard(this);

        PostIdentities newIdentity = new PostIdentities();

        newIdentity.setIdentifier(etEmail.getText().toString());
        newIdentity.setType("email");
        newIdentity.setIndexed(true);

        RestClient restClient = new RestClient(this);
        restClient.getApiService().postIdentities(newIdentity, new Callback<PostIdentities>() {
            @Override
            public void success(PostIdentities entity, Response response) {
                Log.d(TAG, "Create new Identity - success");

                // The result is set before finish(), so the calling screen receives update_view
                // true.
                updatePreviousView(true);
                showFeedback();
                finish();

            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "Create new Identity - failure");

                RestErrorEvent event = new RestErrorEvent(error);
                // HTTP 409 Conflict is reported as identity_already_exist. Every other failure
                // shows the text that RestErrorEvent derives from the error.
                if (event.getError() != HttpURLConnection.HTTP_CONFLICT) {
                    showError(event.getErrorString(getApplicationContext()));
                } else {
                    showError(getString(R.string.identity_already_exist));
                }
            }
        });
    }

    public void showError(String message) {
        // Hiding the overlay comes first, so the form is usable again while the message shows for
        // 3500 ms.
        llProgressBar.setVisibility(View.GONE);
        new SnackBar.Builder(this).withMessage(message).withDuration((short) 3500).show();
    }

    final void showFeedback() {
        // The extra defaults to false when absent, and the same card_added toast is shown either
        // way.
        boolean comesFromProfile = getIntent().getBooleanExtra("CONNECT_USER_PROFILE_ACCOUNT", false);
        if (comesFromProfile) {
            Toast.makeText(this, R.string.card_added, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.card_added, Toast.LENGTH_SHORT).show();

        }

    }

}
