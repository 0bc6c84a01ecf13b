/*
 * Fetches one page of activities, 20 at a time, and posts the result on the event bus as a
 * GetActivitiesEvent carrying the list and the cursor for the following page. A caller pages by
 * creating a new instance with the cursor from the previous event, and null starts from the first
 * page. Failures are posted as a RestErrorEvent instead.
 */
package ch.cyviren.cyviren.mvp.usecase;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.GetActivitiesEvent;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Activity;
import ch.cyviren.cyviren.rest.entities.response.GetActivitiesResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetActivities {

    static final String TAG = GetActivities.class.getSimpleName();
    private final RestClient client;

    /**
     * Cursor sent with the request and, after a response, replaced by the cursor handed to the
     * caller; null marks no further page.
     */
    String next = null;

    public GetActivities(final Context mContext, String next) {
        this.next = next;
        this.client = new RestClient(mContext);
    }

    public void execute() {
        getActivities();
    }

    /**
     * Both branches parse a response the same way; they differ only in the cursor sent and in
     * clearing next before parsing.
     */
    private void getActivities() {
        if (next == null) {
            client.getApiService().getActivitiesPage(null, String.valueOf(20), new Callback<GetActivitiesResponse>() {
                @Override
                public void success(GetActivitiesResponse getActivitiesResponse, Response response) {
                    Log.d(TAG, "retrieveActivities next == null - success");
                    ArrayList<Activity> activities = new ArrayList<>();

                    if (getActivitiesResponse != null) {
                        // A page of exactly 20 keeps the list and the server's next cursor when
                        // present; fewer than 20 keeps the list with no cursor, marking the end; a
                        // count above 20 or a null response yields an empty list.
                        if (getActivitiesResponse.getCount() == 20) {
                            activities = new ArrayList<>(getActivitiesResponse.getActivities());

                            if (getActivitiesResponse.getPaging() != null)
                                if (getActivitiesResponse.getPaging().getNext() != null)
                                    next = getActivitiesResponse.getPaging().getNext();
                        } else if (getActivitiesResponse.getCount() < 20) {
                            activities = new ArrayList<>(getActivitiesResponse.getActivities());
                        }
                    }

                    sendEvent(activities);
                }


                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "retrieveActivities - failure");
                    final RestErrorEvent restErrorEvent = new RestErrorEvent(error);
                    BusProvider.getEventBus().post(restErrorEvent);
                }
            });

        } else {
            client.getApiService().getActivitiesPage(next, String.valueOf(20), new Callback<GetActivitiesResponse>() {


                @Override
                public void success(GetActivitiesResponse getActivitiesResponse, Response response) {
                    Log.d(TAG, "retrieveActivities next != null - success");
                    // Cleared before parsing so the cursor just used is never echoed back; a last
                    // page of 7 items posts next as null.
                    next = null;

                    ArrayList<Activity> activities = new ArrayList<>();

                    if (getActivitiesResponse != null) {
                        // With a full page of 20 and a paging next value, that value becomes the
                        // cursor in the posted event.
                        if (getActivitiesResponse.getCount() == 20) {
                            activities = new ArrayList<>(getActivitiesResponse.getActivities());

                            if (getActivitiesResponse.getPaging() != null)
                                if (getActivitiesResponse.getPaging().getNext() != null)
                                    next = getActivitiesResponse.getPaging().getNext();
                        } else if (getActivitiesResponse.getCount() < 20) {
                            activities = new ArrayList<>(getActivitiesResponse.getActivities());
                        }
                    }

                    sendEvent(activities);
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "retrieveActivities - failure");
                    final RestErrorEvent restErrorEvent = new RestErrorEvent(error);
                    BusProvider.getEventBus().post(restErrorEvent);
                }
            });
        }
    }

    /**
     * Reads next at call time, so it must run after the callback has updated the cursor.
     */
    final void sendEvent(List<Activity> response) {

        GetActivitiesEvent event = new GetActivitiesEvent(response, next);
        BusProvider.getEventBus().post(event);

    }
}
