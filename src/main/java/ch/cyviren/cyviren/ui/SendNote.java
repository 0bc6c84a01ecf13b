/*
 * Lets the user write a note, optionally with a picture passed in by URI, and post it to a place,
 * optionally sharing the picture to Facebook first. onCreate binds the views, loads the sender's
 * profile (local database first, REST otherwise), reads the place and image extras, and adds
 * keyboard-hiding touch listeners. A place comes either from the launching intent or from
 * SearchActivity's result. Sending is refused until placeId is set. When the Facebook toggle is
 * on, login has succeeded and a picture exists, the share runs first and the note is posted after
 * any share outcome. Otherwise the note is posted directly. A successful post returns result code
 * 2 with the new event and the image URI.
 */
package ch.cyviren.cyviren.ui;

import ch.cyviren.cyviren.utils.C;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.database.UserInfo;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.mvp.view.SendNoteView;
import ch.cyviren.cyviren.rest.ApiService;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Event;
import ch.cyviren.cyviren.rest.entities.request.EventPostRequest;
import ch.cyviren.cyviren.rest.entities.response.GetMeProfileResponse;
import ch.cyviren.cyviren.utils.ImageUtils;
import ch.cyviren.cyviren.utils.PojoToDBConverter;
import ch.cyviren.cyviren.utils.PutPictures;
import ch.cyviren.cyviren.utils.SquareImageView;
import ch.cyviren.cyviren.utils.Utils;
import ch.cyviren.cyviren.view.ScrollViewResize;
import ch.cyviren.cyviren.view.edittext.AngledEditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Activity to compose a note with a picture and post it to a place.
 */
public class SendNote extends BaseActivity implements SendNoteView {

    static final String TAG = SendNote.class.getSimpleName();

    /**
     * Created in initFacebookSend. onActivityResult forwards every result to it, which is how the
     * login result reaches the callback registered in onFacebookSendClick.
     */
    CallbackManager callbackManager;

    /**
     * These view fields are filled by SendNote$$ViewBinder in onCreate and nulled by its unbind.
     */
    SquareImageView ivPicture;
    ImageView ivSend;
    View ibSend;
    ImageView ivAvatar;
    TextView tvSender;
    LinearLayout llProgressBar;
    AngledEditText etNote;
    TextView tvPlacePicker;
    CoordinatorLayout coordinatorLayout;
    ScrollViewResize scroll;

    View containerFb;
    ImageView ivFacebookLogo;
    TextView etFacebook;
    CheckBox cbSendFacebook;

    /**
     * Taken from the "send_note_image_uri" extra. When it is null, no picture is shown, the
     * Facebook share is skipped, and back can leave without confirmation.
     */
    String imageUri;

    /**
     * Stays null until a place arrives via the intent or the picker. onSendClick refuses to post
     * while it is null.
     */
    private String placeId;
    private String placeName;

    /**
     * facebookChecked means the user wants to share. facebookInitialized means Facebook login
     * succeeded in this activity. The share needs both.
     */
    boolean facebookChecked;
    boolean facebookInitialized;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        AnalyticsManager.sendScreenView("send_polaroid_edition");
        // The layout must be set before ButterKnife.bind, or the required views cannot be found.
        setContentView(R.layout.activity_send_note);
        ButterKnife.bind(this);
        // Enable Crashlytics
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        loadProfile();
        // getExtras needs the bound tvPlacePicker and ivSend. It also sets imageUri, which the
        // showPicture check below depends on.
        getExtras();
        initEditText();
        Utils.hideSoftKeyboard(this);
        // Starts at the root so that every non-edit view in the tree gets the keyboard-hiding
        // touch listener.
        setupUI(coordinatorLayout);

