package ch.cyviren.cyviren.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Place texts shown in the user's language.
 */
public class LocalizedInfoUtil {

    /**
     * Joins the city name, its state and the country named from the ISO code in the app's locale,
     * e.g. ("ch", "Lausanne", "Vaud") gives "Lausanne, Vaud, Switzerland" in English and
     * "Lausanne, Vaud, Suisse" in French. Empty parts are left out, and a state equal to the name
     * is not repeated. Returns null when there is no name, so callers can show their own label.
     */
    public static String formatCity(Context context, String cc, String name, String state) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        StringBuilder city = new StringBuilder(name);
        if (!TextUtils.isEmpty(state) && !state.equalsIgnoreCase(name)) {
            city.append(", ").append(state);
        }

        if (!TextUtils.isEmpty(cc)) {
            Locale locale = context.getResources().getConfiguration().locale;
            String country = new Locale("", cc.toUpperCase(Locale.US)).getDisplayCountry(locale);
            // An unknown code comes back as the code itself; it is shown as it is.
            if (!TextUtils.isEmpty(country)) {
                city.append(", ").append(country);
            }
        }
        return city.toString();
    }
}
