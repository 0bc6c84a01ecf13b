/*
 * Screen contract for activity notifications; a flag marks a local list, and empty, loading and
 * error states each have their own calls.
 */
package ch.cyviren.cyviren.mvp.view;

import ch.cyviren.cyviren.rest.entities.Activity;

import java.util.List;

public interface NotificationsView extends MVPView {

    void showActivities(List<Activity> activities, boolean isLocalNotif);
    void syncData();
    void showError(int errorMsgRessId);
    void showLoading();
    void hideLoading();

    void showEmptyView();
    void hideEmptyView();
}
