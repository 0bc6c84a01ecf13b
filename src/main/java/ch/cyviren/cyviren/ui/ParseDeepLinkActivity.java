/*
 * Receives a deep link, checks for a stored auth token, and either sends the user to onboarding or
 * resolves the link to a place, user or event. Web links of the form /p/id, /u/id or /e/id are
 * accepted. So are app-scheme links whose host is places, users or events, with the id as the
 * first path segment. Each resolver fetches its entity from the API and, on success, opens that
 * entity's screen with it as an extra. Every route ends by calling finish() on this activity.
 */
package ch.cyviren.cyviren.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Event;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.User;
import ch.cyviren.cyviren.ui.onboarding.Intro;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ParseDeepLinkActivity extends AppCompatActivity {
    public static final String TAG = ParseDeepLinkActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A launch without a data Uri has nothing to route, so the activity closes at once.
        if(intent == null || intent.getData() == null){
            finish();
            return ;
        }
        //check if User is logged in or not
        AppPreferences mAppPreferences = new AppPreferences(this);
        // getAuthToken() is dereferenced directly, so it must return a non-null string.
        if(mAppPreferences.getAuthToken().equals("")){
            //if not go to intro
            goToIntro();
        } else {
            // openDeepLink
            openDeepLink(intent.getData());
        }
    }

    private void goToIntro() {
        Intent i = new Intent(this, Intro.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        // finish() right after starting Intro removes this routing activity, so back does not
        // return to it.
        finish();
    }

    private void openDeepLink(Uri deepLinkUrl) {
        Log.d(TAG, "authority : " + deepLinkUrl.getAuthority());
        Log.d(TAG, "host : " + deepLinkUrl.getHost());
        Log.d(TAG, "scheme : " + deepLinkUrl.getScheme());
        Log.d(TAG, "path : " + deepLinkUrl.getPath());
        List<String> pathSegments = deepLinkUrl.getPathSegments();
        for(String segment : pathSegments){
            Log.d(TAG, "segment : " + segment);
        }
        //parse deeplink url and open relevant page
        if("http".equals(deepLinkUrl.getScheme()) || "https".equals(deepLinkUrl.getScheme())){
            if(pathSegments.size() < 2){
                finish();
            } else if("p".equals(pathSegments.get(0))){
                placeDeepLink(pathSegments.get(1));
            } else if("u".equals(pathSegments.get(0))){
                userDeepLink(pathSegments.get(1));
            } else if("e".equals(pathSegments.get(0))){
                eventDeepLink(pathSegments.get(1));
            } else {
                finish();
            }
        } else if ("cyviren".equals(deepLinkUrl.getScheme())){
            if(pathSegments.isEmpty()){
                finish();
            } else if("places".equals(deepLinkUrl.getHost())){
                placeDeepLink(pathSegments.get(0));
            } else if("users".equals(deepLinkUrl.getHost())){
                userDeepLink(pathSegments.get(0));
            } else if("events".equals(deepLinkUrl.getHost())){
                eventDeepLink(pathSegments.get(0));
            } else {
                finish();
            }
        } else {
            // Any other scheme is not handled and just closes the activity.
            finish();
        }
    }

    /**
     * The request is asynchronous, so the activity stays alive until one of the callbacks finishes
     * it.
     */
    void placeDeepLink(String placeId){
        RestClient restClient = new RestClient(this);
        restClient.getApiService().retrievePlaceWeb(placeId, new Callback<Place>() {
            @Override
            public void success(Place place, Response response) {
                Log.d(TAG, "getPlace - success");
                //goto place main
                Intent i = new Intent(ParseDeepLinkActivity.this, PlaceMain.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The Place entity itself goes in as the extra, while the user and event routes
                // convert to a model first.
                i.putExtra("Object_place", place);
                startActivity(i);
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "getPlace - failure");
                // On a failed fetch the link is dropped, with only a log line.
                finish();
            }
        });
    }

    void userDeepLink(String userId){
        RestClient restClient = new RestClient(this);
        restClient.getApiService().retrieveUserWeb(userId, new Callback<User>() {
            @Override
            public void success(User user, Response response) {
                Log.d(TAG, "getUser - success");
                //goto friend profile
                Intent i = new Intent(ParseDeepLinkActivity.this, FriendProfile.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The User is converted with UserModel.toModel before being stored under
                // friend_model.
                i.putExtra("friend_model", UserModel.toModel(user));
                startActivity(i);
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "getUser - failure");
                finish();
            }
        });
    }

    void eventDeepLink(String eventId){
        RestClient restClient = new RestClient(this);
        restClient.getApiService().retrieveEventWeb(eventId, new Callback<Event>() {
            @Override
            public void success(Event event, Response response) {
                Log.d(TAG, "getEvent - success");
                //goto event detail
                Intent i = new Intent(ParseDeepLinkActivity.this, EventPost.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The Event is likewise converted with EventModel.toModel and stored under
                // event_model.
                i.putExtra("event_model", EventModel.toModel(event));
                startActivity(i);
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "getEvent - failure");
                finish();
            }
        });
    }
}
