/*
 * Screen contract for a list of places: besides loading and error display, it must put a removed
 * place back at a given position and resync its data.
 */
package ch.cyviren.cyviren.mvp.view;

import android.view.View;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.rest.entities.Place;

import java.util.List;

public interface CategoryView extends MVPView {

    void showPlaces(List<Place> places);
    void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes);
    void showToast(int messageResId);
    void showLoading();
    void hideLoading();
    void undoRemoval(Place place, int position);
    void syncData();

}
