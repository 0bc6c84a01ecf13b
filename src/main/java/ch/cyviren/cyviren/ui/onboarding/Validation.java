/*
 * Shows the confirmation step after signup and acts as the ValidationView for a
 * ValidationPresenter created in onCreate. onCreate reads the picture path from the launching
 * intent. Every onStart fills the title with the user's first name, shows the avatar and, unless
 * "skip_profile_picture" is true, asks the presenter to upload the picture. The next button stays
 * hidden until the upload finishes, an error is shown, or the picture is skipped, and it then
 * opens FriendSuggestions. The back key does nothing here.
 */
package ch.cyviren.cyviren.ui.onboarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.presenter.ValidationPresenter;
import ch.cyviren.cyviren.mvp.view.ValidationView;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.ui.BaseActivity;
import ch.cyviren.cyviren.utils.CircleTransform;
import ch.cyviren.cyviren.utils.ColorGenerator;
import ch.cyviren.cyviren.utils.TextDrawable;
import ch.cyviren.cyviren.utils.Utils;
import ch.cyviren.cyviren.widget.Dialogs;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.io.File;

public class Validation
        extends BaseActivity
        implements ValidationView {

    public static String TAG = Validation.class.getSimpleName();

    @Bind(R.id.bt_next)
    AppCompatButton btNext;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.coordinator)
    CoordinatorLayout coordinator;

    Activity mActivity;
    AppPreferences pref;
    ValidationPresenter presenter;
    String picturePath;
    /**
     * Set by showPictureUploading and cancelled by hidePictureUploading, so the hide call needs a
     * prior show.
     */
    MaterialDialog loadingSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_validation);

        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        AnalyticsManager.sendScreenView("signup_validation");

        Utils.setButtonTint(btNext, ContextCompat.getColor(this, R.color.cyviren_1));

        if (mActivity == null) {
            mActivity = this;
        }

        presenter = new ValidationPresenter(this, this);
        // Creates pref and reads the picture path, both of which getInfos and onStart need later.
        initLayout();
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        // Runs on every onStart, so the upload is requested again each time the screen comes back
        // into view.
        getInfos();

        // Same extra as in showUserPicture, so the upload request and the avatar branch there
        // follow one flag.
        if (!getIntent().getBooleanExtra("skip_profile_picture", false)) {
            presenter.uploadPicture(picturePath);
        }
    }

    @OnClick(R.id.bt_next)
    void onNextClick() {
        Log.d(TAG, "onNext");
        FriendSuggestions.startActivity(this);
    }

    private void initLayout() {
        pref = new AppPreferences(this);
        picturePath = getIntent().getStringExtra("send_note_image_uri");
    }

    /**
     * Left empty, so the back key has no effect on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    // Methods
    private void getInfos() {
        // split with limit 2 gives at most two parts, and the first is the first word; for example
        // "ab cd ef" gives "ab" in the title.
        String[] name = pref.getUserName().toString().split(" ", 2);
        tvTitle.setText(String.format(getResources().getString(R.string.validation_title), name[0]));
        showUserPicture(picturePath);
    }

    // Views Methods
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {
        Log.d(TAG, "showError");
        showSnackBar(event, coordinator, messageRes, listener, actionRes);
        showNextButton();
    }

    /**
     * register, gotoHome, signin, cancel and showRegister do nothing on this screen.
     */
    @Override
    public void register() {
    }

    @Override
    public void gotoHome() {
    }

    @Override
    public void showUserPicture(String uploadPicturePath) {
        Log.d(TAG, "showUserPicture");

        // The placeholder is a round drawable with the first character of the saved name, colored
        // by ColorGenerator from the full name.
        TextDrawable.IBuilder builder = TextDrawable.builder().round();
        ColorGenerator generator = ColorGenerator.MATERIAL;
        TextDrawable dummy = builder.build(String.valueOf(pref.getUserName().charAt(0)), generator.getColor(pref.getUserName()));

        // When the picture is not skipped, Picasso loads the local file and falls back to the
        // placeholder on error, and the next button waits for showUploadFinish or showError. When
        // it is skipped, the placeholder is shown and the button appears at once.
        if (!getIntent().getBooleanExtra("skip_profile_picture", false)) {
            Log.d(TAG, "picasso");
            Picasso.with(this).load(new File(uploadPicturePath))
                    .error(dummy)
                    .transform(new CircleTransform())
                    .into(ivAvatar);
        } else {
            Log.d(TAG, "showbutton");
            ivAvatar.setImageDrawable(dummy);
            showNextButton();
        }
    }

    @Override
    public void showUploadFinish() {
        Log.d(TAG, "showUploadFinish");
        showNextButton();
    }

    @Override
    public void showPictureUploading() {
        loadingSpinner = Dialogs.profilePictureProgressDialog(this);
    }

    @Override
    public void hidePictureUploading() {
        Log.d(TAG, "hidePictureUploading");
        // Cancels the dialog created in showPictureUploading.
        loadingSpinner.cancel();
    }

    @Override
    public void signin() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public void showRegister() {
    }

    // Methods

    public void showNextButton() {
        // Called from showError, showUploadFinish and the skipped-picture branch of
        // showUserPicture.
        btNext.setVisibility(View.VISIBLE);
        btNext.setAllCaps(true);
    }
}
