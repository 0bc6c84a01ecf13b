/*
 * Builds Play Store links for a package name and checks whether a package is installed. Both URI
 * builders return null for a null name and otherwise append the name unencoded to a fixed prefix.
 */
package ch.cyviren.cyviren.utils.rate;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.List;

final class UriHelper {

    private UriHelper() {}

    static Uri getGooglePlayMarket(String packageName) {
        return packageName == null ? null : Uri.parse("market://details?id=" + packageName);
    }

    static Uri getGooglePlayURL(String packageName) {
        return packageName == null ? null : Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
    }

    static boolean isPackageExists(Context context, String targetPackage) {
        PackageManager packageManager = context.getPackageManager();
        // Flag 0 asks for no extra metadata. The loop compares names exactly, so a null target
        // never matches and the result is false.
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(targetPackage)) {
                return true;
            }
        }

        return false;
    }
}
