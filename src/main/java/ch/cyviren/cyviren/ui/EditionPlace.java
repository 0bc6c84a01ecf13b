/*
 * Screen for editing a place, also used to finish creating one; its state lives in one
 * PlaceInfosModel field, place. retrieveInfos fills that model either from the creation extra or,
 * for an existing place, from a server fetch that replaces it. While the user types, ButterKnife
 * text and focus handlers copy each field into place, and results from child screens (city,
 * category, schedule, map, social accounts, camera or gallery) update it in onActivityResult. On
 * validate, getPlace() turns the model into a PlaceCreationRequest, and createPlace or updatePlace
 * sends it. When a new cover was picked, the upload runs alongside, and the two flags
 * placeFinished and placeCoverFinished must both be set before block() fetches the saved place and
 * opens it. GPS autofill results arrive as GetLocation events through EventBus, and they are only
 * received while the activity is started.
 */
package ch.cyviren.cyviren.ui;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.ScheduleListAdapter;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.database.TypeInfo;
import ch.cyviren.cyviren.event.GetLocation;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.ItemFB;
import ch.cyviren.cyviren.mvp.model.ItemIG;
import ch.cyviren.cyviren.mvp.model.ItemTW;
import ch.cyviren.cyviren.mvp.model.LocInfos;
import ch.cyviren.cyviren.mvp.model.PlaceInfosModel;
import ch.cyviren.cyviren.mvp.model.TimeSlotModel;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.City;
import ch.cyviren.cyviren.rest.entities.Cover;
import ch.cyviren.cyviren.rest.entities.Hour;
import ch.cyviren.cyviren.rest.entities.Ll;
import ch.cyviren.cyviren.rest.entities.Location;
import ch.cyviren.cyviren.rest.entities.Picture;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.Type;
import ch.cyviren.cyviren.rest.entities.Wifi;
import ch.cyviren.cyviren.rest.entities.response.CitiesResponse;
import ch.cyviren.cyviren.rest.entities.envelope.CoverEnvelope;
import ch.cyviren.cyviren.rest.entities.envelope.PlaceCreationEnvelope;
import ch.cyviren.cyviren.rest.entities.envelope.PlaceEnvelope;
import ch.cyviren.cyviren.rest.entities.request.PlaceCreationRequest;
import ch.cyviren.cyviren.service.LocationSingleton;
import ch.cyviren.cyviren.utils.C;
import ch.cyviren.cyviren.utils.CallBackPictureFetched;
import ch.cyviren.cyviren.utils.ImageUtils;
import ch.cyviren.cyviren.utils.PermissionUtils;
import ch.cyviren.cyviren.utils.PictureGalleryUtils;
import ch.cyviren.cyviren.utils.PictureHandler;
import ch.cyviren.cyviren.utils.TypesUtil;
import ch.cyviren.cyviren.utils.Utils;
import ch.cyviren.cyviren.view.FlowLayout;
import ch.cyviren.cyviren.view.NonScrollableListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.github.mrengineer13.snackbar.SnackBar;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import de.greenrobot.event.EventBus;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * Edit place activity, used during the creation of a place too
 */

public class EditionPlace extends BaseActivity {
    /**
     * Tag passed to the Log.d calls in this activity.
     */
    final static String TAG = EditionPlace.class.getSimpleName();

    /**
     * Clear buttons for the city and the three social accounts. Each one is made visible when its
     * field receives a value and hidden again by its delete handler, which also sets the matching
     * model field to null.
     */
    @Bind(R.id.city_image_close)
    ImageButton ibCity;
    @Bind(R.id.instagram_image_id)
    ImageButton ibInstagram;
    @Bind(R.id.twitter_image_id)
    ImageButton ibTwitter;
    @Bind(R.id.facebook_image_id)
    ImageButton ibFacebook;

    /**
     * Form inputs. Name, description, street, zip, phone, email, website and both wifi fields
     * write into place on every text change. City and the social fields are filled only from child
     * screen results.
     */
    @Bind(R.id.name_edittext)
    MaterialEditText etName;
    @Bind(R.id.city_edittext)
    MaterialEditText etCity;
    @Bind(R.id.desc_edittext)
    MaterialEditText etDesc;
    @Bind(R.id.street_edittext)
    MaterialEditText etStreet;
    @Bind(R.id.zip_edittext)
    MaterialEditText etZip;
    @Bind(R.id.phone_edittext)
    MaterialEditText etPhone;
    @Bind(R.id.email_edittext)
    MaterialEditText etEmail;
    @Bind(R.id.website_edittext)
    MaterialEditText etWebsite;
    @Bind(R.id.wifi_ssid_edittext)
    MaterialEditText etWifiSSID;
    @Bind(R.id.wifi_password_edittext)
    MaterialEditText etWifiKey;
    @Bind(R.id.twitter_edittext)
    MaterialEditText etTwitter;
    @Bind(R.id.instagram_edittext)
    MaterialEditText etInstagram;
    @Bind(R.id.facebook_edittext)
    MaterialEditText etFacebook;
    /**
     * The first two cards show the place's existing covers. The add card shows the picture chosen
     * in this session, which is the one uploaded on save.
     */
    @Bind(R.id.organic_item1)
    CardView cvCoverItem1;
    @Bind(R.id.organic_item2)
    CardView cvCoverItem2;
    @Bind(R.id.organic_item_add)
    CardView cvCover;
    /**
     * Holds one chip per type id in place, followed by a trailing chip that opens the category
     * picker. updateCategories rebuilds it from scratch.
     */
    @Bind(R.id.cv_label)
    FlowLayout llCategories;

    @Bind(R.id.btaddCover)
    AppCompatButton btAddCover;
    @Bind(R.id.btSeeAllCovers)
    AppCompatButton btSeeAllCovers;

    @Bind(R.id.my_awesome_toolbar)
    Toolbar toolbar;
    /**
     * Shows the opening hours through ScheduleListAdapter. The adapter is set only by
     * fillSchedule.
     */
    @Bind(R.id.rvSchedule)
    NonScrollableListView rvSchedule;

    /**
     * Working model that the form edits and getPlace() turns into a request. In edition it is
     * replaced as a whole when the server copy arrives. The handlers always read the field, so
     * they pick up the new object.
     */
    PlaceInfosModel place;
    ScheduleListAdapter mAdapter;
    /**
     * Location of the picture to upload, either a file URI string or a gallery path. It is set
     * when the camera is launched or the gallery returns, and uploadPictureToServer resizes the
     * file it points to.
     */
    String coverUri;

    private GoogleMap mMap;
    /**
     * Coordinates last drawn on the map. They stay 0 until a source sets them, and zero means
     * unset to the checks in retrieveInfos, fillInfos and getPlace(). They are also handed to
     * MapFineTune as its start point.
     */
    double lat, lng;
    /**
     * Created by createPlace or updatePlace, and cancelled by whichever request callback ends the
     * save, whether it succeeds or fails.
     */
    MaterialDialog loadingSpinner;

