/*
 * Helpers for support-library Snackbars: classifying a dismiss event and dismissing a possibly
 * null Snackbar.
 */
package ch.cyviren.cyviren.utils;

import android.support.design.widget.Snackbar;

public class SnackbarUtil {

    // True for every dismiss event except 1 (dismissed by the action)
    public static boolean doDismiss(int dismissEvent) {

        switch (dismissEvent) {
            case 0:
            case 2:
            case 3:
            case 4:
                return true;
            default:
                return false;
        }
    }

    /**
     * Skips the call when there is no Snackbar, so callers can call it unconditionally.
     */
    public static void dismiss(Snackbar snackbar) {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }
}
