/*
 * Screen contract that lists place report models, with a dialog, a loading state, and errors given
 * as a resource id plus text.
 */
package ch.cyviren.cyviren.mvp.view;

import ch.cyviren.cyviren.mvp.model.PlaceReportModel;

import java.util.List;

public interface ReportDuplicatesView extends MVPView {

    void showPLaces(List<PlaceReportModel> places);

    void showError(int messageErrorResID, String error);

    void showDialog();

    void showLoading();

    void hideLoading();
}
