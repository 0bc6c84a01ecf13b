/*
 * Fetches the full list of types and posts the result on the event bus from the UI thread. The
 * constructor builds the API service once, and each execute call reuses it. Success with a
 * non-null types list posts a GetTypesEvent, and failure posts a RestErrorEvent. A null response
 * or a null list posts nothing.
 */
package ch.cyviren.cyviren.mvp.usecase;

import android.app.Activity;
import android.content.Context;

import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.GetTypesEvent;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.rest.ApiService;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.response.TypesResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * use case to retrieve all types
 *
 */
public class GetTypes {

    /**
     * Must be an Activity: both callbacks cast it to run on the UI thread, and any other Context
     * fails with a ClassCastException.
     */
    Context mContext;
    private ApiService restClient;

    public GetTypes(Context context){
        this.mContext = context;
        this.restClient = new RestClient(context).setIsLanguage().getApiService();
    }


    public void execute(){

        this.restClient.getTypes(new Callback<TypesResponse>() {
            @Override
            public void success(final TypesResponse typesResponse, Response response) {

                if(typesResponse != null){

                    if(typesResponse.getTypes() != null){

                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BusProvider.getEventBus().post(new GetTypesEvent(typesResponse.getTypes()));
                            }
                        });

                    }
                }
            }

            @Override
            public void failure(final RetrofitError error) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BusProvider.getEventBus().post(new RestErrorEvent(error));
                    }
                });
            }
        });
    }

    
}
