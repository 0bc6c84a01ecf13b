/*
 * Loads one page of up to ten posts for a given user and publishes them on the event bus as feed
 * items. execute sends the request with the stored cursor. The success callback clears the cursor,
 * keeps the server's next-page link only when a full page of ten arrives, and then calls
 * sendEvent. sendEvent turns each event into a feed item credited to the given user and posts a
 * GetUserPostsEvent with the items and that cursor. A failure posts a RestErrorEvent instead.
 */
package ch.cyviren.cyviren.mvp.usecase;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.GetUserPostsEvent;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.mvp.model.FeedItemModel;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Event;
import ch.cyviren.cyviren.rest.entities.User;
import ch.cyviren.cyviren.rest.entities.response.GetEventsResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetProfilePosts {

    static final String TAG = GetProfilePosts.class.getSimpleName();
    /**
     * Paging cursor shared by the callback and sendEvent: it goes out with the request and is
     * overwritten by the callback before sendEvent reads it, so a null cursor in the posted event
     * means there is no further page.
     */
    String next = null;
    private final RestClient client;
    private final UserModel user;

    public GetProfilePosts(Context context, String next, UserModel user) {

        this.next = next;
        this.user = user;
        this.client = new RestClient(context);
    }

    public void execute(){
        getPlaces();
    }

    // get user Posts, which call a callback,
    private void getPlaces() {

            // The page size is sent as the string "10", and the success callback compares the
            // returned count against that same number.
            client.getApiService().retrieveUserPosts(user.getId(),next, String.valueOf(10), new Callback<GetEventsResponse>() {

                @Override
                public void success(GetEventsResponse mGetPlacesResponse, Response arg1) {

                    Log.d(TAG, "getFeedItems next -success");

                    // Cleared first so that a short page, a missing paging link or a failure never
                    // carries the previous cursor forward.
                    next = null;

                    if(mGetPlacesResponse != null) {

                        // Only a full page can have more after it. For example, 10 posts with a
                        // paging next link pass that link on, while 7 posts leave the cursor null.
                        // A count above 10 posts nothing.
                        if(mGetPlacesResponse.getCount() == 10){
                            if(mGetPlacesResponse.getPaging() != null && mGetPlacesResponse.getPaging().getNext() != null) {
                                next = mGetPlacesResponse.getPaging().getNext();
                            }
                            sendEvent(mGetPlacesResponse);


                        }else if (mGetPlacesResponse.getCount() < 10){
                            sendEvent(mGetPlacesResponse);
                        }

                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    Log.d(TAG, "getFeedItems next - failure");

                    next = null;

                    RestErrorEvent errorEvent = new RestErrorEvent(retrofitError);
                    BusProvider.getEventBus().post(errorEvent);
                }
            });

    }

    // setup FeedItemModels from given events response and post them on eventbus
    final void sendEvent(GetEventsResponse mGetPlacesResponse){
        // A null events list posts no event, so listeners get no reply for that page.
        if(mGetPlacesResponse.getEvents() != null) {

            List<FeedItemModel> models = new ArrayList<>();
            Log.d(TAG, "count : " + mGetPlacesResponse.getCount());
            // Indexes by the reported count, so the events list must hold at least that many
            // entries; null entries are skipped and make the posted list shorter.
            for(int i = 0; i < mGetPlacesResponse.getCount(); i++){
                Log.d(TAG, "item : " + i);
                // create FeedItemModels
                FeedItemModel feedItem = new FeedItemModel();

                if (mGetPlacesResponse.getEvents().get(i) != null){

                    feedItem.setType(5);

                    // copy all user infos
                    User user = new User();
                    // Each post gets a new User built from the profile's name, id, counters,
                    // picture and visibility, replacing the user the event came with.
                    user.setName(this.user.getName());
                    user.setId(this.user.getId());
                    user.setNumMems(this.user.getNumMem());
                    user.setNumPlaces(this.user.getNumPlace());
                    user.setNumPosts(this.user.getNumPost());
                    user.setPicture(this.user.getImage());
                    user.setIsPublic(this.user.getIsPublic());

                    // set the event user with the retrieved information
                    ((Event) mGetPlacesResponse.getEvents().get(i)).setUser(user);


                    // The Event gets its user before conversion, so the resulting EventModel shows
                    // the profile user.
                    feedItem.setEvent(EventModel.toModel((Event) mGetPlacesResponse.getEvents().get(i)));

                    models.add(feedItem);

                }
            }

            Log.d(TAG, "models size : "+models.size());

            // send posts with next flag over new events
            GetUserPostsEvent event = new GetUserPostsEvent(models, this.next);
            // Posted with this.next, which the success callback set just before calling this
            // method.
            BusProvider.getEventBus().post(event);
        }
    }
}
