/*
 * Shows the user's friends in swipeable rows and lets the user remove a friend with a chance to
 * undo. The presenter is created in onCreateView, started in onResume and stopped in onPause, and
 * it drives this fragment through FriendListView callbacks such as showUsers and the empty-view
 * toggles. The adapter keeps the ids of removed friends in deleteIdsQueue. When the undo snackbar
 * is dismissed with an event that SnackbarUtil.doDismiss accepts, the first queued id is sent to
 * the server and, on success, deleted from the local database. Friend lists passed to
 * updateFriendList are posted on the event bus.
 */
package ch.cyviren.cyviren.fragment;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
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
import ch.cyviren.cyviren.adapter.FriendsListAdapter;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.GetFriendsEvent;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.mvp.presenter.FriendListPresenter;
import ch.cyviren.cyviren.mvp.view.FriendListView;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.utils.SnackbarUtil;
import ch.cyviren.cyviren.utils.Utils;

import com.daimajia.swipe.util.Attributes;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FriendListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        FriendsListAdapter.OnItemClickListener, FriendListView {

	static final String TAG = FriendListFragment.class.getSimpleName();

	@Bind(R.id.list) RecyclerView rvList;
	@Bind(R.id.progress) View mProgress;
    @Bind(R.id.refresh) SwipeRefreshLayout refresh;
    @Bind(R.id.coordinator) CoordinatorLayout coordinator;
    @Bind(R.id.empty) View empty;

    FriendListPresenter presenter;

    FriendsListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        AnalyticsManager.sendScreenView("friends_list");
        View view = inflater.inflate(R.layout.fragment_friend_list, container, false);
		ButterKnife.bind(this, view);
		
		rvList.setHasFixedSize(true);        
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        presenter = new FriendListPresenter(getContext(), this);
		return view;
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
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        presenter.onStop();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        presenter.onStart();
        // Set up on every resume, after the presenter has been started.
        Utils.initRefresh(this, refresh);
    }

    /**
     * Wenn Error auftritt
     */
    @Override
    public void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {
        showSnackBar(event, coordinator, messageRes, listener, actionRes);
    }

    /**
     * Liste mit Usern darstellen
     */
    @Override
    public void showUsers(List<UserModel> userList) {
        // Each result replaces the adapter rather than updating it, so the list shows exactly the
        // given users.
        refresh.setRefreshing(false);
        if (mAdapter != null){
            mAdapter.clear();
        }
        Log.d(TAG, "showUsers / Size: " + userList.size());
        mAdapter = new FriendsListAdapter(getContext(), userList, this);
        // Single mode of the swipe library lets only one row be swiped open at a time.
        mAdapter.setMode(Attributes.Mode.Single);
        rvList.setAdapter(mAdapter);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        refresh.setRefreshing(false);
        // mProgress is used without a null check here, so this must not run after unbind.
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyView() {
        empty.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        empty.setVisibility(View.VISIBLE);
    }

    /**
     * Freundesliste per Event verteilen
     */
    @Override
    public void updateFriendList(List<UserModel> friends) {
        Log.d(TAG, "updateFriendList / friends " + friends.size());
        GetFriendsEvent event = new GetFriendsEvent(friends);
        // Subscribers to GetFriendsEvent on the shared bus receive the full list; nothing in this
        // fragment's views changes.
        BusProvider.getEventBus().post(event);
    }

    /**
     * für Swipe Refresh erforderlich
     */
    @Override
    public void onRefresh() {
        presenter.onRefresh();
    }

    /**
     * Undo-Snackbar nach Entfernen eines Freundes anzeigen; beim Schliessen wird der Freund gelöscht
     */
    @Override
    public void onUndoFeedback(final UserModel model,final int position) {
        // The message fills the friend's name into the friend_removed format string;
        // showUndoSnackBar also stores the snackbar so that onPause can dismiss it.
        showUndoSnackBar(coordinator,
                String.format(getContext().getResources()
                                .getString(R.string.friend_removed), model
                                .getName()), R.string.undo,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Undo hands the model and its old position back to the adapter so the row
                        // is restored there.
                        undoRemoval(model, position);
                    }
                }, new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar,
                                            int event) {
                        // Deletion only goes ahead for dismiss events that SnackbarUtil.doDismiss
                        // accepts.
                        if (SnackbarUtil.doDismiss(event)) {
                            // The queue is first in, first out. With quick removals of A and then
                            // B, the first accepted dismissal deletes A and the next one deletes
                            // B, whichever name each snackbar showed.
                            if (mAdapter.deleteIdsQueue.size() != 0) {
                                // ersten Eintrag der Queue löschen
                                String userId = mAdapter.deleteIdsQueue.get(0);
                                // Removed before the request is sent, so a failed request does not
                                // put this id back in the queue.
                                mAdapter.deleteIdsQueue.remove(0);
                                deleteFriend(userId);
                            }
                        }
                    }
                });
    }

    @Override
    public void undoRemoval(UserModel model, int position) {
        mAdapter.undoFriendDelete(model, position);
    }

    /**
     * für BaseView erforderlich
     */
    @Override
    public void showErrorExternal(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {
        showSnackBar(event, coordinator, messageRes, listener, actionRes);
    }

    final void deleteFriend(final String userId){
        RestClient restClient = new RestClient(getContext());
        restClient.getApiService().deleteFriend(userId, new Callback<String>() {
            @Override
            public void success(String result, Response response) {
                Log.d(TAG, "deleteFriend - success");
                // The local copy is removed only after the server has confirmed the deletion.
                DatabaseHandler.deleteFriend(userId);
            }

            @Override
            public void failure(RetrofitError error) {
                RestErrorEvent event = new RestErrorEvent(error);
                // A missing friend gets its own message, and any other failure shows the message
                // resource that the error event maps to. A 401 goes through BaseFragment's logout
                // path instead of showing a message.
                if (event.getError() == 404) {
                    // With a null listener the snackbar has no action and uses LENGTH_SHORT,
                    // so -1 is never read.
                    showError(event, R.string.error_friend_not_found, null, -1);
                } else {
                    showError(event, event.getErrorRes(), null, -1);
                }
            }
        });
    }
}
