package ch.cyviren.cyviren.mvp.usecase;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.GetPlace;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.rest.ApiService;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Place;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the full information of one place and posts it on the event bus as a GetPlace event.
 * Failures are posted as a RestErrorEvent.
 */
public class GetPlaceInfo {

    static final String TAG = GetPlaceInfo.class.getSimpleName();

    private ApiService restClient;
    String placeId;

    public GetPlaceInfo(final Context mContext, String placeId) {
        this.placeId = placeId;
        this.restClient = new RestClient(mContext).getApiService();
    }

    public void execute() {
        getPlaceInfo();
    }

    private void getPlaceInfo() {
        restClient.retrievePlace(placeId, new Callback<Place>() {
            @Override
            public void success(Place place, Response response) {
                Log.d(TAG, "retrievePlace - success");
                // A null body posts nothing, so subscribers receive neither a place nor an error.
                if (place != null) {
                    BusProvider.getEventBus().post(new GetPlace(place));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "retrievePlace - failure");
                final RestErrorEvent restErrorEvent = new RestErrorEvent(error);
                BusProvider.getEventBus().post(restErrorEvent);
            }
        });
    }
}