    /**
     * isInEdition chooses between edit and create on save. addPicture records that a new cover was
     * picked. placeFinished and placeCoverFinished are the two halves that block() waits for.
     * saveInfo sets the cover half to true up front when there is no picture.
     */
    boolean isInEdition;
    boolean addPicture;
    boolean placeFinished;
    boolean placeCoverFinished;

    /**
     * One Wifi object shared by both wifi fields. Each field writes its part into it and sets it
     * on place again, so the SSID and key end up in the same object.
     */
    Wifi wifi = new Wifi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must happen before retrieveInfos, because that method writes straight into the
        // bound views.
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate");
        AnalyticsManager.sendScreenView("edition");

        setContentView(R.layout.it_ed_card);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The title comes from the place_name extra when present, otherwise from the creation
        // model's name. So a caller must supply one of the two extras.
        if (getIntent().getStringExtra("place_name") != null) {
            setTitle(String.format(getString(R.string.edit_card_arg), getIntent().getStringExtra("place_name")));
        } else {
            setTitle(String.format(getString(R.string.edit_card_arg), ((PlaceInfosModel) getIntent().getSerializableExtra("place_creation_informations")).getName()));
        }

        // Keeps the soft keyboard closed when the screen opens, even though the form holds many
        // edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Defaults to false, so an intent without this extra saves through createPlace.
        isInEdition = getIntent().getBooleanExtra("edit_current_place", false);

