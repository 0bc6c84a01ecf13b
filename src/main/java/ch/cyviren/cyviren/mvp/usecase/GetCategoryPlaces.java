package ch.cyviren.cyviren.mvp.usecase;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.GetPlacesCategoryEvent;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.rest.ApiService;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.response.GetPlaceResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads one page of 15 places a user saved in one category, optionally narrowed to a position
 * (lat/lng) or a city, and posts them on the event bus with the cursor for the next page.
 * Failures are posted as a RestErrorEvent.
 */
public class GetCategoryPlaces {

    static final String TAG = GetCategoryPlaces.class.getSimpleName();

    private ApiService restClient;

    String userId;
    /**
     * Paging cursor sent with the request. Every response resets it to null. It is set again only
     * when a full page of 15 arrives with a next link, so null in the posted event means no
     * further page.
     */
    String next;
    String typeId;
    String lat;
    String lng;
    String cityId;

    public GetCategoryPlaces(final Context mContext, String userId, String next, String typeId, String lat, String lng, String cityId) {
        this.userId = userId;
        this.next = next;
        this.typeId = typeId;
        this.lat = lat;
        this.lng = lng;
        this.cityId = cityId;

        this.restClient = new RestClient(mContext).getApiService();
    }

    public void execute() {
        getCategoryPlaces();
    }

    private void getCategoryPlaces() {
        // Page size 15 is sent as a string. The count check in success compares against the same
        // 15, so change both together.
        restClient.retrieveMemPlaces(userId, typeId, lat, lng, cityId, next, String.valueOf(15), new Callback<GetPlaceResponse>() {
            @Override
            public void success(GetPlaceResponse getPlaceResponse, Response response) {
                Log.d(TAG, "retrieveMemPlaces - success");

                next = null;

                List<Place> places = new ArrayList<>();

                if (getPlaceResponse != null) {
                    if (getPlaceResponse.getPlaces() != null)
                        places = new ArrayList<>(getPlaceResponse.getPlaces());

                    if (getPlaceResponse.getCount() == 15 && getPlaceResponse.getPaging() != null
                            && getPlaceResponse.getPaging().getNext() != null) {
                        next = getPlaceResponse.getPaging().getNext();
                    }
                }

                BusProvider.getEventBus().post(new GetPlacesCategoryEvent(places, next));
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "retrieveMemPlaces - failure");
                final RestErrorEvent restErrorEvent = new RestErrorEvent(error);
                BusProvider.getEventBus().post(restErrorEvent);
            }
        });
    }
}
