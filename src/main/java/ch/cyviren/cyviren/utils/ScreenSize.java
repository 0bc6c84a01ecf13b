package ch.cyviren.cyviren.utils;

import android.content.res.Resources;

/**
 * Size conversions that need no context: they use the system display metrics.
 */
public class ScreenSize {

    /**
     * Rounded pixels for dp, e.g. 8 dp is 24 px at density 3.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
