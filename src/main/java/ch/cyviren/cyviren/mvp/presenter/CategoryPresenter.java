/*
 * Loads places for one type id page by page and shows them in a CategoryView, with results
 * arriving over an event bus. getPlaces shows loading and starts GetCategoryPlaces with the stored
 * cursor. onPlacesReceived then takes the GetPlacesCategoryEvent, updates the cursor and passes
 * the places to the view. The subscriber methods receive events only between onStart, which
 * registers with the bus, and onStop, which unregisters.
 */
package ch.cyviren.cyviren.mvp.presenter;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.GetPlacesCategoryEvent;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.usecase.GetCategoryPlaces;
import ch.cyviren.cyviren.mvp.view.CategoryView;
import ch.cyviren.cyviren.rest.entities.Place;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CategoryPresenter implements Presenter {

    private static final String TAG = CategoryPresenter.class.getSimpleName();
    private final CategoryView view;
    /**
     * Paging cursor, null at construction so the first request is sent without one. After that it
     * is replaced by each received event's next value.
     */
    private String next;
    Context mContext;
    private String typeId;
    String cityId=null;
    String lat=null;
    String lng=null;
    String userId;
    boolean isUser = false;
    int type;

    public CategoryPresenter(Context context, boolean isUser, String userId, int type, String cityId, String lat, String lng, String typeId, CategoryView view) {
        this.view = view;
        this.isUser = isUser;
        this.next = null;
        this.typeId = typeId;
        this.userId = userId;
        this.type = type;
        this.cityId = cityId;
        this.lat = lat;
        this.lng = lng;
        this.mContext = context;
    }

    @Override
    public void onStart() {
        BusProvider.getEventBus().register(this);
        if (isUser) {
            // Only when isUser is set does the view get a syncData call on start; otherwise
            // onStart just registers.
            view.syncData();
        }

    }


    public void getPlaces() {
        view.showLoading();
        getPlacesCategory();
    }

    public void getPlacesCategory() {


        Log.d(TAG, "next: " + this.next);
        // Passes the current cursor and returns no result; the places come back through
        // onPlacesReceived.
        new GetCategoryPlaces(mContext, userId, next, typeId, lat, lng, cityId).execute();
    }

    /**
     * Sends the view a one-element list holding null instead of places, and asks the server for
     * nothing.
     */
    public void onEndReached() {
        List<Place> temp = new ArrayList<>();
        temp.add(null);
        view.showPlaces(temp);
    }

    @Override
    public void onStop() {
        BusProvider.getEventBus().unregister(this);
    }

    @Subscribe
    public void onPlacesReceived(GetPlacesCategoryEvent event) {
        Log.d(TAG, "onPlacesReceived");

        // Stores the cursor before showing the places, so the next getPlacesCategory call asks for
        // the following page. If the event's next is null, that call passes null again.
        next = event.getNext();

        Log.d(TAG, "next: " + this.next);
        view.showPlaces(event.getPlaces());
        view.hideLoading();
    }

    @Subscribe
    public void onError(RestErrorEvent event) {
        // Otto delivers every RestErrorEvent posted on the bus to this method while registered,
        // not only failures of this presenter's own request.
        view.showError(event, event.getErrorRes(), null, -1);
        view.hideLoading();
    }
}
