/*
 * Lists friend suggestions and pending requests, and loads further pages as the user scrolls. The
 * presenter is created in onCreateView, started in onResume and stopped in onPause, and it calls
 * back into the FriendDiscoverView methods here. showFriends builds a fresh adapter for the first
 * page; showMoreSuggestions appends later pages to that adapter, so showFriends must have run
 * first. The presenter's next field decides the end of the list: while it is non-null, a type -4
 * item is appended and the load-more listener stays attached; once it is null, the listener is
 * removed and a link item is appended.
 */
package ch.cyviren.cyviren.fragment;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.FriendSuggestionsAdapter;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.FeedItemModel;
import ch.cyviren.cyviren.mvp.model.ModelFriendReqTab;
import ch.cyviren.cyviren.mvp.presenter.FriendDiscoverPresenter;
import ch.cyviren.cyviren.mvp.view.FriendDiscoverView;
import ch.cyviren.cyviren.rest.entities.Identity;
import ch.cyviren.cyviren.utils.MoreLoadScrollListener;
import ch.cyviren.cyviren.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment zum Anzeigen der Freundschaftsvorschläge für den aktuellen User.
 * Darin werden auch Einladungen zu neuen Freundschaftsverbindungen versendet, bestehende
 * Anfragen akzeptiert oder gelöscht.
 */
public class FriendDiscoverFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        FriendSuggestionsAdapter.OnItemClickListener, FriendDiscoverView {

	static final String TAG = FriendDiscoverFragment.class.getSimpleName();

    private FriendSuggestionsAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    public static List<FeedItemModel> list = new ArrayList<>();

	@Bind(R.id.list) RecyclerView rvList;
	@Bind(R.id.progress) View mProgress;
    @Bind(R.id.refresh) SwipeRefreshLayout refresh;
    @Bind(R.id.coordinator) CoordinatorLayout coordinator;

    FriendDiscoverPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsManager.sendScreenView("friends_finding_search");
        View view = inflater.inflate(R.layout.fragment_friend_list, container, false);
        ButterKnife.bind(this, view);
        rvList.setHasFixedSize(true);
        // Kept as a field because resultListener hands this same layout manager to the load-more
        // scroll listener.
        mLayoutManager = new LinearLayoutManager(getContext());
        rvList.setLayoutManager(mLayoutManager);
        // onResume and onPause call into the presenter, so they rely on it having been created
        // here.
        presenter = new FriendDiscoverPresenter(getContext(), this);
        return view;
    }

    private void resultListener() {
        // weitere Vorschläge laden, wenn ans Ende der Liste gescrollt wird
        rvList.addOnScrollListener(new MoreLoadScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                Log.d(TAG, "onLoadMore");
                presenter.loadMoreSuggestions();
            }
        });
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        presenter.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passes this fragment, which implements SwipeRefreshLayout.OnRefreshListener, together
        // with the bound refresh layout.
        Utils.initRefresh(this, refresh);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        presenter.onStart();
    }

    /**
     * für BaseView erforderlich
     */
    @Override
    public void showLoading() {

    }

    /**
     * für BaseView erforderlich
     */
    @Override
    public void hideLoading() {
        // Ends both loading indicators: the swipe-refresh spinner and the first-load progress
        // view.
        refresh.setRefreshing(false);
        if (mProgress != null){
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * für BaseView erforderlich
     */
    @Override
    public void showError(int error, String errorMsg) {

    }

    @Override
    public void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {
        showSnackBar(event, coordinator, messageRes, listener, actionRes);
    }

    /**
     * Freunde anzeigen
     */
    @Override
    public void showFriends(List<ModelFriendReqTab> newDisplaySuggestions, List<Identity> availableFriends) {
        Log.d(TAG, "showFriends next: " + presenter.next);
        refresh.setRefreshing(false);
        // Each call discards the previous adapter and starts over with the new first page and
        // friend list.
        if (mAdapter != null){
            mAdapter.clear();
        }
        mAdapter = new FriendSuggestionsAdapter(getContext(), newDisplaySuggestions, availableFriends, this);
        rvList.setAdapter(mAdapter);
        // Clearing before resultListener leaves exactly one load-more listener, even after
        // repeated refreshes.
        rvList.clearOnScrollListeners();
        resultListener();

        //load-more item oder link item einfügen
        if (presenter.next == null) {
            // No further pages: the listener just added is removed again, so scrolling to the end
            // triggers no more loads, and the link item closes the list.
            rvList.clearOnScrollListeners();
            mAdapter.addLinkItem();
        } else {
            // While a next page exists, a type -4 item is appended at the end; showMoreSuggestions
            // removes it with removeProgressItem before it appends the new page.
            ModelFriendReqTab progroItem = new ModelFriendReqTab();
            progroItem.setType(-4);
            mAdapter.addItem(progroItem);
        }
    }

    @Override
    public void showMoreSuggestions(List<ModelFriendReqTab> newDisplaySuggestions) {
        Log.d(TAG, "showMoreSuggestions / size: " + newDisplaySuggestions.size() + " next: " + presenter.next);
        // Drops the trailing item added by showFriends or by the previous call; mAdapter must
        // already exist from showFriends.
        mAdapter.removeProgressItem();
        // Items are appended one by one, in the order the presenter delivered them.
        for (int i = 0; i < newDisplaySuggestions.size(); i++){
            mAdapter.addItem(newDisplaySuggestions.get(i));
        }

        //loading-more item oder link item einfügen
        if (presenter.next == null) {
            // Last page reached: the end of the list is handled the same way as in showFriends.
            rvList.clearOnScrollListeners();
            mAdapter.addLinkItem();
        } else {
            ModelFriendReqTab progroItem = new ModelFriendReqTab();
            progroItem.setType(-4);
            mAdapter.addItem(progroItem);
        }
    }

    /**
     * für Swipe Refresh erforderlich
     */
    @Override
    public void onRefresh() {
        presenter.onRefresh();
    }

    /**
     * für BaseView erforderlich
     */
    @Override
    public void showErrorExternal(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {
        showSnackBar(event, coordinator, messageRes, listener, actionRes);
    }

    /**
     *
     * @param accepted: user hat akzeptiert, ansonsten löschen
     * @param userId: user, der akzeptiert / gelöscht werden soll
     */
    @Override
    public void onRequestStateChanged(boolean accepted, String userId) {
        Log.d(TAG, "onRequestStateChanged");
        // An accepted request is updated in the adapter by user id, and a declined one is removed
        // from the list.
        if (accepted) {
            mAdapter.requestAccepted(userId);
        } else {
            mAdapter.removeRequest(userId);
        }
    }

    /**
     * Aktualisiert einen Vorschlag im Adapter
     *
     * @param userId - id des users
     * @param isSuggestion - ist empfohlen oder nicht?
     */
    public void updateSuggestion(String userId, boolean isSuggestion) {
        Log.d(TAG, "updateSuggestion");
        // May be called before the first page arrives; in that case there is no adapter yet and
        // the call is ignored.
        if (mAdapter != null) {
            mAdapter.updateSuggestion(userId, isSuggestion);
        }
    }

    /**
     * Lädt die Liste nach Verlinkung eines Accounts neu
     */
    public void updateAfterLinkedAccount(){
        // Triggers the same presenter reload as a swipe refresh.
        presenter.onRefresh();
    }
}
