package ch.cyviren.cyviren.host;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.Profile;

import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The served Facebook SDK's login, whose sign-in service can't be reached here: the login screen
 * the SDK opened is answered with the SDK's own login result.
 */
public final class FacebookScenario {

    public static final String FACEBOOK_USER = "100042";

    private FacebookScenario() {
    }

    /**
     * Answers the login screen the SDK opened from the activity with the SDK's result: a token
     * holding the given permissions, or a cancel.
     */
    public static void answerLogin(Activity activity, boolean granted, String... permissions) throws Exception {
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Intent data = null;
        if (granted) {
            Bundle extras = login.intent.getBundleExtra("com.facebook.LoginFragment:Request");
            Parcelable request = extras.getParcelable("request");
            AccessToken token = new AccessToken("facebook-token-1", FacebookSdk.getApplicationId(), FACEBOOK_USER,
                    Arrays.asList(permissions), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                    null, null, null);
            Method create = Class.forName("com.facebook.login.LoginClient$Result")
                    .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
            create.setAccessible(true);
            data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) create.invoke(null, request, token));
            // The profile the SDK holds after the login (its Graph API is out of reach here).
            Profile.setCurrentProfile(new Profile(FACEBOOK_USER, "Grace", null, "Hopper", "Grace Hopper", null));
        }
        shadowOf(activity).receiveResult(login.intent, granted ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }
}
