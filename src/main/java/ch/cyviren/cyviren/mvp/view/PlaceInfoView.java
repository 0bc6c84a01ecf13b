/*
 * Screen contract that shows a place's info entries, with toasts, a loading state, and REST errors
 * shown with an action listener and its label resource.
 */
package ch.cyviren.cyviren.mvp.view;

import android.view.View;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.PlaceInfoModel;

import java.util.List;

public interface PlaceInfoView extends MVPView {

    void showInfo(List<PlaceInfoModel> placeInfo);

    void showError(RestErrorEvent event, int messageRes,
                   View.OnClickListener listener, int actionRes);

    void showToast(int messageResId);

    void showLoading();
    void hideLoading();
}
