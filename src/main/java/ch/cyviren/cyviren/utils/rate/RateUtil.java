/*
 * Static entry points that forward to AppRate: one starts monitoring with a context, and the other
 * passes a significant event.
 */
package ch.cyviren.cyviren.utils.rate;

import android.app.Activity;
import android.content.Context;

public class RateUtil {

    public static void initRateApp(Context context) {
        AppRate.with(context).monitor();
    }

    public static void passSignificantEventAndConditions(Activity activity) {
        AppRate.passSignificantEvent(activity);
    }
}
