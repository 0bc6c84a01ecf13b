/*
 * Stores four boolean tip flags in a private SharedPreferences file named after the class, and
 * each flag reads as true until a save stores a value. The constructor fills two static fields,
 * the preferences handle and one editor, which every instance then shares. So a PrefTips must be
 * constructed before any getter or save runs. Each save puts one boolean and commits it
 * synchronously.
 */
package ch.cyviren.cyviren.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefTips {
    private static final String APP_SHARED_PREFS = PrefTips.class.getSimpleName();
    private static SharedPreferences sharedPrefs;
    /**
     * Static, so the most recently constructed instance's context and editor serve every instance.
     */
    private static SharedPreferences.Editor prefsEditor;
    public static final String KEY_TIPS_ADD_FRIENDS = "add_friends";
    public static final String KEY_TIPS_ENABLE_BLE = "enable_ble";
    public static final String KEY_TIPS_FIND_MORE_FRIENDS = "find_more_friends";
    public static final String KEY_TIP_DUPLICATE = "type_duplicate";

    public PrefTips(Context context) {
        sharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
        prefsEditor = sharedPrefs.edit();
    }

    public Boolean getTipsAddFriends() {
        // A missing key yields true, so a tip counts as pending until a save stores false.
        return sharedPrefs.getBoolean(KEY_TIPS_ADD_FRIENDS, true); //Default true
    }

    public void saveTipsAddFriends(Boolean done) {
        prefsEditor.putBoolean(KEY_TIPS_ADD_FRIENDS, done);
        // commit writes on the calling thread before returning, so the value is stored once the
        // save returns.
        prefsEditor.commit();
    }

    public Boolean getTipDuplicate() {
        return sharedPrefs.getBoolean(KEY_TIP_DUPLICATE, true); //Default true
    }

    public void saveTipDuplicate(Boolean done) {
        prefsEditor.putBoolean(KEY_TIP_DUPLICATE, done);
        prefsEditor.commit();
    }

    public Boolean getTipsEnableBle() {
        return sharedPrefs.getBoolean(KEY_TIPS_ENABLE_BLE, true); //Default true
    }

    public void saveTipsEnableBle(Boolean done) {
        prefsEditor.putBoolean(KEY_TIPS_ENABLE_BLE, done);
        prefsEditor.commit();
    }

    public Boolean getTipsMoreFriends() {
        return sharedPrefs.getBoolean(KEY_TIPS_FIND_MORE_FRIENDS, true); //Default true
    }

    public void saveTipsMoreFriends(Boolean done) {
        prefsEditor.putBoolean(KEY_TIPS_FIND_MORE_FRIENDS, done);
        prefsEditor.commit();
    }

}