        Log.d(TAG, "Place Edition: " + isInEdition);
        // Starts with no picture and no finished request halves. The save flow relies on these
        // values.
        addPicture = false;
        placeFinished = false;
        placeCoverFinished = false;
        // Loads the model and fills the form. In edition the fields stay empty until the server
        // answers.
        retrieveInfos();
        fieldValidator();
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        // GetLocation events are only delivered between this register call and the unregister in
        // onStop. A location result posted while the activity is stopped does not reach onEvent
        // here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void fieldValidator() {
        etEmail.addValidator(new RegexpValidator(getString(R.string.validation_invalide_email),
                "^(([A-Za-z0-9]+_+)|([A-Za-z0-9]+\\-+)|([A-Za-z0-9]+\\.+)|([A-Za-z0-9]+\\++))*[A-Za-z0-9]+@((\\w+\\-+)|(\\w+\\.))*\\w{1,63}\\.[a-zA-Z]{2,6}$"));
        // Accepts an optional http or https scheme, a host without spaces, slashes, ? or #, and an
        // optional path that starts with a slash. The same pattern is reused in websiteAdjustement
        // to split the address.
        etWebsite.addValidator(new RegexpValidator(getString(R.string.validation_invalide_website),
                "^(https?:\\/\\/)?([^\\s\\/?#]+)(\\/[^\\s]*)?$"));
    }

    @OnClick(R.id.gpsLocation_image)
    void onButtonAutoFillClick() {
        // GPS autofill fills in street, zip and city. It runs straight away when all three are
        // empty; otherwise the user must first confirm overwriting them.
        if (etStreet.getText().toString().equals("") && etCity.getText().toString().equals("") && etZip.getText().toString().equals("")) {
            getLocationGPS();
        } else {
            AlertDialog.Builder adb = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            adb.setTitle(R.string.edit_card_gps_alert_title);
            adb.setMessage(R.string.edit_card_gps_alert_content);
            adb.setPositiveButton(R.string.all_yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    getLocationGPS();
                }
            });
            // A null listener means No just dismisses the dialog and leaves the address unchanged.
            adb.setNegativeButton(R.string.all_no, null);

            adb.show();
        }
    }

    /**
     * The map preview and the fine-tune icon both open MapFineTune with the current coordinates.
     */
    @OnClick(R.id.map_image_close)
    void onMapClick() {
        mapFineTune();
    }

    @OnClick(R.id.mapfine_tune_image_close)
    void onFineTuneClick() {
        mapFineTune();
    }

    @OnClick(R.id.city_edittext)
    void onCityClick() {
        Intent intent = new Intent(this, SearchCity.class);
        // SearchCity reports back with RESULT_UPDATE_CITY under the shared RESULT_UPDATE_VIEW
        // request code.
        startActivityForResult(intent, C.RESULT_UPDATE_VIEW);
    }

    @OnClick(R.id.city_image_close)
    void onCityDelete() {
        // Clears the city in both the model and the field. A save attempt will then fail
        // fieldsValidation until a city is chosen again.
        ibCity.setVisibility(View.GONE);
        place.setCity(null);
        etCity.setText("");
    }

    @OnTextChanged(R.id.street_edittext)
    void onStreetChanged(CharSequence s) {
        // Reads from the field rather than s. Both hold the same text, so place.street follows
        // every keystroke.
        place.setStreet(etStreet.getText().toString());
    }

    @OnFocusChange(R.id.street_edittext)
    void onFocusChangeStreet(View view, boolean focus) {
        // Geocoding runs only when the user leaves the street field, not on every keystroke.
        if (!focus) {
            checkMap();
        }
    }

    @OnTextChanged(R.id.zip_edittext)
    void onZipChanged(CharSequence s) {
        place.setZip(s.toString());
    }

    @OnTextChanged(R.id.name_edittext)
    void onNameChanged(CharSequence s) {
        place.setName(s.toString());
    }

    @OnTextChanged(R.id.desc_edittext)
    void onDescChanged(CharSequence s) {
        place.setDesc(s.toString());
    }

    @OnFocusChange(R.id.name_edittext)
    void onFocusChangeName(View view, boolean focus) {
        if (!focus) {
            // Trims the name before checking it, so a name of only spaces is judged as empty.
            if (!Utils.placeNameValidation(etName.getText().toString().trim())) {
                etName.setError(getString(R.string.invalide_place_name));
            }
        }
    }

    @OnTextChanged(R.id.phone_edittext)
    void onPhoneChanged(CharSequence s) {
        Log.d(TAG, "phone changed");
        // Stores the number with spaces removed, so "079 123 45 67" is kept as "0791234567". The
        // formatted copy is updated only when the city has a country code that Utils.isCc accepts
        // and the number is valid for it.
        place.setPhone(s.toString().replace(" ", ""));
        if (place != null && place.getCity() != null && place.getCity().getCc() != null) {
            if (Utils.isCc(place.getCity().getCc()) && Utils.isPhoneNumberValid(s.toString(), place.getCity().getCc())) {
                place.setPhoneFormatted(Utils.formatPhoneNUmber(s.toString(), place.getCity().getCc()));
            }
        }
    }

    @OnFocusChange(R.id.phone_edittext)
    void onFocusChangePhone(View view, boolean focus) {
        // On leaving the field, a valid number is rewritten in its formatted form. That setText
        // fires onPhoneChanged again, which stores the formatted text with its spaces removed.
        // Without a usable country code the number is kept as typed and not checked.
        if (!focus) {
            if (!etPhone.getText().toString().equals("")) {
                if (place != null && place.getCity() != null && place.getCity().getCc() != null) {
                    if (Utils.isCc(place.getCity().getCc())) {
                        if (Utils.isPhoneNumberValid(etPhone.getText().toString(), place.getCity().getCc())) {
                            etPhone.setText(Utils.formatPhoneNUmber(etPhone.getText().toString(), place.getCity().getCc()));
                        } else {
                            etPhone.setError(getString(R.string.phone_invalide));
                        }
                    }
                }
            }
        }
    }

    @OnFocusChange(R.id.website_edittext)
    void onFocusChangeWebsite(View view, boolean focus) {
        // Normalizes the address first, then stores the adjusted text. The setText inside
        // websiteAdjustement has already gone through onWebsiteChanged.
        if (!focus) {
            websiteAdjustement();
            place.setWebsite(etWebsite.getText().toString());
        }
    }

    void websiteAdjustement() {
        if (!etWebsite.getText().toString().equals("")) {
            if (etWebsite.validate()) {
                Matcher matcher = Pattern.compile("^(https?:\\/\\/)?([^\\s\\/?#]+)(\\/[^\\s]*)?$").matcher(etWebsite.getText().toString());
                if (matcher.matches()) {
                    String scheme = matcher.group(1);
                    etWebsite.setText((scheme != null ? scheme : "http://") + matcher.group(2) + (matcher.group(3) != null ? matcher.group(3) : ""));
                }
            }
        }
    }

    @OnTextChanged(R.id.website_edittext)
    void onWebsiteChanged(CharSequence s) {
        place.setWebsite(s.toString());
    }

    @OnFocusChange(R.id.email_edittext)
    void onFocusChangeEmail(View view, boolean focus) {
        // The email is stored on every focus change, whether gaining or losing focus. It is
        // validated only when leaving a non-empty field.
        place.setEmail(etEmail.getText().toString());

        if (!focus) {
            if (!etEmail.getText().toString().equals("")) {
                etEmail.validate();
            }
        }
    }

    @OnTextChanged(R.id.email_edittext)
    void onEmailChanged(CharSequence s) {
        place.setEmail(s.toString());
    }

    @OnTextChanged(R.id.wifi_ssid_edittext)
    void onTextChangedWifiName(CharSequence s) {
        // Writes into the shared wifi object and sets it on place again, so a model loaded without
        // wifi gains one on the first keystroke.
        wifi.setSsid(s.toString());
        place.setWifi(wifi);
    }

    @OnTextChanged(R.id.wifi_password_edittext)
    void onTextChangedWifiPswd(CharSequence s) {
        wifi.setKey(s.toString());
        place.setWifi(wifi);
    }

    @OnClick(R.id.cvSchedule)
    void onScheduleClick() {
        // Sends the current slots, which may be null for a place without hours. Schedule answers
        // with RESULT_UPDATE_TIME_SLOTS.
        Intent intent = new Intent(this, Schedule.class);
        if (place.getTimeSlots() == null) {
            Log.d(TAG, "isNull");
        }
        intent.putExtra("time_slots_list", (Serializable) place.getTimeSlots());

        startActivityForResult(intent, C.RESULT_UPDATE_VIEW);
    }

    @OnClick(R.id.btaddCover)
    void ongAddCoverClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.EditionPlace_addPicture);

        // The order of the two entries matters: the click handler below maps index 0 to the camera
        // and 1 to the gallery.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(EditionPlace.this, android.R.layout.select_dialog_item);
        arrayAdapter.add(getString(R.string.EditionPlace_camera));
        arrayAdapter.add(getString(R.string.EditionPlace_gallery));

        builder.setNegativeButton(R.string.all_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // Without the camera permission this only makes a permission request; no
                        // camera is opened on this click.
                        if (PermissionUtils.hasPermission(EditionPlace.this, Manifest.permission.CAMERA)) {
                            Uri outputFileUri;

                            // Below Ice Cream Sandwich the photo goes to a file named by a string
                            // resource in the external storage root, and coverUri gets a "file:"
                            // prefix. On newer versions both the URI and coverUri come from
                            // PictureHandler.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                File file = new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath()), getString(R.string.picture_name));
                                coverUri = "file:" + file.getAbsolutePath();
                                outputFileUri = Uri.fromFile(file);
                            } else {
                                outputFileUri = PictureHandler.getOutputVersionSupMediaFileUri(EditionPlace.this);
                                coverUri = PictureHandler.uri;
                            }

                            // A null output location stops here with an error, and nothing is
                            // launched.
                            if (outputFileUri == null) {
                                showError(R.string.invalide_file_path, false);
                                return;
                            }

                            // The camera is given the URI parsed from coverUri. The captured file,
                            // the preview in onActivityResult and the later upload therefore all
                            // use the same location.
                            outputFileUri = Uri.parse(coverUri);
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                            startActivityForResult(cameraIntent, C.TAKE_PICTURE);

                        } else {
                            PermissionUtils.requestPermission(EditionPlace.this, PERMISSION_CAMERA_REQUEST_CODE, Manifest.permission.CAMERA, null, null);
                        }
                        break;
                    case 1:
                        // The gallery is opened only when the write permission is already granted;
                        // otherwise a permission request is made instead.
                        if (PermissionUtils.hasPermission(EditionPlace.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.putExtra("return-data", true);
                            // The chosen image comes back under TAKE_PICTURE_GALLERY and is
                            // resolved to a file path in onActivityResult.
                            startActivityForResult(Intent.createChooser(intent, "Complete action using"), C.TAKE_PICTURE_GALLERY);
                        } else {
                            PermissionUtils.requestPermission(EditionPlace.this, PERMISSION_WRITE_EXTERNAL_STORAGE_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE, null, null);
                        }
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });

        builder.show();
    }

    @OnClick(R.id.btSeeAllCovers)
    void onCameraClick() {
        Intent intent = new Intent(this, ShowCovers.class);
        // ShowCovers reads the list as Pictures, so each cover is passed as one.
        ArrayList<Picture> pictures = new ArrayList<>();
        // This button is only visible after fillInfos found more than two covers, so getCovers()
        // has entries here.
        for (Cover cover : place.getCovers()) {
            Picture picture = new Picture();
            picture.setNormal(cover.getNormal());
            picture.setFull(cover.getFull());
            pictures.add(picture);
        }
        intent.putExtra("cover_list", pictures);

        // Pass the button's on-screen position to the next Activity.
        int[] drawingStartLocation = new int[2];
        btSeeAllCovers.getLocationOnScreen(drawingStartLocation);
        // Only the vertical position is passed on.
        intent.putExtra("arg_drawing_start_location", drawingStartLocation[1]);

        startActivity(intent);
    }

    @OnClick(R.id.facebook_image)
    void onClickFacebook() {
        Intent intent = new Intent(this, Social.class);
        // Social type codes are 0 for Facebook, 1 for Twitter and 2 for Instagram. The Social
        // screen returns the same code, and the RESULT_UPDATE_SOCIAL branch switches on it.
        intent.putExtra("social_type", 0);
        startActivityForResult(intent, C.RESULT_UPDATE_VIEW);
    }

    @OnClick(R.id.facebook_image_id)
    void onFacebookDelete() {
        ibFacebook.setVisibility(View.GONE);
        // Setting the account to null leaves it out of the request, because getPlace() skips null
        // social fields.
        place.setFacebook(null);
        etFacebook.setText("");
    }

    @OnClick(R.id.twitter_image)
    void onClickTwitter() {
        Intent intent = new Intent(this, Social.class);
        intent.putExtra("social_type", 1);
        startActivityForResult(intent, C.RESULT_UPDATE_VIEW);
    }

    @OnClick(R.id.twitter_image_id)
    void onTwitterDelete() {
        ibTwitter.setVisibility(View.GONE);
        place.setTwitter(null);
        etTwitter.setText("");
    }

    @OnClick(R.id.instagram_image)
    void onClickInstagram() {
        Intent intent = new Intent(this, Social.class);
        intent.putExtra("social_type", 2);
        startActivityForResult(intent, C.RESULT_UPDATE_VIEW);
    }

    @OnClick(R.id.instagram_image_id)
    void onInstagramDelete() {
        ibInstagram.setVisibility(View.GONE);
        place.setInstagram(null);
        etInstagram.setText("");
    }

    private void mapFineTune() {
        // Before any location is known, lat and lng are still 0 and are passed to MapFineTune as
        // such.
        Intent intent = new Intent(this, MapFineTune.class);
        intent.putExtra("latitude", lat);
        intent.putExtra("longitude", lng);
        startActivityForResult(intent, C.RESULT_UPDATE_VIEW);
    }

    /**
     * Rebuilds the category chips from place.getTypes(), creating an empty list first if there is
     * none. For the types ["a", "b"] it adds three children: two type chips and the trailing add
     * chip at index 2. Every delete rebuilds the whole row, so the captured positions always match
     * the list indexes.
     */
    final void updateCategories() {
        if (place.getTypes() == null) {
            ArrayList<String> types = new ArrayList<>();
            place.setTypes(types);
        }

        llCategories.removeAllViews();

        // One LayoutParams object with 8 dp right and bottom margins is shared by every chip.
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = Utils.dpToPx(this, 8);
        params.bottomMargin = Utils.dpToPx(this, 8);

        for (int i = 0; i < place.getTypes().size(); i++) {
            View segment = LayoutInflater.from(this).inflate(R.layout.it_chip_item, null, false);
            segment.setLayoutParams(params);
            llCategories.addView(segment);
        }
        View link = LayoutInflater.from(this).inflate(R.layout.it_chip_link_item, null, false);
        link.setLayoutParams(params);
        llCategories.addView(link);

        // Second pass over the views just added. Every child except the last is a type chip; the
        // last one is the link to ChooseCategory.
        for (int i = 0; i < llCategories.getChildCount(); i++) {
            final View chip = llCategories.getChildAt(i);
            final int position = i;

            if (i != llCategories.getChildCount() - 1) {
                // Ids that TypesUtil does not know, or that have no name, are shown with the
                // unknown-tag label instead.
                TypeInfo type = TypesUtil.getType(place.getTypes().get(i));
                String name;
                if (type != null && type.getName() != null) {
                    name = type.getName();
                } else {
                    name = getString(R.string.place_tag_unknown);
                }
                ((TextView) chip.findViewById(R.id.tv_chip)).setText(name);
                chip.findViewById(R.id.chip_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by index, not by value, so only this chip's entry goes even when
                        // the same id appears twice.
                        place.getTypes().remove(position);
                        updateCategories();
                    }
                });
            } else {
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(EditionPlace.this, ChooseCategory.class);
                        startActivityForResult(intent, C.RESULT_UPDATE_VIEW);
                    }
                });
            }
        }
    }

    private void retrieveInfos() {
        // When the creation extra is present, the place is being created from a model built by the
        // previous screen. That model must already hold a city, because getCity().getName() is
        // read without a check.
        place = (PlaceInfosModel) getIntent().getSerializableExtra("place_creation_informations");

        if (place != null) {
            Log.d(TAG, "placeCreation");
            etName.setText(place.getName());
            etCity.setText(place.getCity().getName());
            ibCity.setVisibility(View.VISIBLE);
            updateCategories();
            if (place.getStreet() != null) {
                etStreet.setText(place.getStreet());
            }
            if (place.getZip() != null) {
                etZip.setText(place.getZip());
            }
            // Both coordinates must be non-zero. A point at latitude 46.5 and longitude 0 is
            // treated as having no location, and the map stays empty.
            if (place.getLat() != 0 && place.getLng() != 0) {
                lat = place.getLat();
                lng = place.getLng();
                fillMap(lat, lng);
            }
            // A place being created has no stored covers yet.
            btSeeAllCovers.setVisibility(View.GONE);
        } else {
            Log.d(TAG, "placeEdition");
            // The form writes into this empty model until getPlaceInfo replaces it with the server
            // copy.
            place = new PlaceInfosModel();
            getPlaceInfo(getIntent().getStringExtra("place_id"));
        }
    }

    private void fillSchedule() {
        ArrayList<TimeSlotModel> list;

        // Copies the slots into a new list, or starts an empty one, so the adapter never receives
        // null.
        if (place.getTimeSlots() == null || place.getTimeSlots().size() == 0) {
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>(place.getTimeSlots());
        }

        mAdapter = new ScheduleListAdapter(getContext(), list);
        rvSchedule.setAdapter(mAdapter);
    }

    /**
     * Copies the model into every field after the server copy arrives. Each setText fires the
     * matching text handler, which writes the same value back into place. The phone field shows
     * the formatted number, which onPhoneChanged then stores without spaces.
     */
    final void fillInfos() {

        etName.setText(place.getName());
        etCity.setText(place.getCity().getName());
        ibCity.setVisibility(View.VISIBLE);
        updateCategories();
        if (place.getStreet() != null) {
            etStreet.setText(place.getStreet());
        }
        if (place.getZip() != null) {
            etZip.setText(place.getZip());
        }

        if (place.getLat() != 0 && place.getLng() != 0) {
            lat = place.getLat();
            lng = place.getLng();
            fillMap(lat, lng);
        }

        if (place.getWebsite() != null) {
            etWebsite.setText(place.getWebsite());
        }

        if (place.getEmail() != null) {
            etEmail.setText(place.getEmail());
        }

        if (place.getZip() != null) {
            etZip.setText(place.getZip());
        }

        if (place.getPhoneFormatted() != null) {
            etPhone.setText(place.getPhoneFormatted());
        }

        // Copies the loaded wifi values into the shared wifi object. Editing one field later then
        // keeps the other one's value.
        if (place.getWifi() != null) {
            if (place.getWifi().getSsid() != null) {
                wifi.setSsid(place.getWifi().getSsid());
                etWifiSSID.setText(place.getWifi().getSsid());
            }
            if (place.getWifi().getKey() != null) {
                wifi.setKey(place.getWifi().getKey());
                etWifiKey.setText(place.getWifi().getKey());
            }
        }

        if (place.getInstagram() != null) {
            // Twitter and Instagram names are shown through format strings, while the Facebook
            // name is shown as stored.
            etInstagram.setText(String.format(getString(R.string.EditionPlace_instagram_arg), place.getInstagram().getName()));
            ibInstagram.setVisibility(View.VISIBLE);
        }

        if (place.getTwitter() != null) {
            etTwitter.setText(String.format(getString(R.string.EditionPlace_twitter_arg), place.getTwitter().getName()));
            ibTwitter.setVisibility(View.VISIBLE);
        }

        if (place.getFacebook() != null) {
            etFacebook.setText(place.getFacebook().getName());
            ibFacebook.setVisibility(View.VISIBLE);
        }

        // With two or more covers, the first two are shown, and the see-all button appears only
        // above two. One cover fills the first card and empties the second. An empty list empties
        // both cards.
        if (place.getCovers() != null) {
            if (place.getCovers().size() >= 2) {
                PictureHandler.showPicture(EditionPlace.this, place.getCovers().get(0), cvCoverItem1);
                PictureHandler.showPicture(EditionPlace.this, place.getCovers().get(1), cvCoverItem2);
                if (place.getCovers().size() > 2) {
                    btSeeAllCovers.setVisibility(View.VISIBLE);
                } else {
                    btSeeAllCovers.setVisibility(View.GONE);
                }
            } else if (place.getCovers().size() == 1) {
                PictureHandler.showPicture(EditionPlace.this, place.getCovers().get(0), cvCoverItem1);
                PictureHandler.showPicture(EditionPlace.this, null, cvCoverItem2);
                btSeeAllCovers.setVisibility(View.GONE);
            } else {
                PictureHandler.showPicture(EditionPlace.this, null, cvCoverItem1);
                PictureHandler.showPicture(EditionPlace.this, null, cvCoverItem2);
                btSeeAllCovers.setVisibility(View.GONE);
            }
        } else {
            btSeeAllCovers.setVisibility(View.GONE);
        }

        // Without slots no adapter is set, and the list stays blank until Schedule returns hours.
        if (place.getTimeSlots() != null && place.getTimeSlots().size() != 0) {
            fillSchedule();
        }

        if (place.getDesc() != null && !place.getDesc().equals("")) {
            etDesc.setText(place.getDesc());
        }
    }

    private void saveInfo() {
        // With no new picture there is nothing to upload, so the cover half of block()'s condition
        // counts as done at once.
        if (!addPicture) {
            placeCoverFinished = true;
        }

        // Chooses the request by the intent flag, not by whether the model already has an id.
        if (!isInEdition) {
            createPlace();
        } else {
            updatePlace();
        }
    }

    /**
     * Replaces the model with the server copy. On failure the error is shown and the empty model
     * stays.
     */
    private void getPlaceInfo(String id) {
        RestClient restClient = new RestClient(this);
        restClient.setIsLanguage().getApiService().retrievePlace(id, new Callback<Place>() {
            @Override
            public void success(Place receivedPlace, Response response) {
                place = Utils.transformPlaceInfos(receivedPlace);
                fillInfos();
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                showError(new RestErrorEvent(error).getErrorRes(), false);
            }
        });
    }

    /**
     * Looks up the street, joined with the city name when there is one. "Main Street 5" and "Bern"
     * become "Main Street 5, Bern", and the first match moves both the model and the map.
     * Geocoder.getFromLocationName blocks while running on the thread that calls this method. No
     * match or an IOException leaves the previous coordinates in place.
     */
    private void checkMap() {
        String street = place.getStreet();
        String city = null;

        if (place.getCity() != null) {
            city = place.getCity().getName();
        }
        if (street != null && !street.isEmpty()) {
            if (city != null && !city.isEmpty()) {
                street += ", " + city;
            }
            Geocoder geocoder = new Geocoder(this);
            List<Address> addresses;
            try {
                addresses = geocoder.getFromLocationName(street, 1);
                if (addresses.size() > 0) {
                    lat = addresses.get(0).getLatitude();
                    lng = addresses.get(0).getLongitude();
                    place.setLat(lat);
                    place.setLng(lng);
                    fillMap(lat, lng);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    final void getLocationGPS() {
        // The answer does not come back here; it arrives later as a GetLocation event in onEvent.
        LocationSingleton.requestAGPSLocation(this);
    }

    /**
     * Does nothing when the map fragment is absent. Otherwise it clears earlier markers, drops a
     * single marker, zooms the camera to level 15 and turns off scrolling and zoom controls. The
     * map is therefore a fixed preview, and position changes go through MapFineTune.
     */
    final void fillMap(double lat, double lng) {
        Fragment f = getFragmentManager().findFragmentById(R.id.map);
        if (f != null) {
            mMap = ((MapFragment) f).getMap();
            mMap.clear();

            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(lat, lng))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_edition)));

            LatLng trackPlace = new LatLng(lat, lng);
            final CameraPosition cam_pos = new CameraPosition.Builder()
                    .target(trackPlace).zoom(15).build();  // zoom 15
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cam_pos));

            mMap.getUiSettings().setScrollGesturesEnabled(false);
            mMap.getUiSettings().setZoomControlsEnabled(false);
        }
    }

    public void onEvent(final GetLocation locationEvent) {
        Log.d(TAG, "Get Location");
        // A found location is passed to getCity on the UI thread. The new thread only posts that
        // work, and getCity then starts an asynchronous request.
        if (locationEvent.getFound()) {
            Log.d(TAG, "Geopoint lat: " + locationEvent.getLocation().getLatitude() + " / lng: " + locationEvent.getLocation().getLongitude());
            Thread thread = new Thread() {
                public void run() {
                    EditionPlace.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getCity(locationEvent.getLocation().getLatitude(), locationEvent.getLocation().getLongitude());

                        }
                    });
                }
            };
            thread.start();
        } else {
            // With location turned on, the failure gets a plain error. With location turned off,
            // the snackbar offers a shortcut to the location settings.
            if (locationEvent.isLocEnabled()) {
                Log.d(TAG, "Show error");
                showError(locationEvent.getErrorRes(), false);
            } else {
                showLocError(locationEvent.getErrorRes());
            }
        }
    }

    /**
     * The first city in the response is used. Coordinates, map, city, street and zip change only
     * when at least one city comes back, after the unauthorized and disabled checks pass; street
     * and zip come from reverse geocoding. An empty list or a failed request only shows an error.
     */
    final void getCity(final double lat, final double lng) {
        RestClient restClient = new RestClient(this);
        restClient.setIsLanguage().getApiService().getCities(lat, lng, null, new Callback<CitiesResponse>() {
            @Override
            public void failure(RetrofitError retrofitError) {
                retrofitError.printStackTrace();
                showError(new RestErrorEvent(retrofitError).getErrorRes(), false);
            }

            @Override
            public void success(CitiesResponse cityEnvelop, Response response) {
                if (cityEnvelop.getCities().size() > 0) {
                    if (unauthorized(response.getStatus()) || disabledAccount(response.getStatus())) {
                        return;
                    }
                    EditionPlace.this.lat = lat;
                    EditionPlace.this.lng = lng;
                    // The street and zip text handlers write both into place.
                    LocInfos infos = Utils.getLocInfos(getApplicationContext(), lat, lng);
                    etStreet.setText(infos.getStreet());
                    etZip.setText(infos.getZip());
                    place.setLat(lat);
                    place.setLng(lng);
                    fillMap(lat, lng);
                    place.setCity(cityEnvelop.getCities().get(0));
                    etCity.setText(place.getCity().getName());
                    ibCity.setVisibility(View.VISIBLE);
                } else {
                    showError(R.string.place_no_city_gps_edition, false);
                }
            }
        });
    }

    /**
     * With withAction true, the snackbar shows a retry label in white text. Otherwise it is a
     * plain message lasting 3500 ms, which is what every call in this activity requests.
     */
    public void showError(int messageRes, Boolean withAction) {
        if (withAction) {
            new SnackBar.Builder(this).withMessageId(messageRes).withDuration((short) 0).withActionMessageId(R.string.all_retry).withTextColorId(R.color.white_font).withOnClickListener(new SnackBar.OnMessageClickListener() {
                @Override
                public void onMessageClick(Parcelable token) {
                }
            }).show();
        } else {
            new SnackBar.Builder(this).withMessageId(messageRes).withDuration((short) 3500).show();
        }
    }

    public void showLocError(int messageRes) {
        // Lasts 5000 ms, and its action opens the device location page through LocationSingleton.
        new SnackBar.Builder(this).withMessageId(messageRes).withDuration((short) 5000).withActionMessageId(R.string.all_alerts).withTextColorId(R.color.white_font).withOnClickListener(new SnackBar.OnMessageClickListener() {
            @Override
            public void onMessageClick(Parcelable token) {
                LocationSingleton.openLocationPage(EditionPlace.this);
            }
        }).show();
    }

    @Override
    protected Boolean unauthorized(int status) {
        return super.unauthorized(status);
    }

    @Override
    protected void displaySnackBar(String msg, SnackBar.OnMessageClickListener click) {
        super.displaySnackBar(msg, click);
    }

    /**
     * Checks every rule instead of stopping at the first failure, so each invalid field shows its
     * own error at once. Email and website are checked only when filled in, and the phone only
     * when the chosen city has a country code that Utils.isCc accepts.
     */
    private boolean fieldsValidation() {
        boolean validation = true;

        if (etCity.getText().toString().equals("") || etCity.getText().toString() == null) {
            etCity.setError(getString(R.string.city_invalide));
            validation = false;
        }

        if (!Utils.placeNameValidation(etName.getText().toString().trim())) {
            etName.setError(getString(R.string.invalide_place_name));
            validation = false;
        }

        if (!etEmail.getText().toString().equals("")) {
            if (!etEmail.validate()) {
                etEmail.validate();
                validation = false;
            }
        }

        if (!etWebsite.getText().toString().equals("")) {
            if (!etWebsite.validate()) {
                etWebsite.validate();
                validation = false;
            }
        }

        if (!etPhone.getText().toString().equals("")) {
            if (place.getCity() != null && place.getCity().getCc() != null && Utils.isCc(place.getCity().getCc())) {
                Log.d(TAG, "Country existing, phone not empty");
                if (!Utils.isPhoneNumberValid(etPhone.getText().toString(), place.getCity().getCc())) {
                    etPhone.setError(getString(R.string.phone_invalide));
                    validation = false;
                }
            }
        }

        return validation;
    }

    private void finishUpdates() {
        // Validate may be tapped while the street or website field still has focus. Their
        // focus-loss work has not run yet, so it is done here so that the geocoded position and
        // the adjusted address are included in the save.
        if (etStreet.hasFocus()) {
            checkMap();
        } else if (etWebsite.hasFocus()) {
            websiteAdjustement();
            place.setWebsite(etWebsite.getText().toString());
        }
    }

    public Context getContext() {
        return this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_valid_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;

        // Validate runs the pending updates, checks the form and saves. Home asks before leaving,
        // just like the back button.
        switch (item.getItemId()) {
            case R.id.menu_validate:

                Utils.hideSoftKeyboard(this);
                finishUpdates();

                if (fieldsValidation()) {
                    saveInfo();
                } else {
                    showError(R.string.missing_field, false);
                }
                break;
            case android.R.id.home:
                onLeave();
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }

        return consumed;
    }

    private void onLeave() {

        // Stay has no listener, so it just closes the dialog. Leave finishes the activity without
        // saving.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setTitle(R.string.leave_edition_title);
        alertDialogBuilder.setMessage(R.string.leave_edition_alert);
        alertDialogBuilder.setPositiveButton(getString(R.string.leave_edition_stay).toUpperCase(), null);
        alertDialogBuilder.setNegativeButton(getString(R.string.leave_edition_leave).toUpperCase(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        alertDialogBuilder.show();
    }

    @Override
    public void onBackPressed() {
        onLeave();
    }

    /**
     * The multiple flag picks the size bounds passed to ImageUtils: 720 and 2160, or 1080 and
     * 3840. The only caller passes false. The file is read from coverUri, and the uri argument is
     * the upload address returned for the cover.
     */
    final void uploadPictureToServer(String uri, boolean multiple) {
        File file;

        if (multiple) {
            file = ImageUtils.resizeImage(getApplicationContext(), 720, 2160, coverUri);
        } else {
            file = ImageUtils.resizeImage(getApplicationContext(), 1080, 3840, coverUri);
        }

        // The resized file is sent as raw bytes with a generic binary MIME type.
        TypedFile typeFile = new TypedFile("application/octet-stream", file);
        RestClient restClient = new RestClient("https://");
        restClient.getApiService().uploadPictureToServer(C.getUrlRetrofit(uri), typeFile, new Callback<String>() {
            @Override
            public void failure(RetrofitError retrofitError) {
                retrofitError.printStackTrace();
                errorBlock();
                showError(new RestErrorEvent(retrofitError).getErrorRes(), false);
                loadingSpinner.cancel();
            }

            @Override
            public void success(String body, Response response2) {
                // When the status check fails, the cover half is never marked done, so block()
                // does not proceed.
                if (unauthorized(response2.getStatus()) || disabledAccount(response2.getStatus())) {
                    return;
                }
                // Marks the cover half done. block() continues only if the place request has also
                // finished.
                placeCoverFinished = true;
                block();
            }
        });
    }

    /**
     * The upload takes two steps. First the API is asked for a cover upload address for
     * place.getId(), then the file is sent there. The id must therefore be set before this runs:
     * after createPlace in creation, or from the loaded place in edition.
     */
    final void uploadPicture() {
        RestClient restClient = new RestClient(this);
        restClient.getApiService().uploadCover(place.getId(), new Callback<CoverEnvelope>() {
            @Override
            public void success(CoverEnvelope coverEnvelope, Response response) {
                uploadPictureToServer(coverEnvelope.getCover().getUploadUrl(), false);
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                errorBlock();
                showError(new RestErrorEvent(error).getErrorRes(), false);
                loadingSpinner.cancel();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult, result code: " + resultCode + "// request code: " + requestCode + " // data: " + data);
        // The first switch handles results keyed by their own request code. The second handles
        // child screens that all share RESULT_UPDATE_VIEW and report what changed through the
        // result code.
        switch (requestCode) {
            case C.TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    Log.d(TAG, "onCoverPictureTaken");
                    // From here on, the next save uploads this picture before the place is
                    // reopened.
                    addPicture = true;
                    btAddCover.setVisibility(View.GONE);
                    cvCover.requestFocus();
                    PictureHandler.showPicture(coverUri, cvCover, new CallBackPictureFetched() {
                        @Override
                        public void onPictureFetched() {
                            btAddCover.setVisibility(View.GONE);
                        }
                    });
                }
                break;
            case C.TAKE_PICTURE_GALLERY:
                if (resultCode == RESULT_OK) {
                    // retrieve the selected image from the gallery
                    addPicture = true;
                    btAddCover.setVisibility(View.GONE);
                    PictureGalleryUtils picture = new PictureGalleryUtils();
                    // The gallery returns a content URI that PictureGalleryUtils resolves to a
                    // file path; resizing later needs that path.
                    String path = picture.getPath(EditionPlace.this, data.getData());
                    if (path == null) {
                        showError(R.string.invalide_file_path, false);
                    } else {
                        coverUri = path;
                        Uri imageCapturedUri = Uri.parse(coverUri);
                        Log.d(TAG, "image captured uri: " + imageCapturedUri);
                        coverUri = imageCapturedUri.toString();
                        cvCover.requestFocus();
                        PictureHandler.showPicture(coverUri, cvCover, new CallBackPictureFetched() {
                            @Override
                            public void onPictureFetched() {
                                btAddCover.setVisibility(View.GONE);
                            }
                        });

                    }
                }
                break;
            case C.RESULT_LOC_SETTINGS_GPS_RESULT:
                // After the user returns from the location settings with OK, the GPS request is
                // made again.
                if (resultCode == RESULT_OK) {
                    LocationSingleton.requestAGPSLocation(EditionPlace.this);
                }
                break;
            default:
                break;

        }
        switch (requestCode) {
            case C.RESULT_UPDATE_VIEW:
                switch (resultCode) {
                    case C.RESULT_UPDATE_CITY:
                        Log.d(TAG, "UPDATE CITY");
                        // Changing the city geocodes the street again against the new city name.
                        place.setCity((City) data.getSerializableExtra("city"));
                        etCity.setText(place.getCity().getName());
                        ibCity.setVisibility(View.VISIBLE);
                        checkMap();
                        break;
                    case C.RESULT_UPDATE_CATEGORY:
                        Log.d(TAG, "UPDATE CATEGORY");
                        Utils.hideSoftKeyboard(this);
                        if (data != null) {
                            if (data.getSerializableExtra("type") != null) {
                                Type type = (Type) data.getSerializableExtra("type");
                                // A missing list is created with the returned id. When the list
                                // already exists, the id "none" is not added.
                                if (place.getTypes() == null) {
                                    List<String> places = new ArrayList<>();
                                    places.add(type.getId());
                                    place.setTypes(places);
                                } else {
                                    if (!type.getId().equals("none")) {
                                        place.getTypes().add(type.getId());
                                    }
                                }

                                updateCategories();
                            }
                        }
                        break;
                    case C.RESULT_UPDATE_TIME_SLOTS:
                        Log.d(TAG, "UPDATE TIME SLOTS");
                        if (data != null) {
                            if (data.getSerializableExtra("time_slots_list") != null) {
                                // Replaces the slots with the list returned by Schedule and
                                // rebuilds the adapter from a copy.
                                List<TimeSlotModel> slots = (List<TimeSlotModel>) data.getSerializableExtra("time_slots_list");
                                place.setTimeSlots(slots);
                                fillSchedule();
                            }
                        }
                        break;
                    case C.RESULT_UPDATE_MAP:
                        Log.d(TAG, "UPDATE MAP");
                        if (data != null) {
                            if (data.getSerializableExtra("location") != null) {
                                // Takes the point chosen in MapFineTune as the new coordinates for
                                // both the map and the model.
                                Location location = (Location) data.getSerializableExtra("location");
                                lat = location.getLat();
                                lng = location.getLng();
                                fillMap(lat, lng);
                                place.setLat(lat);
                                place.setLng(lng);
                                Log.d(TAG, "lat lng updated : " + lat + " " + lng);
                            }
                        }
                        break;
                    case C.RESULT_UPDATE_SOCIAL:
                        Log.d(TAG, "UPDATE SOCIAL");
                        Utils.hideSoftKeyboard(this);
                        if (data != null) {
                            // Uses the same codes as the social buttons: 0 Facebook, 1 Twitter, 2
                            // Instagram. The Twitter and Instagram names are stored already passed
                            // through their format strings.
                            switch (data.getIntExtra("social_type", 0)) {
                                case 0:
                                    place.setFacebook(new ItemFB().setId(data.getStringExtra("social_id"))
                                            .setName(data.getStringExtra("social_name")));
                                    etFacebook.setText(data.getStringExtra("social_name"));
                                    ibFacebook.setVisibility(View.VISIBLE);
                                    break;
                                case 1:
                                    place.setTwitter(new ItemTW().setId(data.getStringExtra("social_id"))
                                            .setName(String.format(getString(R.string.EditionPlace_twitter_arg), data.getStringExtra("social_name"))));
                                    etTwitter.setText(String.format(getString(R.string.EditionPlace_twitter_arg), data.getStringExtra("social_name")));
                                    ibTwitter.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    place.setInstagram(new ItemIG().setId(data.getStringExtra("social_id"))
                                            .setName(String.format(getString(R.string.EditionPlace_instagram_arg), data.getStringExtra("social_name"))));
                                    etInstagram.setText(String.format(getString(R.string.EditionPlace_instagram_arg), data.getStringExtra("social_name")));
                                    ibInstagram.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }


    private void createPlace() {
        // The spinner cannot be dismissed by the user. Only a request callback closes it.
        loadingSpinner = new MaterialDialog.Builder(this)
                .title(R.string.Explorer_SearchCreationPlace)
                .content(R.string.Explorer_SearchCreationWaiting)
                .progress(true, 0).show();

        loadingSpinner.setCancelable(false);
        loadingSpinner.setCanceledOnTouchOutside(false);
        RestClient restClient = new RestClient(this);
        // This local variable shadows the model field, which is why the callback reaches the model
        // through EditionPlace.this.place.
        PlaceCreationRequest place = getPlace();
        restClient.getApiService().createPlace(place, new Callback<Place>() {
            @Override
            public void success(Place createdPlace, Response response) {
                // Only a 200 status goes on to the account checks and the follow-up requests.
                if (response.getStatus() == 200) {
                    if (unauthorized(response.getStatus()) || disabledAccount(response.getStatus())) {
                        return;
                    }
                    // The cover upload needs place.getId() from the field. With a cover, block()
                    // fetches the place once the upload is done.
                    EditionPlace.this.place.setId(createdPlace.getId());
                    placeFinished = true;
                    if (addPicture) {
                        uploadPicture();
                    } else {
                        getPlaceReq(createdPlace.getId());
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                retrofitError.printStackTrace();
                showError(new RestErrorEvent(retrofitError).getErrorRes(), false);
                loadingSpinner.cancel();
            }
        });
    }

    /**
     * Success sets placeFinished, closes the spinner and opens the place. Failure resets both flags
     * through errorBlock, shows the error and closes the spinner.
     */
    final void getPlaceReq(String placeId) {
        // Used in creation once the place, and its cover if one was picked, is saved. On success
        // it opens the newly created place.
        RestClient restClient = new RestClient(EditionPlace.this);
        restClient.getApiService().retrievePlace(placeId, new Callback<Place>() {
            @Override
            public void success(Place place, Response response) {
                if (response.getStatus() == 200) {
                    if (unauthorized(response.getStatus()) || disabledAccount(response.getStatus())) {
                        return;
                    }
                    placeFinished = true;
                    loadingSpinner.cancel();
                    goToPlace(place);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                retrofitError.printStackTrace();
                errorBlock();
                showError(new RestErrorEvent(retrofitError).getErrorRes(), false);
                loadingSpinner.cancel();
            }
        });
    }

    /**
     * A failed fetch resets both flags and shows the error.
     */
    private void getPlace(String id) {
        // Used by block() in edition, after the spinner is already closed, to open the updated
        // place.
        RestClient restClient = new RestClient(this);
        restClient.getApiService().retrievePlace(id, new Callback<Place>() {
            @Override
            public void success(Place place, Response response) {
                if (response.getStatus() == 200) {
                    if (unauthorized(response.getStatus()) || disabledAccount(response.getStatus())) {
                        return;
                    }
                    placeFinished = true;
                    goToPlace(place);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                errorBlock();
                retrofitError.printStackTrace();
                showError(new RestErrorEvent(retrofitError).getErrorRes(), false);
            }
        });
    }

    final void goToPlace(Place placeToSend) {
        // Opens the place screen, sets result 2 for this activity's caller and finishes, so the
        // editor does not stay on the back stack.
        Intent intent = new Intent(getApplicationContext(), PlaceMain.class);
        intent.putExtra("Object_place", placeToSend);
        startActivityForResult(intent, C.REQUEST_FINISH_ACTIVITY);
        setResult(2, new Intent());
        finish();
    }

    final void block() {

        // Proceeds only when both halves are done. In edition with a picture, the edit may finish
        // first and set placeFinished while the cover half is still false, so nothing happens
        // until the upload's success calls block() again. Without a picture, saveInfo has already
        // set the cover half, so the edit success alone is enough.
        if (placeFinished && placeCoverFinished) {
            if (!isInEdition) {
                getPlaceReq(place.getId());
            } else {
                loadingSpinner.cancel();
                getPlace(place.getId());
            }
        }
    }

    /**
     * The cover upload starts before the edit request, so the two run side by side and meet in
     * block(). A failed edit resets both flags, shows the error and closes the spinner.
     */
    public void updatePlace() {
        // The upload starts before the spinner is created, and its failure callback cancels that
        // same spinner.
        if (addPicture) {
            uploadPicture();
        }
        loadingSpinner = new MaterialDialog.Builder(this)
                .title(R.string.edition_update_place)
                .content(R.string.edition_update_wainting)
                .progress(true, 0).show();
        loadingSpinner.setCancelable(false);
        loadingSpinner.setCanceledOnTouchOutside(false);

        RestClient restClient = new RestClient(this);
        // Calls getPlace() with no argument, which builds the request body, not the fetch-by-id
        // method of the same name.
        restClient.getApiService().editPlace(place.getId(), getPlace(), new Callback<PlaceCreationEnvelope>() {
            @Override
            public void success(PlaceCreationEnvelope placeCreationEnvelope, Response response) {
                if (response.getStatus() == 200) {
                    if (unauthorized(response.getStatus()) || disabledAccount(response.getStatus())) {
                        return;
                    }
                    placeFinished = true;
                    block();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                retrofitError.printStackTrace();
                errorBlock();
                showError(new RestErrorEvent(retrofitError).getErrorRes(), false);
                loadingSpinner.cancel();
            }
        });
    }

    /**
     * Clears both halves after a failure, so a later block() cannot go ahead on a stale flag.
     */
    final void errorBlock() {
        placeFinished = false;
        placeCoverFinished = false;
    }

    /**
     * Builds the request from the model. Name, trimmed, and city id are always set; the other
     * fields are set only when present and non-empty. For example, an email of "" is left out
     * rather than sent as empty.
     */
    private PlaceCreationRequest getPlace() {
        PlaceCreationRequest placeCreation = new PlaceCreationRequest();
        placeCreation.setName(place.getName().trim());
        placeCreation.setCityId(place.getCity().getId());

        if (place.getDesc() != null && !place.getDesc().isEmpty()) {
            placeCreation.setDesc(place.getDesc());
        }

        // setTypesToSend must run before getTypesToSend so that the ids are read from the current
        // type list.
        if (place.getTypes() != null && place.getTypes().size() != 0) {
            place.setTypesToSend();
            placeCreation.setTypesIds(place.getTypesToSend());
        }

        // Coordinates are sent only when both are non-zero, matching the unset convention used for
        // the map.
        if (place.getLat() != 0 && place.getLng() != 0) {
            Ll ll = new Ll();
            ll.setLat(place.getLat());
            ll.setLng(place.getLng());
            placeCreation.setLl(ll);
        }

        if (place.getStreet() != null && !place.getStreet().isEmpty()) {
            placeCreation.setStreet(place.getStreet());
        }

        if (place.getZip() != null && !place.getZip().isEmpty()) {
            placeCreation.setZip(place.getZip());
        }

        if (place.getWifi() != null && place.getWifi().getKey() != null && !place.getWifi().getKey().isEmpty()) {
            placeCreation.setWifiKey(place.getWifi().getKey());
        }

        if (place.getWifi() != null && place.getWifi().getSsid() != null && !place.getWifi().getSsid().isEmpty()) {
            placeCreation.setWifiSsid(place.getWifi().getSsid());
        }

        if (place.getEmail() != null && !place.getEmail().isEmpty()) {
            placeCreation.setEmail(place.getEmail());
        }

        if (place.getPhone() != null && !place.getPhone().isEmpty()) {
            placeCreation.setPhone(place.getPhone());
        }

        if (place.getWebsite() != null && !place.getWebsite().isEmpty()) {
            placeCreation.setUrl(place.getWebsite());
        }

        // Only the account ids are sent; the display names stay in the model.
        if (place.getFacebook() != null) {
            placeCreation.setFb(place.getFacebook().getId());
        }

        if (place.getTwitter() != null) {
            placeCreation.setTw(place.getTwitter().getId());
        }

        if (place.getInstagram() != null) {
            placeCreation.setIg(place.getInstagram().getId());
        }

        // Each time slot becomes an Hour with the same day and its start and end as from and to,
        // kept in list order.
        if (place.getTimeSlots() != null && place.getTimeSlots().size() != 0) {
            List<Hour> hours = new ArrayList<>();
            for (int i = 0; i < place.getTimeSlots().size(); i++) {
                Hour hour = new Hour();
                hour.setDay(place.getTimeSlots().get(i).getDay());
                hour.setFrom(place.getTimeSlots().get(i).getStart());
                hour.setTo(place.getTimeSlots().get(i).getEnd());
                hours.add(hour);
            }

            placeCreation.setHours(hours);
        }

        return placeCreation;
    }
}
