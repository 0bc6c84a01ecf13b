package ch.cyviren.cyviren.utils.rate;

import android.app.Activity;
import android.content.Context;

/**
 * Decides when to ask the user to rate the app. The dialog is shown once the app has been
 * installed for INSTALL_DAYS days and EVENT_TIMES significant events have happened, unless the
 * user already rated or declined. Showing the dialog restarts both counts, so "remind me later"
 * asks again after the same wait.
 */
public final class AppRate {

    private static final int INSTALL_DAYS = 7;
    private static final int EVENT_TIMES = 5;
    private static final long DAY_IN_MILLIS = 24L * 60 * 60 * 1000;

    private static AppRate singleton;

    private final Context context;

    private AppRate(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppRate with(Context context) {
        synchronized (AppRate.class) {
            if (singleton == null) {
                singleton = new AppRate(context);
            }
        }
        return singleton;
    }

    /**
     * Called at every app start: stores the install date on the first one.
     */
    public void monitor() {
        if (PreferenceHelper.getInstallDate(context) == 0) {
            PreferenceHelper.setInstallDate(context);
        }
    }

    /**
     * Counts one significant event, then shows the rating dialog over the activity if the
     * conditions are now met.
     */
    public static void passSignificantEvent(Activity activity) {
        PreferenceHelper.setEventTimes(activity, PreferenceHelper.getEventTimes(activity) + 1);
        if (shouldShowRateDialog(activity) && !activity.isFinishing()) {
            DialogManager.create(activity);
        }
    }

    private static boolean shouldShowRateDialog(Context context) {
        long installDate = PreferenceHelper.getInstallDate(context);
        return PreferenceHelper.getIsAgreeShowDialog(context)
                && PreferenceHelper.getEventTimes(context) >= EVENT_TIMES
                && installDate != 0
                && System.currentTimeMillis() - installDate >= INSTALL_DAYS * DAY_IN_MILLIS;
    }
}
