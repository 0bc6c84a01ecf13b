/*
 * Treats an HTTP 401 code as a forced logout by clearing stored credentials and opening the intro
 * screen, and reports whether that happened.
 */
package ch.cyviren.cyviren.utils;

import android.content.Context;

import ch.cyviren.cyviren.ui.onboarding.Intro;

public class UnauthorizedUtil {

    public static Boolean logOutUnauthorized(Context context, int code) {
        if (isUnauthorized(code)) {
            AuthUtil.clearCredentials(context);
            Intro.startActivity(context);
            return true;
        }
        return false;
    }


    public static Boolean isUnauthorized (int code) {
        return (code == 401);
    }

}
