/*
 * Maps a stored gender to a string resource id.
 */
package ch.cyviren.cyviren.utils;

import ch.cyviren.cyviren.R;

public class StringUtil {
    public static int getGender(String gender) {
        // Default prompt for null or any value other than "female".
        int id = R.string.dialog_choose_your_sex;
        if (gender != null) {
            if (gender.equals("female")) {
                id = R.string.female;
            }
        }
        return id;
    }
}
