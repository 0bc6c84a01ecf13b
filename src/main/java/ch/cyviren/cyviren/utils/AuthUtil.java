/*
 * Logs the user out by wiping local and remote session state. clearCredentials first unregisters
 * push notifications, then blanks the token, credentials and profile fields in AppPreferences,
 * logs out of Facebook and deletes stored user info through DatabaseHandler. The unregister step
 * must come first because it looks up registrations by the stored credential identity, which is
 * blanked afterwards. The server-side unsubscription runs asynchronously over Retrofit, and local
 * registration rows are deleted without waiting for its result.
 */
package ch.cyviren.cyviren.utils;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.database.NotificationRegistration;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.rest.RestClient;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AuthUtil {

    public static final String TAG = AuthUtil.class.getSimpleName();

    public static void clearCredentials(Context context) {
        Log.d(TAG, "Clearing Credentials");
        AppPreferences appPreferences = new AppPreferences(context);
        unregisterGCM(context);
        // Fields are overwritten with empty strings rather than removed, so readers see "" after
        // logout.
        appPreferences.saveAuthToken("");

        appPreferences.saveCredentialIdentity("");
        appPreferences.saveCredentialSecret("");
        appPreferences.saveUserEmail("");
        appPreferences.saveUserBirthday("");
        appPreferences.saveUserGender("");
        callFacebookLogout(context);
        eraseUserInfo();
    }

    private static void eraseUserInfo(){
        DatabaseHandler.deleteUserInfo();
    }

    private static void callFacebookLogout(Context context) {
        // Initializing the SDK here lets LoginManager work even when no earlier screen has set up
        // Facebook in this process.
        FacebookSdk.sdkInitialize(context);
        LoginManager.getInstance().logOut();
    }

    private static void unregisterGCM(Context context){
        Log.d("GcmRegistar", "unregisterGCM");
        List<NotificationRegistration> notificationRegistrationList;
        AppPreferences appPreferences = new AppPreferences(context);

        // Matches rows whose user_id column equals the identity still held in preferences.
        notificationRegistrationList = NotificationRegistration.find(NotificationRegistration.class,"user_id = ?", appPreferences.getCredentialIdentity());

        // Only the first matching registration's subscription is cancelled on the server; any
        // further matches are only removed locally below.
        if (notificationRegistrationList != null && notificationRegistrationList.size() >0 ){
            Log.d("GcmRegistar", "registration_size:" + notificationRegistrationList.size());
            unsubscribe(notificationRegistrationList.get(0).getSubscriptionId(), context);
        }
        NotificationRegistration.listAll(NotificationRegistration.class);
        // Deletes every registration row, including rows for other user ids, and this runs before
        // the asynchronous unsubscribe completes.
        NotificationRegistration.deleteAll(NotificationRegistration.class);
    }


    private static void unsubscribe(String subscriptionId, final Context context) {
        RestClient restClient = new RestClient(context);

        // Both callbacks only log, so a failed server unsubscribe is neither retried nor reported
        // to the caller.
        restClient.getApiService().deleteSubscription(subscriptionId, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                Log.d(TAG, "Successfully unsubscribed from push notifications");
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "failed to unsubscribed to push notifications");
            }
        });
    }
}
