/*
 * Persists user profile fields, credentials, an auth token, two location choices, notification
 * counters and server settings as key-value pairs in one private SharedPreferences file. The
 * constructor opens the file and its editor and stores both in static fields. So an instance must
 * be constructed before any accessor runs, and every instance uses whatever the latest
 * construction assigned. Each getter reads one key with a fixed default. Each saver puts one value
 * and commits it at once, so writes are synchronous and nothing stays pending between calls.
 */
package ch.cyviren.cyviren.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    /**
     * The file name comes from the class's simple name, "AppPreferences"; renaming the class would
     * open a new, empty file, and every stored value would then read back as its default.
     */
    private static final String APP_SHARED_PREFS = AppPreferences.class
            .getSimpleName();
    /**
     * Static, so it holds the file opened by whichever instance was constructed last; it is null
     * until the first construction, and any accessor called before then throws
     * NullPointerException.
     */
    private static SharedPreferences sharedPrefs;
    /**
     * One editor shared by all savers; because each put is followed by its own commit, no edit
     * stays buffered waiting for a later save to flush it.
     */
    private static SharedPreferences.Editor prefsEditor;


    /**
     * These strings are what is written to disk. Editing any of them, including the literal
     * "uesrname" below, leaves values saved under the old key unreadable.
     */
    public static final String KEY_PREF_USER_PICTURE_URL = "user_picture_url";
    public static final String KEY_PREF_USER_BIRTHDAY = "user_birthday";
    public static final String KEY_PREF_USER_GENDER = "user_gender";
    public static final String KEY_PREF_USER_NUMBER = "user_number";
    public static final String KEY_PREF_USER_NAME = "uesrname";
    public static final String KEY_PREF_USER_EMAIL = "user_email";
    public static final String KEY_PREF_USER_PICTURE = "user_picture";
    public static final String KEY_PREF_USER_APP_VERSION = "user_app_version";
    public static final String KEY_PREF_CREDENTIAL_TYPE = "auth_type";
    public static final String KEY_PREF_CREDENTIAL_IDENTITY = "auth_identity";
    public static final String KEY_PREF_CREDENTIAL_SECRET = "auth_secret";
    public static final String KEY_PREF_AUTH_TOKEN = "auth_token";
    public static final String KEY_PREF_LOCATION = "location";
    public static final String KEY_PREF_LOCATION_NAME = "location_name";
    public static final String KEY_PREF_LOCATION_PLAYLIST = "location_playlist";
    public static final String KEY_PREF_LOCATION_PLAYLIST_NAME = "location_playlist_name";
    /**
     * This key and the two notification keys store the constant's own name as the key string,
     * unlike most keys here.
     */
    public static final String KEY_PREF_LOCATION_CC = "KEY_PREF_LOCATION_CC";
    public static final String KEY_PREF_ACTUAL_CYVIREN_HOME_ID = "cyviren_home";
    public static final String KEY_PREF_ACTUAL_CYVIREN_NOTIFICATION_ID = "cyviren_not_id";
    public static final String KEY_PREF_ACTUAL_CYVIREN_NOTIFICATION_NAME = "cyviren_not_name";
    public static final String KEY_PREF_HAS_FRIENDS = "has_friends";
    public static final String KEY_PREF_NOTIFICATION_REQUEST_FIREND = "KEY_PREF_NOTIFICATION_REQUEST_FIREND";
    public static final String KEY_PREF_NOTIFICATION_ACTIVITIES = "KEY_PREF_NOTIFICATION_ACTIVITIES";
    public static final String KEY_PREF_IS_CUSTOM_SERVER = "is_custom_server";
    public static final String KEY_PREF_CUSTOM_SERVER_URL = "custom_server_url";

    /**
     * Reassigns both static fields on every call; MODE_PRIVATE keeps the file private to this app.
     */
    public AppPreferences(Context context) {
        sharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS,
                Context.MODE_PRIVATE);
        prefsEditor = sharedPrefs.edit();
    }

    public String getUserPictureUrl() {
        // Returns "" when nothing was saved, as most string getters here do, so an unset value
        // reads the same as a saved empty string.
        return sharedPrefs.getString(KEY_PREF_USER_PICTURE_URL, "");
    }

    public void saveUserPictureUrl(String value) {
        // commit() writes synchronously and returns whether it succeeded, but that result is
        // discarded. Per the SharedPreferences API, a null value removes the key, after which the
        // getter returns its default again.
        prefsEditor.putString(KEY_PREF_USER_PICTURE_URL, value).commit();
    }

    public String getUserBirthday() {
        return sharedPrefs.getString(KEY_PREF_USER_BIRTHDAY, "");
    }

    public void saveUserBirthday(String value) {
        prefsEditor.putString(KEY_PREF_USER_BIRTHDAY, value).commit();
    }

    public String getUserName() {
        return sharedPrefs.getString(KEY_PREF_USER_NAME, "");
    }

    public void saveUserName(String value) {
        prefsEditor.putString(KEY_PREF_USER_NAME, value).commit();
    }

    public String getUserEmail() {
        return sharedPrefs.getString(KEY_PREF_USER_EMAIL, "");
    }

    public void saveUserEmail(String value) {
        prefsEditor.putString(KEY_PREF_USER_EMAIL, value).commit();
    }

    public String getUserGender() {
        return sharedPrefs.getString(KEY_PREF_USER_GENDER, "");
    }

    public void saveUserGender(String value) {
        prefsEditor.putString(KEY_PREF_USER_GENDER, value).commit();
    }

    public String getUserNumber() {
        return sharedPrefs.getString(KEY_PREF_USER_NUMBER, "");
    }

    public void saveUserNumber(String value) {
        prefsEditor.putString(KEY_PREF_USER_NUMBER, value).commit();
    }

    public String getUserPicture() {
        return sharedPrefs.getString(KEY_PREF_USER_PICTURE, "");
    }

    public void saveUserPicture(String value) {
        prefsEditor.putString(KEY_PREF_USER_PICTURE, value).commit();
    }

    /**
     * Returns the stored version string itself, or "" if none was saved; any comparison with the
     * running version happens in the caller.
     */
    public String isSameAppVersion() {
        return sharedPrefs.getString(KEY_PREF_USER_APP_VERSION, "");
    }

    /**
     * Overwrites the single stored version, so only the latest saved value survives.
     */
    public void saveAppVersion(String value) {
        prefsEditor.putString(KEY_PREF_USER_APP_VERSION, value).commit();
    }

    public String getCredentialType() {
        return sharedPrefs.getString(KEY_PREF_CREDENTIAL_TYPE, "");
    }

    public void saveCredentialType(String value) {
        prefsEditor.putString(KEY_PREF_CREDENTIAL_TYPE, value).commit();
    }

    public String getCredentialIdentity() {
        return sharedPrefs.getString(KEY_PREF_CREDENTIAL_IDENTITY, "");
    }

    public void saveCredentialIdentity(String value) {
        prefsEditor.putString(KEY_PREF_CREDENTIAL_IDENTITY, value).commit();
    }

    public String getCredentialSecret() {
        return sharedPrefs.getString(KEY_PREF_CREDENTIAL_SECRET, "");
    }

    public void saveCredentialSecret(String value) {
        prefsEditor.putString(KEY_PREF_CREDENTIAL_SECRET, value).commit();
    }

    public String getAuthToken() {
        return sharedPrefs.getString(KEY_PREF_AUTH_TOKEN, "");
    }

    public void saveAuthToken(String value) {
        prefsEditor.putString(KEY_PREF_AUTH_TOKEN, value).commit();
    }

    /**
     * Defaults to the literal "No location" rather than "", so an unset location is recognised by
     * comparing with that text, not by an emptiness check.
     */
    public String getLocation() {
        return sharedPrefs.getString(KEY_PREF_LOCATION, "No location");
    }

    /**
     * Stores the argument string as-is under the location key; no parsing or formatting happens
     * here.
     */
    public void saveLocation(String latitude) {
        prefsEditor.putString(KEY_PREF_LOCATION, latitude).commit();
    }

    public String getLocationName() {
        // An unset name reads back as "Not geolocalized".
        return sharedPrefs.getString(KEY_PREF_LOCATION_NAME, "Not geolocalized");
    }

    public void saveLocationName(String longitude) {
        prefsEditor.putString(KEY_PREF_LOCATION_NAME, longitude).commit();
    }

    /**
     * Uses the same defaults as the location pair above but separate keys, so the two locations
     * are stored and read independently.
     */
    public String getLocationPlaylist() {
        return sharedPrefs.getString(KEY_PREF_LOCATION_PLAYLIST, "No location");
    }

    public void saveLocationPlaylist(String latitude) {
        prefsEditor.putString(KEY_PREF_LOCATION_PLAYLIST, latitude).commit();
    }

    public String getLocationPlaylistName() {
        return sharedPrefs.getString(KEY_PREF_LOCATION_PLAYLIST_NAME, "Not geolocalized");
    }

    public void saveLocationPlaylistName(String longitude) {
        prefsEditor.putString(KEY_PREF_LOCATION_PLAYLIST_NAME, longitude).commit();
    }

    public String getLocationCc() {
        // The only getter whose default is null, so callers must null-check before using the
        // result.
        return sharedPrefs.getString(KEY_PREF_LOCATION_CC, null);
    }

    public void saveLocationCc(String longitude) {
        prefsEditor.putString(KEY_PREF_LOCATION_CC, longitude).commit();
    }


    public String getActualCyviren() {
        // Reads the value saved by saveActualCyviren under the home-id key, or "" if unset.
        return sharedPrefs.getString(KEY_PREF_ACTUAL_CYVIREN_HOME_ID, "");
    }

    public void saveActualCyviren(String value) {
        prefsEditor.putString(KEY_PREF_ACTUAL_CYVIREN_HOME_ID, value).commit();
    }

    public String getNotCyvirenId() {
        // The notification id and name live under two independent keys; saving one leaves the
        // other unchanged.
        return sharedPrefs.getString(KEY_PREF_ACTUAL_CYVIREN_NOTIFICATION_ID, "");
    }

    public void saveNotCyvirenId(String value) {
        prefsEditor.putString(KEY_PREF_ACTUAL_CYVIREN_NOTIFICATION_ID, value).commit();
    }

    public String getNotCyvirenName() {
        return sharedPrefs.getString(KEY_PREF_ACTUAL_CYVIREN_NOTIFICATION_NAME, "");
    }

    public void saveNotCyvirenName(String value) {
        prefsEditor.putString(KEY_PREF_ACTUAL_CYVIREN_NOTIFICATION_NAME, value).commit();
    }

    /**
     * Boxed Boolean, but the result is never null here, because getBoolean returns false when the
     * key is unset.
     */
    public Boolean getHasFriends() {
        return sharedPrefs.getBoolean(KEY_PREF_HAS_FRIENDS, false);
    }

    public void saveHasFriends(Boolean value) {
        // putBoolean takes a primitive, so a null argument throws NullPointerException on
        // unboxing.
        prefsEditor.putBoolean(KEY_PREF_HAS_FRIENDS, value).commit();
    }

    public int getNotificationRequestFriend() {
        // Returns 0 when no count was saved.
        return sharedPrefs.getInt(KEY_PREF_NOTIFICATION_REQUEST_FIREND, 0);
    }

    /**
     * Replaces the stored count rather than adding to it. To increment, read the count first and
     * save the sum: a stored 2 plus 1 is saved as 3.
     */
    public void saveNotificationRequestFriend(int value) {
        prefsEditor.putInt(KEY_PREF_NOTIFICATION_REQUEST_FIREND, value).commit();
    }

    public int getNotificationActivities() {
        return sharedPrefs.getInt(KEY_PREF_NOTIFICATION_ACTIVITIES, 0);
    }

    public void saveNotificationActivities(int value) {
        prefsEditor.putInt(KEY_PREF_NOTIFICATION_ACTIVITIES, value).commit();
    }

    public Boolean getIsCustomServer() {
        // Defaults to false; the flag and the URL below are separate keys and are saved
        // independently.
        return sharedPrefs.getBoolean(KEY_PREF_IS_CUSTOM_SERVER, false);
    }

    public void saveIsCustomServer(Boolean value) {
        // A null argument throws NullPointerException when unboxed for putBoolean.
        prefsEditor.putBoolean(KEY_PREF_IS_CUSTOM_SERVER, value).commit();
    }

    public String getCustomServerUrl() {
        // Returns "" until a URL is saved.
        return sharedPrefs.getString(KEY_PREF_CUSTOM_SERVER_URL, "");
    }

    public void saveCustomServerUrl(String value) {
        prefsEditor.putString(KEY_PREF_CUSTOM_SERVER_URL, value).commit();
    }
}
