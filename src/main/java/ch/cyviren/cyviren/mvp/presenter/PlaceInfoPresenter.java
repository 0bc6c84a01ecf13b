/*
 * Loads the details of one place. retrievePlaceInfo starts GetPlaceInfo, and the result returns as
 * a GetPlace event on the shared event bus, so the presenter must be registered (between onStart
 * and onStop) to receive it. When it arrives, the place is turned into display information for the
 * view and then stored in DataSingleton on a background thread. Toasts and REST errors come over
 * the same bus and are passed on to the view.
 */
package ch.cyviren.cyviren.mvp.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.GetPlace;
import ch.cyviren.cyviren.event.GetToast;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.usecase.GetPlaceInfo;
import ch.cyviren.cyviren.mvp.view.PlaceInfoView;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.service.DataSingleton;
import ch.cyviren.cyviren.utils.Utils;

import com.squareup.otto.Subscribe;

public class PlaceInfoPresenter implements Presenter {

    private static final String TAG = PlaceInfoPresenter.class.getSimpleName();
    private Context mContext;

    private final PlaceInfoView placeInfoView;

    public PlaceInfoPresenter(Context context, PlaceInfoView placeInfoView) {
        this.mContext = context;
        this.placeInfoView = placeInfoView;
    }

    @Override
    public void onStart() {
        BusProvider.getEventBus().register(this);
    }

    public void retrievePlaceInfo(String placeId){
        placeInfoView.showLoading();
        // Loading stays visible until either onInfoReceived or onError hides it.
        new GetPlaceInfo(mContext, placeId).execute();
    }

    @Override
    public void onStop() {
        BusProvider.getEventBus().unregister(this);
    }

    @Subscribe
    public void onInfoReceived(final GetPlace event){
        Log.d(TAG, "onInfoReceived");
        // The view is updated and loading hidden before the place is stored, so the screen does
        // not wait for the cache.
        placeInfoView.showInfo(Utils.getPlaceInformation(event.getPlace()));
        placeInfoView.hideLoading();
        // The AsyncTask lets the bus handler return without waiting for DataSingleton. The event
        // is captured as final so the background task can read its place.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                final Place place = event.getPlace();
                // A cached copy is replaced by the fresh one, and a new place is added.
                DataSingleton.addPlace(place);
                return null;
            }
        }.execute();
    }

    @Subscribe
    public void onToastReceived(final GetToast event){
        Log.d(TAG, "onInfoReceived");
        placeInfoView.showToast(event.getMessage());
    }

    @Subscribe
    public void onError(RestErrorEvent event){
        placeInfoView.showError(event, event.getErrorRes(), null, 0);
        placeInfoView.hideLoading();
    }
}
