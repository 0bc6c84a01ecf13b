package ch.cyviren.cyviren.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Generic key/value access to one private SharedPreferences file, used for the feed tip flags and
 * dates (keys in PrefKey). Writes are committed at once.
 */
public class Pref {

    /**
     * The file name comes from the class name, like the other preference classes.
     */
    private static final String APP_SHARED_PREFS = Pref.class.getSimpleName();

    private final SharedPreferences sharedPrefs;

    public Pref(Context context) {
        sharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public String getString(String key) {
        return sharedPrefs.getString(key, null);
    }

    /**
     * Storing null removes the key, so getString returns null again.
     */
    public void putString(String key, String value) {
        sharedPrefs.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sharedPrefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        sharedPrefs.edit().putBoolean(key, value).commit();
    }
}
