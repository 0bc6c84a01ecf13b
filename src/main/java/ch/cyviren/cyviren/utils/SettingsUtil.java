package ch.cyviren.cyviren.utils;

import android.content.Context;
import android.os.Build;

import ch.cyviren.cyviren.preferences.AppPreferences;

import java.util.Locale;

/**
 * Helpers for the settings screens.
 */
public class SettingsUtil {

    /**
     * Body of the "report a problem" mail: blank lines for the user's message, then the facts
     * support needs (account, app version and code, Android version, device, language).
     */
    public static String getHelpMailBody(Context context) {
        AppPreferences appPreferences = new AppPreferences(context);
        return "\n\n\n"
                + "-----\n"
                + "Account: " + appPreferences.getCredentialIdentity() + "\n"
                + "App version: " + DeviceAppUtil.getAppVersion(context)
                + " (" + DeviceAppUtil.getApplicationVersionCode(context) + ")\n"
                + "Android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                + "Language: " + Locale.getDefault().toString();
    }
}
