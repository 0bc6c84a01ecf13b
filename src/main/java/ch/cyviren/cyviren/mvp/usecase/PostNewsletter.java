/*
 * Sends a newsletter subscription request built by the caller and only logs whether it succeeded
 * or failed. No event is posted and the response body is ignored, so callers get no notice of the
 * outcome. Each execute call sends the same request again.
 */
package ch.cyviren.cyviren.mvp.usecase;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.rest.ApiService;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.request.NewsletterRequest;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PostNewsletter {

    static final String TAG = PostNewsletter.class.getSimpleName();
    Context mContext;
    private ApiService client;

    NewsletterRequest newsletter;


    public PostNewsletter(Context context, NewsletterRequest newsletter){

        this.mContext = context;
        this.newsletter = newsletter;
        this.client = new RestClient(context).getApiService();

    }

    public void execute(){
        subscribe();
    }

    private void subscribe(){
        // The callback is typed to String, so the response body is read as a string.
        client.subscribeNewsletter(newsletter, new Callback<String>(){

            @Override
            public void success(String s, Response response) {
                Log.d(TAG, "subscribeNewsletter - success");
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d(TAG, "subscribeNewsletter - failure");

            }
        });
    }
}
