/*
 * Shows the account settings screen. onCreate inflates the layout, binds views, sets up the
 * toolbar with a back arrow, colours the status bar on Lollipop and later, and starts the public
 * flag and switch from the "is_public" extra that startActivity sets. Click handlers attached by
 * the binder send analytics events and then open other screens, an email composer, web pages or
 * the store listing. The visibility switch changes the account's public state through the REST
 * API. Logout clears credentials after a confirmation dialog. Every path that changes isPublic
 * also changes scIsPublic, so the two stay equal.
 */
package ch.cyviren.cyviren.ui;

import ch.cyviren.cyviren.R;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.view.SettingsAccountView;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.ui.onboarding.Intro;
import ch.cyviren.cyviren.utils.AuthUtil;
import ch.cyviren.cyviren.utils.SettingsUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import io.fabric.sdk.android.Fabric;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SettingsAccount extends BaseActivity implements
        SettingsAccountView {

    private static final String TAG = SettingsAccount.class.getSimpleName();
    /**
     * Filled in by the view binder; package-private so the binder can assign it, and null again
     * after unbind.
     */
    Toolbar toolbar;
    SwitchCompat scIsPublic;
    /**
     * The visibility state this screen acts on. onIsPublicClick reads this flag, not the switch,
     * to choose the direction of a change.
     */
    boolean isPublic;
    /**
     * Set at the end of onCreate. onIsPublicClick does nothing while this is still null.
     */
    Context mContext;

    /**
     * Callers must pass the account's current visibility. The screen reads it only from this extra
     * and treats a missing extra as private.
     */
    public static void startActivity(Context context, boolean isPublic) {
        Intent intent = new Intent(context, SettingsAccount.class);
        intent.putExtra("is_public", isPublic);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        AnalyticsManager.sendScreenView("settings");
        setContentView(R.layout.activity_settings_account);
        // Binding must come after setContentView because the views are looked up in the inflated
        // layout, and the toolbar must be bound before setSupportActionBar uses it below.
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        // getSupportActionBar returns the toolbar only after this call, so the two lines after it
        // depend on this order.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_48dp);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(
                    R.color.settings_status_bar));
        }
        // Without the extra this is false, so the switch starts unchecked.
        isPublic = getIntent().getBooleanExtra("is_public", false);
        scIsPublic.setChecked(isPublic);
        setTitle(R.string.settings_title);
        mContext = this;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like the back button. Returning true marks the event as
            // handled so no other handler sees it.
            case android.R.id.home:
                SettingsAccount.super.onBackPressed();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    void onEditProfile() {
        AnalyticsManager.sendEvent("settings", "Account", "profile_settings_profile_edit");
        // Opens the profile editing screen; this screen stays below it on the back stack.
        ManageAccount.startActivity(SettingsAccount.this);
    }

    /**
     * Going private happens at once, while going public waits for the dialog's positive button. In
     * both cases the flag and switch change before the request is sent. If the request fails, the
     * flag and switch are set back and an error snackbar appears; otherwise a toast appears.
     */
    public void onIsPublicClick(View v) {
        Log.d(TAG, "onRlInfluencerClick");
        if (mContext != null) {
            // Example: if isPublic is true, a tap makes the account private at once with no
            // dialog. If it is false, the user must confirm first.
            if (isPublic) {
                isPublic = !isPublic;
                // toggle, rather than setChecked, relies on the switch already matching isPublic
                // before the tap.
                scIsPublic.toggle();
                new RestClient(mContext).getApiService().becomePrivate(new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        AnalyticsManager.sendEvent("settings", "Account", "profile_settings_influencer", "private");
                        displayToast(R.string.settings_now_private);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Restores the literal value this branch started from, so the switch goes
                        // back to public whatever its state is now.
                        isPublic = true;
                        scIsPublic.setChecked(isPublic);
                        RestErrorEvent event = new RestErrorEvent(error);
                        showSnackBar(event, scIsPublic, event.getErrorRes(), null, Snackbar.LENGTH_SHORT);
                    }
                });
            } else {
                // going public needs a confirmation first
                new MaterialDialog.Builder(mContext)
                        .title(R.string.settings_public_dlg_title)
                        .content(R.string.settings_public_dlg_content)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // Only the positive button reaches here; the negative button or
                                // dismissing the dialog leaves both the flag and the switch
                                // unchanged.
                                isPublic = !isPublic;
                                scIsPublic.toggle();
                                new RestClient(mContext).getApiService().becomePublic(new Callback<String>() {
                                    @Override
                                    public void success(String s, Response response) {
                                        AnalyticsManager.sendEvent("settings", "Account", "profile_settings_influencer", "public");
                                        displayToast(R.string.settings_now_public);
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        // Restores private, the state this branch started from.
                                        isPublic = false;
                                        scIsPublic.setChecked(isPublic);
                                        RestErrorEvent event = new RestErrorEvent(error);
                                        showSnackBar(event, scIsPublic, event.getErrorRes(), null, Snackbar.LENGTH_SHORT);
                                    }
                                });
                            }
                        })
                        .positiveText(R.string.settings_public_dlg_positive)
                        .negativeText(R.string.settings_public_dlg_negative)
                        .show();
            }
        }
    }

    void onNotifications() {
        AnalyticsManager.sendEvent("settings", "Account", "profile_settings_notifications");
        // Opens the notification settings screen, passing this activity as the context.
        NotificationSettings.startActivity(this);
    }

    void onLinkedAccounts() {
        AnalyticsManager.sendEvent("settings", "Account", "profile_settings_linked_accounts");
        LinkedAccounts.startActivity(this);
    }

    void onReportProblem() {
        // The mail body is built by SettingsUtil from this activity and also written to the debug
        // log.
        String helpMailBody = SettingsUtil.getHelpMailBody(SettingsAccount.this);
        Log.d(TAG, helpMailBody);
        AnalyticsManager.sendEvent("settings", "Account", "profile_settings_report_problem");
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        String[] recipients = {"support@company.example"};
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.settings_report_subject));
        intent.putExtra(Intent.EXTRA_TEXT, helpMailBody);
        // If no app can handle the mailto intent, nothing happens and the user gets no message.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    void onPrivacy() {
        // Opens the privacy page in whatever app handles ACTION_VIEW for web links.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://company.example/privacy")));
    }

    void onTos() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://company.example/tos")));
    }

    void onRate() {
        AnalyticsManager.sendEvent("settings", "Account", "settings_store", "playstore");
        // Tries the store app first through the market scheme.
        Uri uri = Uri.parse("market://details?id=ch.cyviren.cyviren");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=ch.cyviren.cyviren")));
        }
    }

    void onLogout() {
        new AlertDialog.Builder(this, R.style.AppAlertDialog)
                .setTitle(R.string.logout_dlg_title)
                .setPositiveButton(getString(R.string.logout_dlg_positive).toUpperCase(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AnalyticsManager.sendEvent("settings", "Account", "profile_settings_logout");
                                // Closes this screen, clears the saved credentials and then opens
                                // the intro screen. mContext still refers to this finishing
                                // activity, so it can still start Intro.
                                SettingsAccount.this.finish();
                                AuthUtil.clearCredentials(mContext);
                                Intro.startActivity(mContext);
                            }
                        })
                .setNegativeButton(getString(R.string.logout_dlg_negative)
                        .toUpperCase(), new DialogInterface.OnClickListener() {
                    // The negative and cancel listeners are empty, so either one only closes the
                    // dialog and the user stays logged in.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        }).show();
    }
}