        // When the scroll view changes size, for example when the keyboard opens, it jumps to the
        // bottom. post defers the scroll until after the new layout pass, so the new height is
        // used.
        scroll.setOnSizeChangeListener(new ScrollViewResize.OnSizeChangeListener() {
            @Override
            public void onSizeChange() {
                Log.d(TAG, "onSizeChange");
                scroll.post(new Runnable() {
                    @Override
                    public void run() {
                        scroll.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });
        if (imageUri != null) {
            showPicture();
        }
        // Creates the callback manager and draws the Facebook row unchecked.
        initFacebookSend();
    }

    private void initFacebookSend() {
        facebookChecked = false;
        setFacebookStyleUncheck();
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Toggles the Facebook share. Turning it off is immediate. Turning it on before any successful
     * login initializes the SDK and starts a publish-permission login. The checkbox then turns on
     * only in onSuccess. After a successful login, later taps simply switch it back on.
     */
    void onFacebookSendClick() {
        if (facebookChecked) {
            facebookChecked = false;
            setFacebookStyleUncheck();
            cbSendFacebook.setChecked(false);
        } else {
            if (!facebookInitialized){
                FacebookSdk.sdkInitialize(getApplicationContext());
                // Login runs in another activity. Its outcome comes back through onActivityResult,
                // then callbackManager, then this callback.
                LoginManager.getInstance().registerCallback(callbackManager,
                        new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                Log.d(TAG, "Facebook onSuccess");
                                facebookChecked = true;
                                AnalyticsManager.sendEvent("send_polaroid_edition", "Memories", "polaroid_edition_share_facebook");
                                setFacebookStyleCheck();
                                cbSendFacebook.setChecked(true);
                                facebookInitialized = true;
                            }

                            // Cancelling or failing the login resets both flags, so the next tap
                            // tries to log in again.
                            @Override
                            public void onCancel() {
                                Log.d(TAG, "Facebook onCancel");
                                facebookInitialized = false;
                                facebookChecked = false;
                                setFacebookStyleUncheck();
                                cbSendFacebook.setChecked(false);
                            }

                            @Override
                            public void onError(FacebookException exception) {
                                Log.d(TAG, "Facebook onError");
                                facebookInitialized = false;
                                facebookChecked = false;
                                setFacebookStyleUncheck();
                                cbSendFacebook.setChecked(false);
                            }
                        });
                LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList("publish_actions"));
            } else {
                facebookChecked = true;
                setFacebookStyleCheck();
                cbSendFacebook.setChecked(true);
            }
        }
    }

    /**
     * Unchecked look: placeholder colour for the label and a 24dp Facebook icon.
     * setFacebookStyleCheck differs only in using light_grey.
     */
    final void setFacebookStyleUncheck(){
        etFacebook.setTextColor(ContextCompat.getColor(this, R.color.placeholder));
        ivFacebookLogo.setImageDrawable(new IconicsDrawable(this).icon(FontAwesome.Icon.faw_facebook).color(ContextCompat.getColor(this, R.color.placeholder)).sizeDp(24));
    }

    final void setFacebookStyleCheck(){
        etFacebook.setTextColor(ContextCompat.getColor(this, R.color.light_grey));
        ivFacebookLogo.setImageDrawable(new IconicsDrawable(this).icon(FontAwesome.Icon.faw_facebook).color(ContextCompat.getColor(this, R.color.light_grey)).sizeDp(24));
    }

    private void initEditText() {
        // The cursor is shown once the note field is tapped. The id check always matches here,
        // because this listener is only set on etNote.
        etNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == etNote.getId()) {
                    etNote.setCursorVisible(true);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
    }

    /**
     * Reads the intent extra, not the field. A place given by the launching intent therefore
     * cannot be changed, while a place chosen in the picker can be picked again.
     */
    void onPlacePickerClick() {
        String placeId = getIntent().getStringExtra("place_id");
        if (placeId == null) {
            AnalyticsManager.sendEvent("send_polaroid_edition", "Memories", "polaroid_edition_select_place");
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("search_mode_place_picker", true);
            // The picker answers in onActivityResult with request code C.RESULT_UPDATE_VIEW.
            // Result code 4 carries the chosen place.
            startActivityForResult(intent, C.RESULT_UPDATE_VIEW);
        }
    }

    /**
     * Without a place, pulses the send icon and shows an explanatory dialog. With a place,
     * disables the send button and starts the Facebook-then-note chain or the direct post.
     */
    void onSendClick() {
        if (placeId == null) {
            AnalyticsManager.sendEvent("send_polaroid_edition", "Memories", "polaroid_edition_missing_place");
            YoYo.with(Techniques.Pulse)
                    .duration(700)
                    .playOn(findViewById(R.id.iv_send));
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
            builder.setTitle(R.string.please_select_a_location);
            builder.setMessage(R.string.please_select_a_location_description_missing_place);
            builder.setPositiveButton(R.string.button_ok, null);
            builder.show();
        } else {
            // The button is not re-enabled in this class. After a failure, retry goes through the
            // snackbar action instead.
            ibSend.setClickable(false);
            YoYo.with(Techniques.Pulse)
                    .duration(700)
                    .playOn(findViewById(R.id.iv_send));
            if (facebookChecked && facebookInitialized && imageUri != null) {
                postFacebook();
            } else {
                postNewNote();
            }
        }
    }

    /**
     * Shares a square copy of the picture, resized to 720, with the note text as caption. A
     * non-cancelable progress dialog blocks the screen until Facebook answers. Success, cancel and
     * error all dismiss the dialog and post the note, so a failed share never stops the note.
     */
    private void postFacebook() {
        String userText = etNote.getText().toString();
        SharePhoto.Builder sharePhotoBuilder = new SharePhoto.Builder()
                .setImageUrl(Uri.fromFile(ImageUtils.resizeImageSquare(this.getContext(), 720, imageUri)));

        // An empty note adds no caption rather than an empty one.
        if (!userText.isEmpty()) sharePhotoBuilder.setCaption(userText);

        SharePhoto facebookPicture = sharePhotoBuilder.build();

        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(facebookPicture)
                .build();

        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content(R.string.action_sharing_photo_facebook)
                .progress(true, 0)
                .show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ShareApi.share(content, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d(TAG, "GraphFacebook onSuccess");
                dialog.dismiss();
                postNewNote();
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "GraphFacebook onCancel");
                dialog.dismiss();
                postNewNote();
            }

            @Override
            public void onError(FacebookException error) {
                Log.d(TAG, "GraphFacebook onError");
                dialog.dismiss();
                postNewNote();
            }
        });
    }

    /**
     * Reads the place and image extras. A known place tints the send icon green and shows its
     * name. No place leaves the icon untinted.
     */
    private void getExtras() {
        placeId = getIntent().getStringExtra("place_id");
        placeName = getIntent().getStringExtra("place_name");

        if (placeId != null) {
            highlightSend();
            tvPlacePicker.setText(placeName);
        }
        else
            normalSend();
        imageUri = getIntent().getStringExtra("send_note_image_uri");
    }

    /**
     * Uses the locally stored user when present. Otherwise it fetches the profile over REST. A
     * REST failure is only logged, so the avatar and sender name stay unset.
     */
    @Override
    public void loadProfile() {
        UserInfo userInfo = DatabaseHandler.getUserInfos();
        UserModel currentUser = PojoToDBConverter.getPojoUser(userInfo);
        if(userInfo != null) {
            PutPictures putPicture = new PutPictures(SendNote.this);
            putPicture.putFromPicture(currentUser.getImage(), currentUser.getName(), ivAvatar);
            tvSender.setText(currentUser.getName());
        }
        else {
            RestClient client = new RestClient(SendNote.this);
            ApiService apiService = client.getApiService();
            Callback<GetMeProfileResponse> cb = new Callback<GetMeProfileResponse>() {
                @Override
                public void success(GetMeProfileResponse model, Response response) {
                    Log.d(TAG, "GetProfile 200 OK");
                    showProfile(model);
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "loadProfile - failure");
                }
            };
            apiService.retreiveProfile(cb);
        }
    }

    @Override
    public void showProfile(GetMeProfileResponse model) {
        PutPictures putPicture = new PutPictures(SendNote.this);
        putPicture.putFromPicture(model.getPicture(), model.getName(), ivAvatar);
        tvSender.setText(model.getName());
    }

    /**
     * Decodes a bitmap sampled toward ivPicture's current width and height, then centre-crops it
     * to fill the square view.
     */
    public void showPicture() {
        ivPicture.setVisibility(View.VISIBLE);
        Bitmap image = new ImageUtils().decodeSampledBitmapFromUri(imageUri, ivPicture.getWidth(), ivPicture.getHeight());
        ivPicture.setImageBitmap(image);
        ivPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void highlightSend() {
        // SRC_ATOP recolours the icon's pixels green and keeps its transparency.
        ivSend.setColorFilter(ContextCompat.getColor(this, R.color.green), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void normalSend() {
        ivSend.clearColorFilter();
    }

    @Override
    public void showError(String message) {

    }

    /**
     * Shows a snackbar in coordinatorLayout with the message and an action button that runs the
     * listener, used for retry.
     */
    public void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {
        showSnackBar(
                event,
                coordinatorLayout,
                messageRes,
                listener,
                actionRes
        );
    }

    @Override
    public void showLoading() {
        llProgressBar.setVisibility(View.VISIBLE);
        ivSend.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        llProgressBar.setVisibility(View.GONE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Only a picker result with result code 4 and both extras present changes the place. Every
     * result, the picker's included, is then passed to callbackManager for Facebook login.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult, result code: " + resultCode + "// request code: " + requestCode + " // data: " + data);
        switch (requestCode) {
            case C.RESULT_UPDATE_VIEW:
                switch (resultCode) {
                    case 4:
                        // If either extra is missing, the previous place and the send tint are
                        // kept.
                        if (data != null && data.getSerializableExtra("place_name") != null && data.getSerializableExtra("place_id") != null) {
                            placeId = (String) data.getSerializableExtra("place_id");
                            placeName = (String)data.getSerializableExtra("place_name");
                            tvPlacePicker.setText(placeName);
                            highlightSend();
                        }
                        break;
                }
                break;
        }
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The cancel event is sent on every back press, and again when the user confirms stopping.
     */
    @Override
    public void onBackPressed() {
        AnalyticsManager.sendEvent("send_polaroid_edition", "Memories", "polaroid_edition_cancel");
        // Leaves at once only when imageUri is null and the note text is empty. Otherwise the user
        // must confirm.
        if (imageUri == null && etNote.getText().toString().isEmpty()) {
            super.onBackPressed();
        } else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
            builder.setMessage(R.string.dialog_exit_application);
            // "Stop" finishes the activity without setting a result. "Continue" only closes the
            // dialog.
            builder.setPositiveButton(getString(R.string.button_stop).toUpperCase(),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                            AnalyticsManager.sendEvent("send_polaroid_edition", "Memories", "polaroid_edition_cancel");
                        }
                    });
            builder.setNegativeButton(getString(R.string.button_continue).toUpperCase(), null);
            builder.show();
        }
    }

    /**
     * Builds the post from the current note text. Content is set only when the text is non-empty,
     * and privacy is always "friends". Analytics gets the text length when there is text. Success
     * returns result code 2 with the event model and imageUri, which may be null. Failure shows a
     * snackbar whose retry calls this method again with the text as it is then.
     */
    final void postNewNote() {
        String message = etNote.getText().toString();
        RestClient client = new RestClient(this);
        ApiService apiService = client.getApiService();

        EventPostRequest postRequest = new EventPostRequest();
        if (!message.isEmpty()) {
            AnalyticsManager.sendEvent("send_polaroid_edition", "Memories", "polaroid_edition_post", message.length(), placeId);
            postRequest.setContent(message);
        } else {
            AnalyticsManager.sendEvent("send_polaroid_edition", "Memories", "polaroid_edition_post", placeId);
        }
        postRequest.setPrivacy("friends");

        Callback<Event> cb = new Callback<Event>() {
            @Override
            public void success(Event newEvent, Response response) {
                Log.d(TAG, "postNewNote - success ");
                Intent data = new Intent();
                data.putExtra("event_model", EventModel.toModel(newEvent));
                data.putExtra("send_note_image_uri", imageUri);
                setResult(2, data);
                // Calling super.onBackPressed skips this class's override, so no confirmation
                // dialog or cancel event appears after a successful post.
                SendNote.super.onBackPressed();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "postNewNote - failure");
                showError(
                        new RestErrorEvent(error),
                        R.string.friends_error_server,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                postNewNote();
                            }
                        },
                        R.string.classic_retry
                );
            }
        };
        // placeId is non-null here on the onSendClick path, since that method only posts once a
        // place is set.
        apiService.postNote(placeId, postRequest, cb);
    }

    /**
     * Walks the view tree depth-first from the given view, for example coordinatorLayout, then
     * scroll, then its children. Every view that is not an AngledEditText gets a listener that
     * clears note focus and hides the keyboard on touch.
     */
    public void setupUI(View view) {

        // Set up touch listener for non-text box views to hide keyboard.
        if(!(view instanceof AngledEditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    etNote.clearFocus();
                    Utils.hideSoftKeyboard(SendNote.this);
                    // Returning false leaves the touch unconsumed, so buttons and scrolling still
                    // get it.
                    return false;
                }

            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(innerView);
            }
        }
    }

}
