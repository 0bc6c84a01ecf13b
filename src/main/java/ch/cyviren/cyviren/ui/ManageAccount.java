/*
 * Screen for editing the user's profile. onCreate binds the views, adds regex validators, sets up
 * the toolbar, creates the presenter, asks it to load user info and registers a local broadcast
 * receiver for date-picker results under an action name unique to this instance. showUserInfo
 * stores the UserInfo that every edit handler then writes into, and edits set the shared unsaved
 * flag; the send menu item validates the fields and passes the object to presenter.updateUser,
 * while the close button asks for confirmation when unsaved. The other view methods show errors,
 * the uploading dialog and a new picture.
 */
package ch.cyviren.cyviren.ui;

import ch.cyviren.cyviren.utils.C;

import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.database.UserInfo;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.presenter.ManageAccountPresenter;
import ch.cyviren.cyviren.mvp.view.ManageAccountView;
import ch.cyviren.cyviren.rest.entities.Picture;
import ch.cyviren.cyviren.utils.DateUtil;
import ch.cyviren.cyviren.utils.PutPictures;
import ch.cyviren.cyviren.utils.StringUtil;
import ch.cyviren.cyviren.utils.Utils;
import ch.cyviren.cyviren.widget.DatePickerFragment;
import ch.cyviren.cyviren.widget.Dialogs;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import io.fabric.sdk.android.Fabric;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ManageAccount extends BaseActivity implements ManageAccountView {

    private static final String TAG = ManageAccount.class.getSimpleName();
    /**
     * Static, so the flag is shared by every instance of this screen; it is cleared only at the
     * end of showUserInfo.
     */
    static boolean unsaved = false;
    Toolbar toolbar;
    MaterialEditText etName;
    MaterialEditText etDescription;
    MaterialEditText etPersonalWebsite;
    MaterialEditText etNickname;
    MaterialEditText etBirthday;
    MaterialEditText etGender;
    ImageView ibCancelBirthday;
    ImageView ibCancelGender;
    ImageView ivAvatar;

    ManageAccountPresenter presenter;
    /**
     * Set by showUserInfo; the edit handlers write into it, so they need it to be non-null before
     * they run.
     */
    UserInfo user;
    String gender;
    String birthday;

    /* EVENT VARIABLES */
    private BroadcastReceiver mBirthdayReceiver;
    /**
     * Action name shared by the receiver and the date picker; it is built in
     * registerToDatePickerEvent.
     */
    String eventBirthdayUpatedName;
    /**
     * Set by showPictureUploading; hidePictureUploading dismisses it and needs that call to have
     * happened first.
     */
    MaterialDialog loadingSpinner;

    public static void startActivity(Context context) {
        Intent starter = new Intent(context, ManageAccount.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        AnalyticsManager.sendScreenView("profile_edit");
        setContentView(R.layout.activity_manage_account);
        // The view fields stay null until this bind, so it has to come before fieldValidator,
        // initLayout and the toolbar setup.
        ButterKnife.bind(this);

        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        fieldValidator();

    /* IMPLEMENT UP BUTTON */
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_close_grey600_24dp);
        // Window.setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(
                    getResources().getColor(R.color.grey_manage_account_status_bar_color));
        }
        setTitle(R.string.manageAccount);

        initLayout();

        // The presenter is created before loadUserInfo is called on it, and the receiver is
        // registered in onCreate so the event name exists before any tap on the birthday field.
        presenter = new ManageAccountPresenter(this, this);
        presenter.loadUserInfo();
        registerToDatePickerEvent();

    }

    /**
     * Name accepts 2 to 64 word characters, spaces, accented letters, apostrophes and hyphens.
     * Website accepts an optional http or https scheme, a host with no whitespace, slash, question
     * mark or hash, and an optional path starting with a slash. Nickname accepts 2 to 20 lowercase
     * letters, digits or underscores, so "Bob" fails on the capital.
     */
    private void fieldValidator() {
        etName.addValidator(new RegexpValidator(getResources()
                .getString(R.string.string_validator_name), "[\\w àáâäãåąčćęèéêëėįìíîïłńòóôöõøùúûüųūÿýżźñçčšž" +
                "ÀÁÂÄÃÅĄĆČĖĘÈÉÊËÌÍÎÏĮŁŃÒÓÔÖÕØÙÚÛÜŲŪŸÝŻŹÑßÇŒÆČŠŽ" +
                "∂ð'-]{2,64}"));

        etPersonalWebsite.addValidator(new RegexpValidator(getResources()
                .getString(R.string.string_validator_url), "^(https?:\\/\\/)?" +
                "([^\\s\\/?#]+)(\\/[^\\s]*)?$"));

        etNickname.addValidator(new RegexpValidator(getResources()
                .getString(R.string.string_validator_nickname), "^[a-z0-9_]{2,20}$"));
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed before the superclass teardown, so no birthday broadcast can
        // reach this instance after it is destroyed.
        unregisterToDatePickerEvent();
        super.onDestroy();
    }

    /**
     * Init the user interface: sets the left icon of each input field.
     */
    private void initLayout() {
        etName.setIconLeft(new IconicsDrawable(this)
                                   .icon(GoogleMaterial.Icon.gmd_account_circle)
                                   .sizeDp(48)
                                   .paddingDp(8));
        etDescription.setIconLeft(new IconicsDrawable(this)
                                          .icon(GoogleMaterial.Icon.gmd_subject)
                                          .sizeDp(48)
                                          .paddingDp(8));
        etPersonalWebsite.setIconLeft(new IconicsDrawable(this)
                                              .icon(GoogleMaterial.Icon.gmd_language)
                                              .sizeDp(48)
                                              .paddingDp(8));
        etNickname.setIconLeft(new IconicsDrawable(this)
                                       .icon(GoogleMaterial.Icon.gmd_assignment_ind)
                                       .sizeDp(48)
                                       .paddingDp(8));
        etBirthday.setIconLeft(new IconicsDrawable(this)
                                       .icon(GoogleMaterial.Icon.gmd_event)
                                       .sizeDp(48)
                                       .paddingDp(8));
        etGender.setIconLeft(new IconicsDrawable(this)
                                     .icon(FontAwesome.Icon.faw_transgender)
                                     .sizeDp(48)
                                     .paddingDp(8));
    }

    /**
     * Watch user name changed and pass it a UserInfo object.
     *
     * @param text The new text.
     */
    void onNameChanged(CharSequence text) {
        Log.d(TAG, "onNameChanged");
        // Any change, including those from showUserInfo filling the form, marks the form as
        // edited; showUserInfo resets this afterwards.
        unsaved = true;
        user.setName(text.toString());
    }


    /**
     * Watch user description changed and pass it a UserInfo object.
     *
     * @param text The new text.
     */
    void onDescriptionChanged(CharSequence text) {
        Log.d(TAG, "onDescriptionChanged");
        unsaved = true;
        user.setDescription(text.toString());
    }

    /**
     * Watch user website changed and pass it a UserInfo object.
     *
     * @param text The new text.
     */
    void onWebsiteUrlChanged(CharSequence text) {
        Log.d(TAG, "onWebsiteUrlChanged");
        unsaved = true;
        user.setWebsiteUrl(text.toString());

    }

    /**
     * When the website field loses focus, adjust its url; the field's text is always passed
     * to the UserInfo object.
     */
    void onFocusChangeWebsite(View v, boolean hasFocus) {
        // Normalizing runs only when focus is lost; the text is copied into user in both
        // directions.
        if(!hasFocus) {
            personalWebsiteAdjustement();
        }

        // If the adjustment rewrote the text, its setText already went through
        // onWebsiteUrlChanged; this copy makes sure user holds the final text either way.
        user.setWebsiteUrl(etPersonalWebsite.getText().toString());
    }

    /**
     * Watch user nickname changed and pass it a UserInfo object.
     *
     * @param text The new text.
     */
    void onNicknameChanged(CharSequence text) {
        Log.d(TAG, "onNicknameChanged");
        unsaved = true;
        // Clears the duplicate-nickname error set by showError as soon as the user edits the
        // field.
        etNickname.setError(null);
        user.setNickname(text.toString());
    }

    /**
     * If website input text field is not empty and valid, put "http://" in front of the
     * url if no "http://" or "https://" was typed.
     */
    void personalWebsiteAdjustement() {
        if (!etPersonalWebsite.getText().toString()
                .equals("") && etPersonalWebsite.validate()) {
            Pattern p = Pattern.compile("^(https?:\\/\\/)?" +
                                                "([^\\s\\/?#]+)(\\/[^\\s]*)?$");
            Matcher m = p.matcher(etPersonalWebsite.getText().toString());
            // The match check keeps the group reads safe; group 1 and group 3 are null when the
            // scheme or path is absent.
            if (m.matches()) {
                String reference = m.group(1);
                String domain = m.group(2);
                String webpage = m.group(3);

                if (reference == null) {
                    reference = "http://";
                }

                if (webpage == null) {
                    webpage = "";
                }

                // setText fires the text watcher, so leaving a filled, valid website field marks
                // the form unsaved even when the text comes out the same.
                etPersonalWebsite.setText(reference + domain + webpage);
            }
        }
    }

    /**
     * When user clic cancel birthday button, make it disappear and set a new user object with
     * no birthday.
     */
    void onCancelBirthdayClick() {
        ibCancelBirthday.setVisibility(View.GONE);
        // The birthday field has no text watcher, so clearing it does not touch user; the next
        // line clears the value there.
        etBirthday.setText(null);
        unsaved = true;
        user.setBirthday(null);
    }

    /**
     * When user clic cancel gender button, make it disappear and set a new user object with
     * no gender.
     */
    void onCancelGenderClick() {
        ibCancelGender.setVisibility(View.GONE);
        etGender.setText(null);
        unsaved = true;
        user.setGender(null);
    }

    /**
     * When user click on the image, bring him to the photobooth
     */
    void onPicture() {
        // Opens the picture screen with the profile type string as its mode.
        Polaroid.startActivityNoAnimation(this, "POlAROID_TYPE_PROFILE");
    }

    /**
     * When user click on gender input text field, popup a list of gender to choose from
     */
    void onGender() {
        // Item 0 is male and item 1 is female; any index other than 0 is treated as female.
        CharSequence[] items = {getString(R.string.et_montreux_gender_male), getString(R.string
                                                                                               .et_montreux_gender_female)};
        new MaterialDialog.Builder(this)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which,
                                            CharSequence text) {
                        switch (which) {
                            case 0:
                                // Male selected
                                etGender.setText(getString(R.string.et_montreux_gender_male));
                                // user stores the fixed English value, not the localized label;
                                // showUserInfo turns it back into display text with
                                // StringUtil.getGender.
                                gender = "male";
                                unsaved = true;
                                user.setGender(gender);
                                ibCancelGender.setVisibility(View.VISIBLE);
                                break;
                            default:
                                // Female selected
                                etGender.setText(getString(R.string.et_montreux_gender_female));
                                gender = "female";
                                unsaved = true;
                                user.setGender(gender);
                                ibCancelGender.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * When user clic the input birthday text field, show the birthday picker
     */
    void onBirthday() {
        DialogFragment newFragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        // The picker gets the action name that mBirthdayReceiver listens on.
        bundle.putString("event_name", eventBirthdayUpatedName);
        newFragment.setArguments(bundle);
        newFragment.show(getFragmentManager(), "");

    }

    private void registerToDatePickerEvent() {
        // The broadcast must carry a display string under "date" and a serialized Date under
        // "date_format"; both go to setBirthday.
        mBirthdayReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String birthdayDisplay = intent.getStringExtra("date");
                Date birthdayDate = (Date) intent.getSerializableExtra("date_format");
                setBirthday(birthdayDisplay, birthdayDate);
            }
        };
        // Adding the current time to the tag gives each registration its own action, so a
        // broadcast reaches only the instance whose picker used that name.
        eventBirthdayUpatedName = TAG + System.currentTimeMillis();
                LocalBroadcastManager.getInstance(this).registerReceiver(
                        mBirthdayReceiver, new IntentFilter(eventBirthdayUpatedName));
    }

    private void unregisterToDatePickerEvent() {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(
                        mBirthdayReceiver);
    }

    /**
     * The field shows the picker's display string, while user gets the DateUtil.formatDate text of
     * the same date, which is also kept in birthday.
     */
    final void setBirthday(String birthdayDisplay, Date birthdayDate) {
        unsaved = true;
        etBirthday.setText(birthdayDisplay);
        birthday = DateUtil.formatDate(birthdayDate);
        user.setBirthday(birthday);
        ibCancelBirthday.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send_note, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The close icon takes the same path as the back key, so unsaved edits ask for
                // confirmation.
                onBackPressed();
                returnValue = true;
                break;
            case R.id.menu_send_note:
                // Without edits nothing is sent; the success toast is shown and the screen closes.
                if (unsaved) {
                    boolean isReadyToPost = true;
                    // Runs before validation so a website still being edited is normalized first.
                    finishUpdates();
                    // Name is always checked, so an empty name fails the 2-character minimum;
                    // website and nickname are checked only when non-empty, which makes them
                    // optional. Each check runs even after one fails, so every invalid field is
                    // validated.
                    if (!etName.validate()) {
                        isReadyToPost = false;
                    }

                    if (!etPersonalWebsite.getText().toString()
                            .equals("") && !etPersonalWebsite.validate()) {
                        isReadyToPost = false;
                    }

                    if (!etNickname.getText().toString()
                            .equals("") && !etNickname.validate()) {
                        isReadyToPost = false;
                    }

                    // When validation fails the screen stays open and nothing is sent to the
                    // presenter.
                    if (isReadyToPost) {
                        Utils.hideSoftKeyboard(this);
                        presenter.updateUser(user);
                    }
                } else {
                    showUpdateSuccess();
                    finish();
                }
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
        }

        return returnValue;
    }

    private void finishUpdates() {
        // Focus loss has not happened yet while the field still has focus, so the adjustment done
        // in onFocusChangeWebsite is repeated here.
        if (etPersonalWebsite.hasFocus()) {
            personalWebsiteAdjustement();
            user.setWebsiteUrl(etPersonalWebsite.getText().toString());
        }
    }

    @Override
    public void onBackPressed() {
        onLeave();
    }

    private void onLeave() {
        // With no edits the screen closes at once without setting a result.
        if (unsaved) {
            AlertDialog.Builder builder = new AlertDialog
                    .Builder(this, R.style.AlertDialogCustom);
            builder.setTitle(R.string.tf_leave_title);
            builder.setMessage(R.string.tf_leave_message);
            // The keep-editing button has no listener, so it only closes the dialog.
            builder.setPositiveButton(getString(R.string.tf_leave_keep_editing).toUpperCase(), null);
            builder.setNegativeButton(getString(R.string.tf_leave_really_leave).toUpperCase(),
                                      new DialogInterface.OnClickListener() {
                                          @Override
                                          public void onClick(DialogInterface dialog, int which) {
                                              Intent intent = new Intent();
                                              // Discarding edits closes with result code 2 and an
                                              // empty intent.
                                              setResult(2, intent);
                                              finish();
                                          }
                                      });

            builder.show();
        } else {
            finish();
        }
    }

    @Override
    public void showError(RestErrorEvent event, int messageRes,
                          View.OnClickListener
                                  listener, int actionRes) {
        // messageRes carries a string resource id. The nickname-exists error is also shown on the
        // nickname field itself.
        if (messageRes == R.string.string_error_nickname_exists) {
            etNickname.setError(getResources()
                                        .getString(R.string.string_error_nickname_exists));
        }

        // The snackbar is anchored on the avatar view for every error.
        showSnackBar(event, ivAvatar, messageRes, listener, actionRes);
    }

    @Override
    public void showUserInfo(UserInfo user) {
        // Storing user first matters: the setText calls below fire the text watchers, which write
        // into this object and set unsaved.
        this.user = user;
        // Null values leave the matching field as it is rather than clearing it.
        if (user.getName() != null) {
            etName.setText(user.getName());
        }

        if (user.getDescription() != null) {
            etDescription.setText(user.getDescription());
        }
        if (user.getWebsiteUrl() != null) {
            etPersonalWebsite.setText(user.getWebsiteUrl());
        }
        if (user.getNickname() != null) {
            etNickname.setText(user.getNickname());
        }
        if (user.getGender() != null) {
            gender = user.getGender();
            etGender.setText(StringUtil.getGender(gender));
            ibCancelGender.setVisibility(View.VISIBLE);
        } else {
            ibCancelGender.setVisibility(View.GONE);
        }
        if (user.getBirthday() != null) {
            etBirthday.setText(DateUtil.parseJsonBirthdayToDisplay(user.getBirthday()));
            ibCancelBirthday.setVisibility(View.VISIBLE);
        } else {
            ibCancelBirthday.setVisibility(View.GONE);
        }

        Log.d(TAG, "onShowUserInfo : " + user.getPictureThumbnail());


        // All three picture sizes are handed to PutPictures together with the user's name.
        Picture picture = new Picture();
        picture.setFull(user.getPictureFull());
        picture.setNormal(user.getPictureNormal());
        picture.setThumbnail(user.getPictureThumbnail());
        new PutPictures(this).putFromPicture(picture, user.getName(), ivAvatar);

        // Cancels the unsaved flag set by the watchers while the form was filled in, so loading
        // alone does not count as an edit.
        unsaved = false;
    }

    @Override
    public void showUserPicture(String path) {
        Log.d(TAG, "onShowUserPicture : " + path);

        Picture picture = new Picture();
        // The local path gets the "file:" scheme, and only the thumbnail size is set.
        picture.setThumbnail("file:" + path);
        new PutPictures(this).putFromPicture(picture, user.getName(), ivAvatar);
    }

    @Override
    public void showPictureUploading() {
        loadingSpinner = Dialogs.profilePictureProgressDialog(this);
    }



    @Override
    public void hidePictureUploading() {
        loadingSpinner.dismiss();

    }

    @Override
    public void showUpdateSuccess() {
        // Shows the confirmation toast, then closes the screen.
        displayToast(R.string.string_edit);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode: " + requestCode + "/ resultCode: " + resultCode);

        // Only request C.RESULT_UPDATE_NOTES with result code 2 starts an upload, using the image
        // URI string from the "send_note_image_uri" extra; every other result is only logged.
        switch (requestCode) {
            case C.RESULT_UPDATE_NOTES:
                if (resultCode == 2) {
                    Log.d(TAG, "RESULT_ADD_NEW_NOTE");
                    presenter.uploadPicture(
                            data.getStringExtra("send_note_image_uri"));
                }
                break;
            default:
                break;
        }
    }
}
