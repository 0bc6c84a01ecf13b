package ch.cyviren.cyviren.analytics;

import android.util.Log;

/**
 * Log helpers with one tag format for the app.
 */
public class LogUtils {

    private static final String LOG_PREFIX = "cyviren_";
    /**
     * Android rejects longer tags on older versions, so tags are cut to this length.
     */
    private static final int MAX_LOG_TAG_LENGTH = 23;

    private LogUtils() {
    }

    /**
     * The class's simple name with the app prefix, cut to the longest tag Android accepts.
     */
    public static String makeLogTag(Class<?> cls) {
        String tag = LOG_PREFIX + cls.getSimpleName();
        if (tag.length() > MAX_LOG_TAG_LENGTH) {
            return tag.substring(0, MAX_LOG_TAG_LENGTH);
        }
        return tag;
    }

    public static void LOGD(final String tag, String message) {
        Log.d(tag, message);
    }
}
