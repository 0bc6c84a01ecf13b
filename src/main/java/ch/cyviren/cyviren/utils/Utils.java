/*
 * Static helpers for an Android app that match and normalize text, parse and format phone numbers
 * with libphonenumber, check location, network and service state, and convert between dp and px.
 * They also handle keyboard, button and snackbar styling, and turn a REST Place entity into
 * display and edit models. The methods share no mutable state; TAG is the only field, and it only
 * labels log output. Two chains run internally: getPlaceInformation builds its rows and then
 * orders them through sortInformation, and getDistanceFormatted goes through formatDist, which
 * uses formatDec for the one-decimal kilometre range.
 */
package ch.cyviren.cyviren.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.mvp.model.ItemFB;
import ch.cyviren.cyviren.mvp.model.ItemIG;
import ch.cyviren.cyviren.mvp.model.ItemTW;
import ch.cyviren.cyviren.mvp.model.LocInfos;
import ch.cyviren.cyviren.mvp.model.PlaceInfoModel;
import ch.cyviren.cyviren.mvp.model.PlaceInfosModel;
import ch.cyviren.cyviren.mvp.model.TimeSlotModel;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Hour;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.Wifi;
import ch.cyviren.cyviren.rest.entities.request.ActivityRequest;
import ch.cyviren.cyviren.widget.FormatAddress;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.materialdrawer.holder.StringHolder;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Utils {
    static final String TAG = Utils.class.getSimpleName();

    /**
     * Turning off change animations stops the cross-fade a SimpleItemAnimator plays when an item
     * is re-bound after notifyItemChanged. Any other animator, or none, is left alone, because the
     * instanceof check fails for it.
     */
    public static void disableBlinkAnimation(RecyclerView mRecyclerView) {
        RecyclerView.ItemAnimator anim = mRecyclerView.getItemAnimator();
        if (anim instanceof SimpleItemAnimator) {
            SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) anim;
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
    }

    /**
     * Tries two matches and returns true on the first success. First the filter is used as a raw,
     * case-insensitive regex against the value. If that fails, accents are stripped from the value
     * and the quoted filter is matched literally. Example: value "Café Zürich" and filter "zur"
     * fail the first test, since "ü" is not "u". The second test sees "Cafe Zurich" and matches.
     * Only the value is stripped of accents, not the filter.
     */
    public static boolean matchWithQuery(String value, String filter) {
        boolean match = false;
        try {
            //check if value and filter match
            String regex1 = "(?i).*";
            String regex2 = ".*";
            // Because the filter is inserted unquoted, a filter such as "(" cannot compile. The
            // exception is then caught below, and the method returns false without trying the
            // literal second test.
            String regex = regex1 + filter + regex2;
            if (value.matches(regex) || Normalizer.normalize(value, Normalizer.Form.NFD)
                    .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").matches("(?i).*" + Pattern.quote(filter) + ".*")) {
                match = true;
            }
        } catch (PatternSyntaxException ex) {
            Log.d(TAG, "Exeption: " + Pattern.quote(filter));
        }
        return match;
    }

    /**
     * NFD decomposition splits letters like "ü" into a base letter plus a combining mark, and the
     * replace removes those marks. Lower-casing uses the default locale, so "Zürich" becomes
     * "zurich". The string must not be null.
     */
    public static String normalizeString(String str) {
        return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();
    }

    /**
     * Returns null for a zero count and the count as text for any other value, including negative
     * ones. Callers receive no holder at all when nothing is pending.
     */
    public static StringHolder notificationCounter(int notCount) {
        StringHolder sh;
        if (notCount == 0) {
            sh = null;
        } else {
            sh = new StringHolder(notCount + "");
        }
        return sh;
    }

    /**
     * The listener is attached after the colors are set, so the same container can be
     * re-initialised with a different listener.
     */
    public static void initRefresh(SwipeRefreshLayout.OnRefreshListener listener, SwipeRefreshLayout swipeContainer) {
        swipeContainer.setColorSchemeResources(R.color.colorPrimary, R.color.activity_primary_dark);
        swipeContainer.setOnRefreshListener(listener);
    }

    /**
     * Numbers without a leading "+" are read with Switzerland ("CH") as the default region. The
     * result is in international format, for example a Swiss local number comes back with a +41
     * prefix. On a parse failure, or when the input is null, the input is returned unchanged.
     */
    public static String getPhoneFormatted(String phoneNumberInput) {
        String phoneNumberOutput = phoneNumberInput;
        if (phoneNumberInput != null) {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            try {
                Phonenumber.PhoneNumber phoneNumberProto = phoneUtil.parse(phoneNumberInput, "CH");
                phoneNumberOutput = phoneUtil.format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
            } catch (NumberParseException e) {
                e.printStackTrace();
            }
        }
        return phoneNumberOutput;
    }

    /**
     * The view must contain the register_text TextView and the image_text ImageView. All four int
     * arguments are resource ids, not color or drawable values; backgroundColor is loaded as a
     * drawable.
     */
    public static void initButton(Context context, View view, int backgroundColor, int text, int icon, int textColor) {
        ((TextView) view.findViewById(R.id.register_text)).setText(text);
        ((TextView) view.findViewById(R.id.register_text)).setTextColor(context.getResources().getColor(textColor));
        ((ImageView) view.findViewById(R.id.image_text)).setImageResource(icon);
        view.setBackground(context.getResources().getDrawable(backgroundColor));
    }

    public static boolean isLocEnabled(Context context) {
        int locationMode = 0;
        String locationProviders;
        boolean isEnabled;

        // From KitKat on, the single LOCATION_MODE setting is read. Older releases fall back to
        // the list of allowed providers, where an empty or null string means location is off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // If the setting is missing, locationMode keeps its initial 0, which equals
                // LOCATION_MODE_OFF, so location is then reported as disabled.
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

            isEnabled = (locationMode != Settings.Secure.LOCATION_MODE_OFF);

        } else {
            locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            isEnabled = !TextUtils.isEmpty(locationProviders);
        }

        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Log.d(TAG, "NETWORK enabled: " + lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        Log.d(TAG, "GPS enabled: " + lm.isProviderEnabled(LocationManager.GPS_PROVIDER));

        // Besides the system switch, the network provider must be enabled. A device with only GPS
        // turned on therefore yields false here, unlike checkLocationSettings, which accepts
        // either provider.
        return (isEnabled && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. A match is an exact comparison of
        // fully qualified class names.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        // applyDimension multiplies dp by the display density, and the cast truncates the result.
        // With density 1.5, 5 dp gives 7.5, which becomes 7 px. dpToPxPicker rounds the same value
        // to 8.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;
    }

    public static float pxToDp(Context context, float px) {
        Resources r = context.getResources();
        // This is the inverse of dpToPx, without rounding: 30 px at density 2.0 gives 15.0 dp.
        return px / r.getDisplayMetrics().density;
    }

    // Name cant be empty
    public static boolean placeNameValidation(String name) {
        // Requires at least two characters and rejects exactly two spaces. Other all-blank names
        // of three or more characters pass. A null name throws.
        return (name.length() >= 2 && !name.equals("  "));
    }

    public static boolean isCc(String oldCc) {
        // True only for a non-null, non-empty code.
        return oldCc != null && !oldCc.equals("");
    }

    public static boolean isPhoneNumberValid(String phoneNumber, String countryCode) {
        boolean isValid = false;
        // Without a country code the number is reported invalid, and nothing is parsed. The code
        // is upper-cased because libphonenumber expects region codes such as "CH" in upper case.
        if (countryCode != null) {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            try {
                Phonenumber.PhoneNumber phoneNumberProto = phoneUtil.parse(phoneNumber, countryCode.toUpperCase());
                isValid = phoneUtil.isValidNumber(phoneNumberProto);
            } catch (NumberParseException e) {
                e.printStackTrace();
            }
        }
        return isValid;
    }

    public static String formatPhoneNUmber(String oldPhoneNumber, String countryCode) {
        String phoneNumber = oldPhoneNumber;
        // Both the number and the country code must be non-null for any formatting to happen.
        // Otherwise, or when parsing fails, the original string is returned as is.
        if (oldPhoneNumber != null && countryCode != null) {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            Phonenumber.PhoneNumber phoneNumberProto = null;
            try {
                phoneNumberProto = phoneUtil.parse(oldPhoneNumber, countryCode.toUpperCase());
                phoneNumber = phoneUtil.format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
            } catch (NumberParseException e) {
                System.err.println("NumberParseException was thrown: " + e.toString());
            }
        }
        return phoneNumber;
    }

    public static String getUserLanguage() {
        // Locale.toString gives language and country together, for example "fr_CH", not the
        // language alone.
        return Locale.getDefault().toString();
    }

    public static LocInfos getLocInfos(Context context, double latitude, double longitude) {
        Log.d(TAG, "Getting loc infos");
        LocInfos locInfos = new LocInfos();

        // Results are localized with the device's default locale, and at most one address is
        // requested.
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        List<Address> addresses;
        try {
            // This call can block while the lookup runs. An IOException is caught below, and the
            // returned LocInfos then has none of its fields set by this method.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            // If succes
            if (addresses.size() != 0) {
                Log.d(TAG, "Address retrieve");

                if (addresses.get(0).getAddressLine(0) != null) {
                    locInfos.setStreet(addresses.get(0).getAddressLine(0));
                } else {
                    locInfos.setStreet(null);
                }
                if (addresses.get(0).getAdminArea() != null) {
                    locInfos.setState(addresses.get(0).getAdminArea());
                } else {
                    locInfos.setState(null);
                }
                if (addresses.get(0).getCountryCode() != null) {
                    locInfos.setCountryIso(addresses.get(0).getCountryCode());
                } else {
                    locInfos.setCountryIso(null);
                }
                if (addresses.get(0).getCountryCode() != null) {
                    locInfos.setCountry(addresses.get(0).getCountryName());
                } else {
                    locInfos.setCountry(null);
                }
                if (addresses.get(0).getPostalCode() != null) {
                    locInfos.setZip(addresses.get(0).getPostalCode());
                } else {
                    locInfos.setZip(null);
                }
            }else{
                // An empty result sets every field to null explicitly, so callers can tell that a
                // lookup ran and found nothing.
                Log.d(TAG, "No Address retrieve");

                locInfos.setStreet(null);
                locInfos.setState(null);
                locInfos.setCountryIso(null);
                locInfos.setCountry(null);
                locInfos.setZip(null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return locInfos;
    }

    /**
     * Builds one row for each kind of information: description, type, address, hours, phone,
     * website, email, Wi-Fi and three social accounts. When a value is present, the row is filled
     * and its edit flag is false. When the value is missing and the place is not claimed, a
     * placeholder row with edit set to true is added instead. A claimed place with missing data
     * gets no row for that kind. The int passed to each constructor is fixed for that kind of row.
     */
    public static List<PlaceInfoModel> getPlaceInformation(Place place) {
        List<PlaceInfoModel> list = new ArrayList<>();
        if (place.getDesc() != null) {
            PlaceInfoModel model = new PlaceInfoModel(R.drawable.ic_description_24dp, 8, false);
            model.setSubtitle(place.getDesc());
            list.add(model);
        } else if (!place.getIsClaimed()) {
            list.add(new PlaceInfoModel(R.drawable.ic_description_24dp, 8, true));
        }

        // Explicit type ids are preferred. The plain types list is used only when there are no
        // ids, and both are stored through setTypesIds.
        if (place.getTypesIds() != null && place.getTypesIds().size() != 0) {
            PlaceInfoModel model = new PlaceInfoModel(R.drawable.ic_gps_fixed_24dp, 9, false);
            model.setTypesIds(place.getTypesIds());
            list.add(model);
        } else if (place.getTypes() != null && place.getTypes().size() != 0) {
            PlaceInfoModel model = new PlaceInfoModel(R.drawable.ic_gps_fixed_24dp, 9, false);
            model.setTypesIds(place.getTypes());
            list.add(model);
        } else if (!place.getIsClaimed()) {
            list.add(new PlaceInfoModel(R.drawable.ic_gps_fixed_24dp, 9, true));
        }

        // The address row depends only on a city being present. Coordinates are added only when
        // the place has a lat/lng pair, so a row can carry an address but no position.
        if (place.getCity() != null) {
            PlaceInfoModel model = new PlaceInfoModel(R.drawable.ic_location_on_24dp, 1, false);
            FormatAddress formatAddress = new FormatAddress(place.getStreet(), place.getZip(), place.getCity().getName(), place.getName());
            model.setAddress(formatAddress.getNewFormattedAddress());
            if(place.getLl() != null) {
                model.setLat(place.getLl().getLat());
                model.setLng(place.getLl().getLng());
            }
            list.add(model);
        } else if (!place.getIsClaimed()) {
            list.add(new PlaceInfoModel(R.drawable.ic_location_on_24dp, 1, true));
        }

        // Open state and UTC offset are copied together with the hours, so the row can show
        // whether the place is open at its local time.
        if (place.getHours() != null && place.getHours().size() != 0) {
            PlaceInfoModel model = new PlaceInfoModel(R.drawable.ic_access_time_24dp, 3, false);
            model.setHours(place.getHours());
            model.setIsOpen(place.getIsOpen());
            model.setUtcOffset(place.getUtcOffset());
            list.add(model);
        } else if (!place.getIsClaimed()) {
            list.add(new PlaceInfoModel(R.drawable.ic_access_time_24dp, 3, true));
        }

        if (place.getPhone() != null) {
            PlaceInfoModel model = new PlaceInfoModel(R.drawable.ic_call_24dp, 2, false);
            model.setTitle(place.getPhone());
            model.setSubtitle(place.getPhone());
            list.add(model);
        } else if (!place.getIsClaimed()) {
            list.add(new PlaceInfoModel(R.drawable.ic_call_24dp, 2, true));
        }

        if (place.getUrl() != null) {
            PlaceInfoModel model = new PlaceInfoModel(GoogleMaterial.Icon.gmd_language, 5, false);
            model.setTitle(place.getUrl());
            model.setSubtitle(place.getUrl());
            list.add(model);
        } else if (!place.getIsClaimed()) {
            list.add(new PlaceInfoModel(GoogleMaterial.Icon.gmd_language, 5, true));
        }

        if (place.getEmail() != null) {
            PlaceInfoModel model = new PlaceInfoModel(R.drawable.ic_email_24dp, 7, false);
            model.setTitle(place.getEmail());
            list.add(model);
        } else if (!place.getIsClaimed()) {
            list.add(new PlaceInfoModel(R.drawable.ic_email_24dp, 7, true));
        }

        if (place.getWifiSsid() != null) {
            PlaceInfoModel model = new PlaceInfoModel(R.drawable.ic_wifi_24dp, 4, false);
            model.setWifiSsid(place.getWifiSsid());
            model.setWifiKey(place.getWifiKey());
            list.add(model);
        } else if (!place.getIsClaimed()) {
            list.add(new PlaceInfoModel(R.drawable.ic_wifi_24dp, 4, true));
        }

        if (place.getFb() != null) {
            // The account name is the title. The subtitle is the full profile URL built from that
            // name, and the same pattern is used for Instagram and Twitter below.
            PlaceInfoModel model = new PlaceInfoModel(R.drawable.ic_facebook_24dp, 10, false);
            model.setTitle(place.getFb());
            model.setSubtitle("https://facebook.com/" + place.getFb());
            list.add(model);
        } else if (!place.getIsClaimed()) {
            list.add(new PlaceInfoModel(R.drawable.ic_facebook_24dp, 10, true));
        }

        if (place.getIguser() != null) {
            PlaceInfoModel model = new PlaceInfoModel(R.drawable.ic_instagram_24dp, 12, false);
            model.setTitle(place.getIguser());
            model.setSubtitle("https://instagram.com/" + place.getIguser());
            list.add(model);
        } else if (!place.getIsClaimed()) {
            list.add(new PlaceInfoModel(R.drawable.ic_instagram_24dp, 12, true));
        }

        if (place.getTwuser() != null) {
            PlaceInfoModel model = new PlaceInfoModel(R.drawable.ic_twitter_24dp, 11, false);
            model.setTitle(place.getTwuser());
            model.setSubtitle("https://twitter.com/" + place.getTwuser());
            list.add(model);
        } else if (!place.getIsClaimed()) {
            list.add(new PlaceInfoModel(R.drawable.ic_twitter_24dp, 11, true));
        }

        // After sorting, the copy gets a trailing null element. Callers therefore receive one more
        // element than there are rows, and the last one is null.
        List<PlaceInfoModel> new_list = new ArrayList<>(sortInformation(list));
        new_list.add(null);
        return new_list;
    }

    //sort entries still to be filled in (edit) to the bottom
    private static List<PlaceInfoModel> sortInformation(List<PlaceInfoModel> list) {
        // Collections.sort is stable, and Boolean.compare puts false before true. Filled rows
        // therefore come first in the order they were added, followed by the placeholders. For
        // example, rows added as desc(edit), phone(filled), url(edit), email(filled) end up
        // ordered phone, email, desc, url.
        Collections.sort(list, new Comparator<PlaceInfoModel>() {
            // Boolean.compare needs API level 19, which this annotation declares for the
            // comparator.
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public int compare(PlaceInfoModel left, PlaceInfoModel right) {
                // getEdit is auto-unboxed here, so every row in the list must have a non-null edit
                // flag.
                boolean leftValue = left.getEdit();
                boolean rightValue = right.getEdit();
                return Boolean.compare(leftValue, rightValue);
            }
        });
        return list;
    }

    public static String formatWebsite(String url) {
        String formatUrl = null;
        if(url != null) {
            String REGEX_DOMAIN = "^https?:\\/\\/(?:www\\.)?([^\\/]*)";
            Pattern pattern = Pattern.compile(REGEX_DOMAIN);
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                formatUrl = matcher.group();
            } else {
                // A URL without an http or https scheme is kept whole, path included. Only the
                // replacements below are applied to it.
                formatUrl = url;
            }
            formatUrl = formatUrl.replaceAll("www\\.", "");
            formatUrl = formatUrl.replaceAll("https://", "");
            formatUrl = formatUrl.replaceAll("http://", "");
        }
        return formatUrl;
    }

    /**
     * Copies a Place into the edit model. Id, name and website are always set, even when null.
     * Every other field is set only when the source value is present: a description must also be
     * non-empty, and types must be non-empty. Optional values left out keep whatever default
     * PlaceInfosModel gives them.
     */
    public static PlaceInfosModel transformPlaceInfos(Place place) {
        PlaceInfosModel placeInfosModel = new PlaceInfosModel();

        placeInfosModel.setId(place.getId());

        placeInfosModel.setName(place.getName());

        placeInfosModel.setWebsite(place.getUrl());

        if(place.getDesc() != null && !place.getDesc().equals("")) {
            placeInfosModel.setDesc(place.getDesc());
        }

        if(place.getTypes() != null && place.getTypes().size() != 0) {
            placeInfosModel.setTypes(place.getTypes());
        }

        if(place.getPhone() != null) {
            placeInfosModel.setPhone(place.getPhone());
        }

        if(place.getEmail() != null) {
            placeInfosModel.setEmail(place.getEmail());
        }

        if(place.getLl() != null) {
            placeInfosModel.setLat(place.getLl().getLat());
            placeInfosModel.setLng(place.getLl().getLng());
        }

        if(place.getCity() != null) {
            placeInfosModel.setCity(place.getCity());
        }

        if(place.getStreet() != null) {
            placeInfosModel.setStreet(place.getStreet());
        }

        if(place.getZip() != null) {
            placeInfosModel.setZip(place.getZip());
        }

        // A Wi-Fi entry is created only when an SSID exists. The key is optional and set only when
        // present.
        if(place.getWifiSsid() != null) {
            Wifi wifi = new Wifi();
            wifi.setSsid(place.getWifiSsid());
            if(place.getWifiKey() != null) {
                wifi.setKey(place.getWifiKey());
            }
            placeInfosModel.setWifi(wifi);
        }

        if(place.getCovers() != null) {
            placeInfosModel.setCovers(place.getCovers());
        }

        if(place.getFb() != null) {
            ItemFB itemFB = new ItemFB();
            itemFB.setId(place.getFb());
            itemFB.setName(place.getFbname());
            placeInfosModel.setFacebook(itemFB);
        }

        // Twitter and Instagram items are created when the user name exists. Their id comes from
        // the separate tw or ig field, which may be null.
        if(place.getTwuser() != null) {
            ItemTW itemTW = new ItemTW();
            itemTW.setId(place.getTw());
            itemTW.setName(place.getTwuser());
            placeInfosModel.setTwitter(itemTW);
        }

        if(place.getIguser() != null) {
            ItemIG itemIG = new ItemIG();
            itemIG.setId(place.getIg());
            itemIG.setName(place.getIguser());
            placeInfosModel.setInstagram(itemIG);
        }

        // Each hours entry is cast to Hour and turned into a time slot. The slot keeps the day
        // text and the day's week position computed by DateUtil.getPosDayWeek, along with the
        // from/to values as start and end.
        if(place.getHours() != null && place.getHours().size() != 0) {
            List<TimeSlotModel> list = new ArrayList<>();
            for(int i = 0 ; i < place.getHours().size() ; i++) {
                TimeSlotModel timeSlotModel = new TimeSlotModel();
                timeSlotModel.setDayPos(DateUtil.getPosDayWeek(((Hour) place.getHours().get(i)).getDay()));
                timeSlotModel.setDay(((Hour) place.getHours().get(i)).getDay());
                timeSlotModel.setStart(((Hour) place.getHours().get(i)).getFrom());
                timeSlotModel.setEnd(((Hour) place.getHours().get(i)).getTo());
                list.add(timeSlotModel);
            }
            placeInfosModel.setTimeSlots(list);
        }

        return placeInfosModel;

    }

    public static void hideSoftKeyboard(Activity activity) {
        // The focused view and its window token are checked first. Calling getCurrentFocus without
        // them would hit a null when no view has focus or the view is detached.
        if (activity != null && activity.getCurrentFocus() != null &&
                activity.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static void hideHardKeyboard(Activity activity){
                if (activity != null && activity.getCurrentFocus() != null &&
                activity.getCurrentFocus().getWindowToken() != null) {
                    // The same hide request as hideSoftKeyboard, except that the input manager is
                    // taken from the application context.
                    InputMethodManager imm = (InputMethodManager)activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }

    }

    public static void showKeyboard(Context context){
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager != null) {
            // Toggling shows the keyboard when it is hidden and hides it when it is shown, so
            // calling this while the keyboard is open closes it.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    public static void showKeyboard(final Context context, final EditText editText){
        // Focus is requested first, and showSoftInput runs 100 ms later on the view's queue. The
        // keyboard request is made only after the EditText has had time to take focus. The context
        // must still be usable when the delayed task runs.
        editText.requestFocus();
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(editText, 0);
            }
        },100);

    }

    public static void setButtonTint(Button button, int color) {

        // An empty state set matches every state, so this one-entry list applies the same color
        // whether the button is pressed, disabled or idle.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{new int[]{}},
                new int[]{color}
        );

        // Only on API 21 exactly, and only for an AppCompatButton, is the support tint setter
        // used. All other releases and button types go through ViewCompat.
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(colorStateList);
        } else {
            ViewCompat.setBackgroundTintList(button, colorStateList);
        }
    }

    /**
     * New application version ?
     * @param context Application context
     * @return True to get new version
     */
    public static boolean newVersionAvailable(Context context){
        AppPreferences appPreferences = new AppPreferences(context);

        // Returns true whenever the current app version string differs from the value stored in
        // AppPreferences. DeviceAppUtil.getAppVersion must not return null, because equals is
        // called on its result.
        return !DeviceAppUtil.getAppVersion(context).equals(appPreferences.isSameAppVersion());

    }

    public static Boolean checkLocationSettings(Context context){
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider being enabled counts as available here. isLocEnabled, by contrast,
        // requires the network provider.
        return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static String getDistanceFormatted(double distance) {

        return formatDist(distance);
    }

    private static String formatDist(double distance_meter) {
        String labelDist = "";
        // Below 1 km the value is truncated to whole metres, and a result of 0 is shown as "1 m".
        // For example, 0.4 gives "1 m" and 532.7 gives "532 m".
        if (distance_meter < 1e3) {
            // Format in meter
            int dist_meter_tmp = (int) distance_meter;
            if (dist_meter_tmp != 0) {
                labelDist = dist_meter_tmp + " m";
            } else {
                labelDist = "1 m";
            }

        } else if (distance_meter < 1e4) {
            // Format in km with a decimal
            labelDist = formatDec(distance_meter / 1e3, 1) + " km";

        } else {
            // Format in km without decimal
            int dist_meter_tmp = (int) (distance_meter / 1e3);

            if (dist_meter_tmp != 0) {
                labelDist = dist_meter_tmp + " km";
            } else {
                labelDist = "1 km";
            }
        }
        return labelDist;
    }

    private static String formatDec(double valeur, int precision) {
        // Splits the value into its integer part and the first precision digits of its fraction,
        // truncating rather than rounding. With 2.345 and precision 1, dec is 10, val is 2 and
        // post is 23 % 10 = 3, giving "2.3".
        int dec = (int) Math.pow(10, precision);
        int val = (int) valeur;// partie entiere
        int post = (int) Math.abs(valeur * dec) % dec;// partie decimal
        return val + "." + post;
    }

    // Is internet actif
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // Reports true whenever the system returns any active network info, without asking that
        // network for its connection state.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * The string resource shown when a connection error occurs.
     */
    public static int getIsNetworkConnectedRes() {
        return R.string.errorhttpcon;
    }

    public static void changeSnackBarColor(Snackbar snackbar){
        View sbView = snackbar.getView();
        // Looks up the snackbar's text view by the design library's id and makes only the text
        // white. The background is left unchanged.
        TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
    }

    public static int dpToPxPicker(Context context, int dp) {
        // Rounds to the nearest pixel, unlike dpToPx, which truncates.
        return Math.round(dp * context.getResources()
                .getDisplayMetrics().density);
    }

    public static void NotificationCheckAndUpdate(final Context context, String activityId){
        // With a null id nothing is sent. Otherwise the activity is marked with an ActivityRequest
        // built from true, sent as an asynchronous PUT. The method returns before the server
        // answers, and both outcomes are only logged.
        if(activityId != null) {
            RestClient restClient = new RestClient(context).setIsLanguage();
            ActivityRequest activityRequest = new ActivityRequest(true);

            restClient.getApiService().putActivity(activityId, activityRequest, new Callback<ch.cyviren.cyviren.rest.entities.Activity>() {
                @Override
                public void success(ch.cyviren.cyviren.rest.entities.Activity activity, Response response) {
                    Log.d(TAG, "updateActivity - success");
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "updateActivity - failure");
                }
            });
        }
    }

    public static int getStatusBarHeight(Context context){
        int result = 0;
        // getIdentifier returns 0 when the framework has no status_bar_height dimension, so the
        // height then stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static String compactBigNumber(double n) {
        // The pattern keeps at most one decimal, using DecimalFormat's default half-even rounding.
        // Zero and negative values give "0". Values below 10,000 are printed as is, so 9999.5
        // gives "9999.5". Below one million, thousands get a "K": 12,345 gives "12.3K". Larger
        // values get an "M": 2,500,000 gives "2.5M".
        DecimalFormat df = new DecimalFormat("##.#");
        if(n <= 0) return "0";
        if (n < 1E4) return df.format(n);
        if (n < 1E6) return df.format(n / 1E3) + "K";
        return df.format(n / 1E6) + "M";
    }

    /**
     * Closes a stream that may be null; a failure to close is only printed.
     */
    public static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
