/*
 * Shows the home feed in a list backed by FeedAdapter and driven by FeedPresenter, which reports
 * back through the FeedView methods here. onCreate builds the presenter, and onCreateView binds
 * the views and installs an adapter holding placeholder rows. onStart fetches feed and suggestions
 * while loadFeed is set, and onResume fetches nearby items while loadNearby is set; the show
 * callbacks clear those flags. Activity results, swipe-to-refresh, filter changes and
 * swipe-to-delete all route back into the presenter or the adapter. List scrolling fades the
 * toolbar in and slides it out of view or back.
 */
package ch.cyviren.cyviren.fragment;

import ch.cyviren.cyviren.utils.C;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.IntentCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.FeedAdapter;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.helpers.SimpleItemTouchHelperCallback;
import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.mvp.model.FeedItemModel;
import ch.cyviren.cyviren.mvp.model.NearbyItemModel;
import ch.cyviren.cyviren.mvp.presenter.FeedPresenter;
import ch.cyviren.cyviren.mvp.view.FeedView;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.ui.DrawerActivity;
import ch.cyviren.cyviren.ui.Polaroid;
import ch.cyviren.cyviren.ui.SearchActivity;
import ch.cyviren.cyviren.ui.onboarding.Intro;
import ch.cyviren.cyviren.utils.FeedTextInfos;
import ch.cyviren.cyviren.utils.MoreLoadScrollListener;
import ch.cyviren.cyviren.utils.SnackbarUtil;
import ch.cyviren.cyviren.utils.TipUtil;
import ch.cyviren.cyviren.utils.Utils;
import ch.cyviren.cyviren.utils.rate.RateUtil;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, FeedAdapter.OnItemClickListener, FeedView, ObservableScrollViewCallbacks {
    final static String TAG = HomeFragment.class.getSimpleName();
    ObservableRecyclerView rvResults;
    SwipeRefreshLayout refresh;
    Toolbar toolbar;
    FloatingActionButton fabNewNote;
    FeedAdapter mAdapter;
    FeedPresenter feedPresenter;
    /**
     * Set again on every onCreateView and cleared by showFeedItems and showAroundItems, so onStart
     * and onResume only fetch until the first result reaches this view.
     */
    boolean loadFeed = false;
    boolean loadNearby = false;
    /**
     * Both are captured in onCreateView from getContext, which returns the hosting activity, and
     * are later used by callbacks that may run outside the fragment's own lifecycle methods.
     */
    Activity mActivity;
    Context mContext;
    private LinearLayoutManager mLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come first, because every following line reads rvResults, refresh or
        // toolbar. The binder does not store the add-notes button, so the next line looks it up by
        // the same id.
        ButterKnife.bind(this, view);
        fabNewNote = (FloatingActionButton) view.findViewById(R.id.fab_addNotes);

        rvResults.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext());
        rvResults.setLayoutManager(mLayoutManager);
        // Routes onScrollChanged and onUpOrCancelMotionEvent in this class, which drive the
        // toolbar fade and slide.
        rvResults.setScrollViewCallbacks(this);

        // The cast holds because getContext is overridden to return getActivity.
        mActivity = (Activity) getContext();

        loadFeed = true;
        loadNearby = true;
        mContext = getContext();

        toolbar.setTitle(R.string.app_name);
        toolbar.setNavigationIcon(R.drawable.ic_menu_white);
        toolbar.inflateMenu(R.menu.menu_home);
        optionMenu();
        // Must run after binding, since it installs the placeholder adapter on rvResults.
        showLoadingFeed();

        return view;
    }

    /**
     * Clears earlier listeners first; otherwise each call from showFeedItems would add another
     * listener, and one scroll to the end would request the next page several times.
     */
    private void resultListener() {
        rvResults.clearOnScrollListeners();
        rvResults.addOnScrollListener(new MoreLoadScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                Log.d(TAG, "onLoadMore");
                feedPresenter.getFeedNextItems();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate");
        AnalyticsManager.sendScreenView("home");
        // Runs before onCreateView, so the presenter exists before any view setup or callback uses
        // it.
        feedPresenter = new FeedPresenter(getContext(), this);
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        refresh.setColorSchemeResources(R.color.accent, R.color.primary);
        refresh.setOnRefreshListener(this);
        // Lets the refresh spinner travel from offset 0 to 150 pixels while scaling in.
        refresh.setProgressViewOffset(true, 0, 150);
        fabNewNote.show();

        if (loadFeed) {
            feedPresenter.getFeedItems();
            feedPresenter.getSuggestions();
        }

    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        // Pairs with feedPresenter.onStart in onResume, so the presenter is stopped whenever the
        // fragment is not in the foreground.
        feedPresenter.onStop();
        stopRefresh();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        feedPresenter.onStart();

        if (loadNearby)
            feedPresenter.getAroundItems();

    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
        // Unbinding here nulls rvResults, refresh and toolbar, which is why
        // onUpOrCancelMotionEvent checks the toolbar for null.
        ButterKnife.unbind(this);
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode: " + requestCode + "/ resultCode: " + resultCode);
        switch (requestCode) {
            // Request 1 only logs a data change; nothing is reloaded.
            case 1:
                if (resultCode == C.RESULT_DATA_CHANGES) {
                    Log.d(TAG, "DATA CHANGED");
                }
                break;
            case C.RESULT_UPDATE_NOTES:
                // The returned intent carries the event and an optional image path, which
                // createNewNote turns into a feed item.
                if (resultCode == 2) {
                    Log.d(TAG, "RESULT_ADD_NEW_NOTE");
                    createNewNote((EventModel) data.getSerializableExtra("event_model"), data.getStringExtra("send_note_image_uri"));
                }
                break;
            case C.RESULT_UPDATE_VIEW:
                if (resultCode == C.RESULT_UPDATE_FILTER) {
                    Log.d(TAG, "UPDATE FILTER");

                    // The filter changes only when both lists are present; the nearby items are
                    // reloaded in either case.
                    if (data.getStringArrayListExtra("filter_category") != null && data.getStringArrayListExtra("filter_privacy") != null) {
                        ArrayList<String> categoryList = data.getStringArrayListExtra("filter_category");
                        ArrayList<String> privacyList = data.getStringArrayListExtra("filter_privacy");

                        feedPresenter.setFilter(categoryList, privacyList);
                        mAdapter.updateOnFilter(categoryList, privacyList);
                    }

                    feedPresenter.getAroundItems();
                    if (mAdapter != null)
                        mAdapter.showNearbyLoading();
                }
                break;
            case C.RESULT_LOC_SETTINGS_RESULT:
                // Reloads nearby items only if the user actually turned location on in the
                // settings screen.
                if (Utils.isLocEnabled(mContext)) {
                    feedPresenter.getAroundItems();
                    if (mAdapter != null)
                        mAdapter.showNearbyLoading();
                }
                break;
        }
    }

    @Override
    public void onHearthEventClick(EventModel eventModel, boolean isHearth) {
        feedPresenter.onHearthEventClick(eventModel, isHearth);
    }

    @Override
    public void onCancelFilterClick(View v, int position) {
        Log.d(TAG, "CANCEL FILTER");
        // Empty category and privacy lists reset the filter before the nearby items are fetched
        // again.
        ArrayList<String> categoryList = new ArrayList<>();
        ArrayList<String> privacyList = new ArrayList<>();
        feedPresenter.setFilter(categoryList, privacyList);
        mAdapter.updateOnFilter(categoryList, privacyList);
        feedPresenter.getAroundItems();
        if (mAdapter != null)
            mAdapter.showNearbyLoading();
    }

    @Override
    public void onLocActivate() {
        feedPresenter.getAroundItems();
        if (mAdapter != null)
            mAdapter.showNearbyLoading();
    }

    /*------ Create new Note ------*/
    /*-----------------------------*/
    private void createNewNote(EventModel eventModel, String filePath) {
        FeedItemModel feedItemModel = new FeedItemModel();
        // The feed item type is derived from the event's own type through FeedTextInfos.
        feedItemModel.setType(new FeedTextInfos().getFeedType(eventModel.getType()));
        feedItemModel.setEvent(eventModel);

        feedPresenter.insertNewNote(feedItemModel, filePath);
    }

    /*------+ Option Menu +------*/
    /*---------------------------*/
    private void optionMenu() {
        // handle navigation and menu clicks in toolbar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer through the static drawer held by DrawerActivity.
                DrawerActivity.result.openDrawer();
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_searchTool:
                        Intent intent = new Intent(getActivity(), SearchActivity.class);
                        startActivity(intent);
                        break;
                }
                // Returns true for every item id, so unmatched items are also reported as handled.
                return true;
            }
        });
    }

    @Override
    public void showError(int resId) {
        // Stops the refresh spinner so a failed load does not leave it running.
        refresh.setRefreshing(false);

        Snackbar snackbar = Snackbar.make(fabNewNote, resId, Snackbar.LENGTH_SHORT);
        snackbar.show();
        Utils.changeSnackBarColor(snackbar);
    }

    @Override
    public void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {
        // logout
        if (event != null && event.getError() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            Intent intent = new Intent(getContext(), Intro.class);
            ComponentName cn = intent.getComponent();
            Intent mainIntent = Intent.makeRestartActivityTask(cn);
            startActivity(mainIntent);
        } else {
            // With an action, the snackbar stays until the user acts or dismisses it; without one,
            // it closes after a short time.
            int duration = listener == null ? Snackbar.LENGTH_SHORT : Snackbar.LENGTH_INDEFINITE;
            Snackbar snackbar = Snackbar.make(fabNewNote, messageRes, duration);
            if (listener != null) {
                snackbar.setAction(actionRes, listener);
                snackbar.setActionTextColor(getResources().getColor(R.color.accent));
            }
            snackbar.show();
            Utils.changeSnackBarColor(snackbar);
        }
    }

    @Override
    public void showErrorExternal(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {
        // logout
        if (event != null && event.getError() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // Unlike showError, this version uses the context captured in onCreateView rather than
            // the fragment's own attachment, so it can be called from network callbacks such as
            // deleteEvent's.
            Intent intent = new Intent(mContext, Intro.class);
            ComponentName cn = intent.getComponent();
            Intent mainIntent = Intent.makeRestartActivityTask(cn);
            mContext.startActivity(mainIntent);
        } else {
            int duration = listener == null ? Snackbar.LENGTH_SHORT : Snackbar.LENGTH_INDEFINITE;
            Snackbar snackbar = Snackbar.make(fabNewNote, messageRes, duration);
            if (listener != null) {
                snackbar.setAction(actionRes, listener);
                snackbar.setActionTextColor(mContext.getResources().getColor(R.color.accent));
            }
            snackbar.show();
            Utils.changeSnackBarColor(snackbar);
        }
    }

    @Override
    public void showFeedbackExternal(String message) {
        Snackbar snackbar = Snackbar.make(fabNewNote, message, Snackbar.LENGTH_SHORT);
        snackbar.show();
        Utils.changeSnackBarColor(snackbar);
    }

    @Override
    public void showDeletePostSnackbar(final EventModel eventModel, final int position) {
        // Undo puts the event back at its old position. When the snackbar is dismissed in a way
        // SnackbarUtil.doDismiss accepts, the oldest queued id is deleted on the server. For
        // example, if posts A and then B are swiped away, the first accepted dismissal deletes A
        // and the next deletes B.
        final Snackbar snackbar = Snackbar.make(fabNewNote, R.string.snack_bar_deleted_post, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.general_undo, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAdapter.undoEventRemoval(eventModel, position);
            }
        });

        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                Log.d(TAG, "onDismissed " + event);

                if (SnackbarUtil.doDismiss(event) && mAdapter.deleteIdsQueue.size() != 0) {
                    String idEvent = mAdapter.deleteIdsQueue.get(0);
                    mAdapter.deleteIdsQueue.remove(0);
                    deleteEvent(idEvent);
                }
            }
        });
        snackbar.show();

        Utils.changeSnackBarColor(snackbar);
    }

    final void deleteEvent(final String idEvent) {
        // Creates a new client for each deletion. Success only logs; failure shows a short
        // snackbar with no action, so the -1 action resource is never used.
        RestClient restClient = new RestClient(mContext);

        restClient.getApiService().deleteEvent(idEvent, new Callback<String>() {
            @Override
            public void success(String str, Response response) {
                Log.d(TAG, "deleteNote - success");
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "deleteNote - failure");
                RestErrorEvent restErrorEvent = new RestErrorEvent(error);
                showErrorExternal(restErrorEvent, restErrorEvent.getErrorRes(), null, -1);
            }
        });
    }

    @Override
    public void showAroundItems(List<NearbyItemModel> nearbyItemModelList, boolean withLoc, String filterName) {
        // Clearing the flag stops onResume from fetching nearby items again.
        loadNearby = false;
        refresh.setRefreshing(false);

        if (mAdapter != null) {
            Log.d(TAG, "showAroundItems");
            // Tags the analytics event geo_on or geo_off depending on whether location was used.
            AnalyticsManager.sendEvent("home", "Search", "home_search", withLoc ? "geo_on" : "geo_off");
            mAdapter.updateAroundItems(withLoc, nearbyItemModelList, filterName);
        }
    }

    @Override
    public void showBeaconItem(List<NearbyItemModel> nearbyItemModelList, boolean withLoc) {
        // Beacon items are added to the adapter without touching the refresh spinner or the
        // loadNearby flag.
        if (mAdapter != null) {
            Log.d(TAG, "showBeaconItem");
            mAdapter.addBeaconItem(withLoc, nearbyItemModelList);
        }
    }

    @Override
    public void itemInsertionAnimation() {
    }

    @Override
    public void updateEvent(EventModel eventModel) {
        mAdapter.updateEvent(eventModel);
    }

    @Override
    public void showFeedItems(List<FeedItemModel> feedItemModelList) {
        Log.d(TAG, "showFeedItems");
        loadFeed = false;
        refresh.setRefreshing(false);

        // adapt suggestions order
        List<FeedItemModel> feedItemModelListWithSuggestions = new ArrayList<>(TipUtil.retrieveListWithSuggestions(feedItemModelList));

        // adapt tips order
        List<FeedItemModel> feedItemModelListWithTips = new ArrayList<>(TipUtil.retrieveListWithTips(feedItemModelListWithSuggestions));

        if (mAdapter != null) {
            // Clearing removes the two placeholder rows or the previous feed before the first page
            // is added.
            mAdapter.clear();
            mAdapter.addItems(feedItemModelListWithTips);
        }

        // trigger an app review
        RateUtil.passSignificantEventAndConditions(mActivity);

        // trigger for pagination
        resultListener();
    }

    @Override
    public void showMoreItems(List<FeedItemModel> feedItemModelList) {
        // Appends a page with the same suggestion and tip ordering as showFeedItems, but does not
        // clear the list, stop the spinner or reinstall the scroll listener.
        Log.d(TAG, "showMoreItems");

        // adapt suggestions order
        List<FeedItemModel> feedItemModelListWithSuggestions = new ArrayList<>(TipUtil.retrieveListWithSuggestions(feedItemModelList));

        // adapt tips order
        List<FeedItemModel> feedItemModelListWithTips = new ArrayList<>(TipUtil.retrieveListWithTips(feedItemModelListWithSuggestions));

        if (mAdapter != null) {
            mAdapter.addItems(feedItemModelListWithTips);
        }
    }

    @Override
    public void showNewNote(FeedItemModel feedItemModel, String filePath) {
        Log.d(TAG, "insertNewNote");

        if (mAdapter != null) {
            mAdapter.addNewNote(feedItemModel);
            // upload the image
            if (filePath != null) {
                // The picture upload starts only when the note came with an image path.
                feedPresenter.uploadPicture(feedItemModel.getEvent(), filePath);
            }
            // Scrolls to position 1, where the new note lands. The toolbar is then made fully
            // opaque, matching what onScrollChanged shows once the list is scrolled.
            rvResults.scrollToPosition(1);
            toolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(1, ContextCompat.getColor(getContext(), R.color.primary)));
        }
    }

    @Override
    public void fadeNewNote(FeedItemModel feedItemModel) {
        Log.d(TAG, "fadeNewNote");

        // Delegates to the adapter to fade the note's picture once the presenter reports that its
        // upload has finished.
        mAdapter.fadeNotePicture(feedItemModel);
    }

    @Override
    public void showLoadingFeed() {
        // two empty entries act as loading placeholders
        List<FeedItemModel> items = new ArrayList<>();
        items.add(null);
        items.add(null);

        // Each call creates a new adapter and replaces the one on the list.
        mAdapter = new FeedAdapter(getContext(), items, this);
        rvResults.setAdapter(mAdapter);

        RecyclerView.ItemAnimator itemAnimator = rvResults.getItemAnimator();
        // Turning off change animations stops an item that is updated in place from crossfading.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }


        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mAdapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
        // Attaches swipe handling backed by the adapter; its removals feed the deletion flow in
        // showDeletePostSnackbar.
        mItemTouchHelper.attachToRecyclerView(rvResults);
    }

    @Override
    public void refreshItems() {
        if (mAdapter != null) {
            Log.d(TAG, "refreshItems");
            mAdapter.refresh();
        }
    }

    void onFabClick() {
        Log.d(TAG, "onFabClick");
        AnalyticsManager.sendEvent("home", "Memories", "feed_take_picture");

        // Opens the camera screen in note mode, with the button as its source view.
        Polaroid.startActivity(null, mContext, fabNewNote, "POlAROID_TYPE_NOTE");
    }

    /*-----------------------------------------------------*/
    /*--------------------+ ON REFRESH +-------------------*/
    @Override
    public void onRefresh() {
        Log.d(TAG, "onRefresh");
        // The presenter reloads the data, and the show callbacks then stop the spinner.
        feedPresenter.pullToRefresh();
    }

    /*------+ Stop Refresh +------*/
    /*---------------------------*/
    public void stopRefresh() {
        refresh.setRefreshing(false);
    }

    /*-----------------------------------------------------*/
    /*--------------------+ CHANGE ALPHA +-----------------*/
    /*-----------------------------------------------------*/
    @Override
    public void onScrollChanged(int scrollY, boolean b, boolean b2) {
        int baseColor = ContextCompat.getColor(mContext, R.color.primary);
        // Fades the toolbar in over the first 20 pixels of scroll: scrollY 0 gives alpha 0, 10
        // gives 0.5, and 20 or more gives 1. The float cast keeps the division from truncating.
        float alpha = Math.min(1, (float) scrollY / 20);
        toolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // The toolbar can already have been nulled by unbind when this callback arrives.
        if (toolbar != null) {
            if (scrollState == ScrollState.UP) {
                // Scrolling up slides the toolbar up by its bottom edge, fully out of view, with
                // acceleration. Scrolling down brings it back to 0 with deceleration, and any
                // other state leaves it where it is.
                toolbar.animate().translationY(-toolbar.getBottom()).setInterpolator(new AccelerateInterpolator()).start();
            } else if (scrollState == ScrollState.DOWN) {
                toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).start();
            }
        }
    }
}
