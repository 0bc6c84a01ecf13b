package ch.cyviren.cyviren.utils.rate;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The rating state, kept in its own preference file.
 */
final class PreferenceHelper {

    private static final String PREF_FILE_NAME = "rate_pref";
    private static final String PREF_KEY_INSTALL_DATE = "rate_install_date";
    private static final String PREF_KEY_EVENT_TIMES = "rate_event_times";
    private static final String PREF_KEY_IS_AGREE_SHOW_DIALOG = "rate_is_agree_show_dialog";

    private PreferenceHelper() {}

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores now as the date the waiting period starts from.
     */
    static void setInstallDate(Context context) {
        getPreferences(context).edit().putLong(PREF_KEY_INSTALL_DATE, System.currentTimeMillis()).apply();
    }

    /**
     * Milliseconds since the epoch, or 0 when never stored.
     */
    static long getInstallDate(Context context) {
        return getPreferences(context).getLong(PREF_KEY_INSTALL_DATE, 0);
    }

    static void setEventTimes(Context context, int eventTimes) {
        getPreferences(context).edit().putInt(PREF_KEY_EVENT_TIMES, eventTimes).apply();
    }

    static int getEventTimes(Context context) {
        return getPreferences(context).getInt(PREF_KEY_EVENT_TIMES, 0);
    }

    /**
     * false once the user has rated or declined: the dialog is then never shown again.
     */
    static void setAgreeShowDialog(Context context, boolean isAgree) {
        getPreferences(context).edit().putBoolean(PREF_KEY_IS_AGREE_SHOW_DIALOG, isAgree).apply();
    }

    static boolean getIsAgreeShowDialog(Context context) {
        return getPreferences(context).getBoolean(PREF_KEY_IS_AGREE_SHOW_DIALOG, true);
    }
}
