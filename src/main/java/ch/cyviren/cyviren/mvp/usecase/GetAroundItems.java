/*
 * Requests up to 8 suggested places around an optional position at the current time, filtered by
 * place types and the memorized value, and posts them on the event bus as a GetPlacesAround event,
 * or a RestErrorEvent on failure. The event records whether a position was given and the cursor
 * for the next page.
 */
package ch.cyviren.cyviren.mvp.usecase;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.GetPlacesAround;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.rest.ApiService;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.response.GetPlaceResponse;
import ch.cyviren.cyviren.utils.DateUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetAroundItems {

    static final String TAG = GetAroundItems.class.getSimpleName();

    private ApiService restClient;
    Context mContext;
    String lat;
    String lng;
    String pTypes;
    String memorized;

    public GetAroundItems(final Context mContext, String lat, String lng, String pTypes, String memorized) {
        this.mContext = mContext;
        this.lat = lat;
        this.lng = lng;
        this.pTypes = pTypes;
        this.memorized = memorized;

        this.restClient = new RestClient(mContext).getApiService();
    }

    public void execute() {
        getAroundItems();
    }

    private void getAroundItems() {

        // The cursor argument here is null, so this fetches only the first page; 8 is the page
        // size compared against below.
        restClient.retrieveSuggestedPlaces(DateUtil.getCurrentTime(), lat, lng, pTypes, memorized, null, String.valueOf(8), new Callback<GetPlaceResponse>() {
            @Override
            public void success(GetPlaceResponse getPlaceResponse, Response response) {

                Log.d(TAG, "getAroundItems - success");

                // A response without a place list posts nothing, so subscribers get no event at
                // all in that case.
                if (getPlaceResponse.getPlaces() != null) {

                    // True only when both coordinates were supplied.
                    boolean geoloc = lat != null && lng != null;

                    String next = null;

                    // Only a full page can have more; 8 places with a paging next yields that
                    // cursor, while 5 places yields null.
                    if (getPlaceResponse.getCount() == 8) {
                        if (getPlaceResponse.getPaging() != null) {
                            if (getPlaceResponse.getPaging().getNext() != null) {
                                next = getPlaceResponse.getPaging().getNext();
                            }
                        }
                    }

                    GetPlacesAround getPlaceResponseEvent = new GetPlacesAround(getPlaceResponse.getPlaces(), geoloc);
                    getPlaceResponseEvent.setNext(next);
                    BusProvider.getEventBus().post(getPlaceResponseEvent);
                }
            }


            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "getAroundItems - failure on : " + error.getCause());
                final RestErrorEvent restErrorEvent = new RestErrorEvent(error);
                BusProvider.getEventBus().post(restErrorEvent);
            }
        });

    }
}
