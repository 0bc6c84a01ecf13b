package ch.cyviren.cyviren.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Version name and code of the installed app, read from the package manager.
 */
public class DeviceAppUtil {

    private static final String TAG = DeviceAppUtil.class.getSimpleName();

    /**
     * The versionName, e.g. "1.4.2". Never null: an unknown version gives "", because callers
     * compare the result with equals.
     */
    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /**
     * The versionCode, or 0 when the package cannot be read.
     */
    public static int getApplicationVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "package not found: " + context.getPackageName());
            return null;
        }
    }
}
