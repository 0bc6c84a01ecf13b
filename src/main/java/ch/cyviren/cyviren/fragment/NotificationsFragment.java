/*
 * Shows the user's activity notifications in a paged list driven by a NotificationsPresenter,
 * which calls back through the NotificationsView methods. onCreateView binds the views, sets up
 * the toolbar and layout manager, and creates the presenter. onStart starts the presenter and asks
 * for the first page only while no adapter exists, and onStop stops it. showActivities either
 * builds a new adapter (first load or refresh) with a fresh endless scroll listener, or appends a
 * later page. Swipe refresh and scrolling near the end both go back to the presenter.
 */
package ch.cyviren.cyviren.fragment;

import ch.cyviren.cyviren.R;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.adapter.NotificationsAdapter;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.mvp.presenter.NotificationsPresenter;
import ch.cyviren.cyviren.mvp.view.NotificationsView;
import ch.cyviren.cyviren.rest.entities.Activity;
import ch.cyviren.cyviren.ui.DrawerActivity;
import ch.cyviren.cyviren.utils.Utils;
import ch.cyviren.cyviren.view.EndlessRecyclerViewListener;

import java.util.List;

/**
 * This fragment displays the user's activities delivered by the {@link NotificationsPresenter}.
 * It only prepares the view adapter and the endless scroll RV. {@link NotificationsAdapter}
 * is responsible for the list.
 */
public class NotificationsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        NotificationsView {


    private static final String TAG = NotificationsFragment.class.getSimpleName();
    /**
     * The seven view fields are assigned directly by the view binder in ButterKnife.bind, so they
     * must not be private.
     */
    RecyclerView rvNotifications;
    View mProgress;
    SwipeRefreshLayout refresh;
    Toolbar toolbar;
    TextView tvEmptyTitle;
    View emptyView;
    CoordinatorLayout coordinator;
    /**
     * Null until the first showActivities. onStart uses the null to decide whether the first page
     * must still be loaded, and showActivities uses it to choose between building and appending.
     */
    NotificationsAdapter mAdapter;
    NotificationsPresenter presenter;
    private LinearLayoutManager mLayoutManager;
    private EndlessRecyclerViewListener mScrollListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        AnalyticsManager.sendScreenView("notification_center");
        View v = inflater.inflate(R.layout.fragment_notifications, container, false);
        ButterKnife.bind(this, v);
        // set toolbar
        toolbar.setTitle(R.string.notification_center_title);
        toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
        optionMenu();
        // configure empty view
        tvEmptyTitle.setText(getResources().getString(R.string.notification_center_empty));
        //
        // Configure RecyclerView + Layout Manager
        //
        rvNotifications.setHasFixedSize(true);
        // Kept in a field because the same instance is passed to every EndlessRecyclerViewListener
        // created in scrollListener.
        mLayoutManager = new LinearLayoutManager(getContext());
        rvNotifications.setLayoutManager(mLayoutManager);
        // Created with each new view, so onStart and onStop, which call it, rely on onCreateView
        // having run first.
        presenter = new NotificationsPresenter(getContext(), this);
        return v;
    }

    /**
     * The navigation icon opens the drawer
     */
    private void optionMenu() {
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the drawer through the static DrawerActivity.result field, not
                        // through the hosting activity instance.
                        DrawerActivity.result.openDrawer();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        // refresh
        Utils.initRefresh(this, refresh);
        // start the presenter and load the first activities if nothing is shown yet
        presenter.onStart();
        // Only a start with no adapter yet requests the first activities. Later starts keep the
        // shown list and just restart the presenter.
        if (mAdapter == null) presenter.getFirstActivities();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
        // Pairs with presenter.onStart in onStart.
        presenter.onStop();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void showActivities(List<Activity> activities, boolean isRefresh) {
        // Every delivery ends the swipe-refresh spinner, whether it answers a pull or a page load.
        refresh.setRefreshing(false);
        // The first result or a refresh replaces the adapter with one built on this list,
        // discarding earlier pages. For example, after three pages have been shown, a refresh
        // returning 20 activities leaves an adapter holding only those 20.
        if (mAdapter == null || isRefresh) {
            mAdapter = new NotificationsAdapter(getContext(), activities);
            rvNotifications.setAdapter(mAdapter);
            // Each new adapter gets a newly created listener. scrollListener removes the previous
            // one first, so two listeners never both call onLoadMore.
            scrollListener();
        } else {
            // A later page with no items means the end was reached, so the progress item is
            // removed and nothing is appended.
            if (activities.size() == 0) {
                // nothing more to load
                mAdapter.removeProgressItem();
            } else {
                // Items are added one at a time in the order received.
                for (int i = 0; i < activities.size(); i++) {
                    mAdapter.addItem(activities.get(i));
                }
            }
        }
    }

    /**
     * Setup our endless scroll listener here
     */
    private void scrollListener() {
        if (mScrollListener != null) rvNotifications.removeOnScrollListener(mScrollListener);
        // 20 is passed with the layout manager. On each onLoadMore the presenter is first told the
        // end was reached, and then asked for more activities.
        mScrollListener = new EndlessRecyclerViewListener(mLayoutManager, 20) {
            @Override
            public void onLoadMore(int current_page) {
                Log.d(TAG, "onLoadMore");
                presenter.onEndReached();
                presenter.getActivities();
            }
        };
        rvNotifications.addOnScrollListener(mScrollListener);
    }

    @Override
    public void syncData() {
        // Does nothing before the first page has created an adapter.
        if (mAdapter != null) mAdapter.syncData();
    }

    /**
     * action refresh
     */
    @Override
    public void onRefresh() {
        Log.d(TAG, "onRefresh");
        presenter.pullToRefresh();
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mProgress.setVisibility(View.GONE);
    }


    @Override
    public void showError(int code) {
        // code is a string resource id. It is resolved here and shown through showSnackBar,
        // anchored to the coordinator layout.
        showSnackBar(coordinator, getResources().getString(code));
    }


}
