/*
 * Drives a paged list of activities for a notifications screen. Pages are requested through
 * GetActivities, and each reply comes back as a GetActivitiesEvent on the shared event bus, so
 * replies are only heard between onStart and onStop. The field next holds the server's cursor for
 * the following page. A reply that arrives while next is null replaces the shown list, and any
 * later page is appended. getFirstActivities also zeroes the stored unread count and refreshes the
 * drawer badge before loading.
 */
package ch.cyviren.cyviren.mvp.presenter;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.GetActivitiesEvent;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.usecase.GetActivities;
import ch.cyviren.cyviren.mvp.view.NotificationsView;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.rest.entities.Activity;
import ch.cyviren.cyviren.ui.DrawerActivity;
import ch.cyviren.cyviren.utils.Utils;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class NotificationsPresenter implements Presenter {

    private final static String TAG = NotificationsPresenter.class.getSimpleName();

    /**
     * Paging cursor from the last reply. Null asks for the first page and makes the next reply
     * replace the list.
     */
    private String next;
    private Context mContext;
    /**
     * True until the first non-empty page arrives. After that, an empty page hides the empty view
     * instead of showing it.
     */
    private boolean start = true;

    NotificationsView view;

    public NotificationsPresenter(Context context, NotificationsView view) {
        this.view = view;
        this.next = null;
        mContext = context;
    }

    public void getFirstActivities() {
        AppPreferences prefs = new AppPreferences(mContext);
        prefs.saveNotificationActivities(0);
        // The badge is refreshed from the stored count right after that count is set to zero.
        DrawerActivity.result.updateBadge(4, Utils.notificationCounter(prefs.getNotificationActivities()));
        view.showLoading();
        getActivities();
    }

    public void getActivities() {
        Log.d(TAG, "next: " + next);
        // Sends the cursor as it stands now. The result arrives later as a GetActivitiesEvent, not
        // as a return value.
        new GetActivities(mContext, next).execute();
    }

    public void onEndReached() {
        // A one-element list whose element is null goes to the view with clear set to false, as a
        // following page would.
        List<Activity> emptyList = new ArrayList<>();
        emptyList.add(null);
        view.showActivities(emptyList, false);
    }

    @Override
    public void onStart() {
        BusProvider.getEventBus().register(this);
        view.syncData();
    }

    @Override
    public void onStop() {
        BusProvider.getEventBus().unregister(this);
    }

    @Subscribe
    public void onActivitiesReceived(final GetActivitiesEvent event){
        // Read before next is overwritten. Example: after pullToRefresh sets next to null, the
        // reply clears the list even if older pages were shown, and the reply after that appends.
        final boolean clear = next == null;
        Log.d(TAG, "onActivitiesReceived");
            next = event.getNext();
            Log.d(TAG, "next: " + next);
        view.showActivities(event.getActivities(), clear);
        view.hideLoading();
        setupEmptyView(event.getActivities().size());
    }

    private void setupEmptyView(int eventSize) {
        if(start && eventSize == 0) {
            view.showEmptyView();
            Log.d(TAG, "setupEmptyView");
        }
        else {
            view.hideEmptyView();
            start = false;
        }

    }

    @Subscribe
    public void onError(RestErrorEvent event){
        // Hides loading but leaves next unchanged, so a later request asks for the same page
        // again.
        view.showError(event.getErrorRes());
        view.hideLoading();
    }

    public void pullToRefresh() {
        // Dropping the cursor makes the reply count as a first page, so it replaces the list.
        this.next = null;
        getActivities();
    }
}
