/*
 * Shows one user's posts as an endlessly scrolling list, fed by a ProfilePostsPresenter built for
 * the user passed in the fragment's arguments. onCreate takes a click listener from the hosting
 * activity or, with precedence, the parent fragment. onCreateView creates the presenter and resets
 * the adapter, onViewCreated sets the layout manager and load-more listener, and onResume loads
 * posts while loadContent is set. showFeedItems builds the adapter from the first page or appends
 * later ones. The remaining view methods forward loading, undo, refresh and event updates, or show
 * errors.
 */
package ch.cyviren.cyviren.fragment;

import ch.cyviren.cyviren.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.IntentCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.adapter.UserPostsAdapter;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.mvp.model.FeedItemModel;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.mvp.presenter.ProfilePostsPresenter;
import ch.cyviren.cyviren.mvp.view.ProfilePostView;
import ch.cyviren.cyviren.ui.onboarding.Intro;
import ch.cyviren.cyviren.utils.Utils;
import ch.cyviren.cyviren.view.EndlessRecyclerViewListener;
import ch.cyviren.cyviren.view.ObservableScrollView;

import java.util.List;

/**
 * This {@link Fragment} takes care of the user's posts
 * Hosted by an Activity or a parent Fragment, it receives a UserModel
 * object for the rest calls.
 */
public class UserPostsFragment extends Fragment implements ProfilePostView, ObservableScrollView {

    private static final String TAG = UserPostsFragment.class.getSimpleName();
    RecyclerView rvList;
    View mProgress;
    CoordinatorLayout coordinator;
    UserPostsAdapter mAdapter;
    /**
     * Stays null when neither the host activity nor a parent fragment implements the listener, and
     * is then handed to the adapter as null.
     */
    UserPostsAdapter.OnItemClickListener mListener;
    UserModel user;
    ProfilePostsPresenter presenter;
    Context mContext;
    private LinearLayoutManager mLayoutManager;
    /**
     * True from view creation until the first showFeedItems, so a resume before any posts arrive
     * fetches them again, while later resumes do not.
     */
    boolean loadContent;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Requires arguments holding a UserModel under friend_model. The user is passed to the
        // presenter without a null check.
        user = (UserModel) getArguments().getSerializable("friend_model");
        // are we in an activity ?
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Log.d(TAG, "onActivityDetected");
            if (activity instanceof UserPostsAdapter.OnItemClickListener) {
                Log.d(TAG, "onActivityIsListener");
                mListener = (UserPostsAdapter.OnItemClickListener) activity;
            }
        }
        // or in a fragment?
        Fragment fragment = getParentFragment();
        // Checked after the activity, so a listening parent fragment replaces a listening
        // activity.
        if (fragment != null) {
            Log.d(TAG, "onFragmentDetected");
            if (fragment instanceof UserPostsAdapter.OnItemClickListener) {
                Log.d(TAG, "onFragmentIsListener");
                mListener = (UserPostsAdapter.OnItemClickListener) fragment;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_posts, container, false);
        ButterKnife.bind(this, v);
        // presenter
        presenter = new ProfilePostsPresenter(getContext(), this, user);
        // A new view has no adapter and no content yet, so both flags are reset even when the
        // fragment instance is reused.
        loadContent = true;
        mAdapter = null;
        mContext = getActivity();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        rvList.hasFixedSize();
        // The same layout manager instance is given to the endless scroll listener in
        // resultListener.
        mLayoutManager = new LinearLayoutManager(getContext());
        rvList.setLayoutManager(mLayoutManager);
        // Must run after mLayoutManager is assigned, because the scroll listener is constructed
        // with it.
        resultListener();
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        presenter.onResume();
        // Later pages are not requested here. They come from the scroll listener's onLoadMore.
        if (loadContent)
            presenter.getPosts();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        presenter.onPause();
    }

    /**
     * An endless scroll listener to listen for the REST call
     */
    private void resultListener() {
        // 10 is passed with the layout manager. Each onLoadMore first tells the presenter the end
        // was reached, then calls retrievePosts. This listener is added once per view and never
        // removed.
        rvList.addOnScrollListener(new EndlessRecyclerViewListener(mLayoutManager, 10) {
            @Override
            public void onLoadMore(int current_page) {
                Log.d(TAG, "onLoadMore");
                presenter.onEndReached();
                presenter.retrievePosts();
            }
        });
    }


    @Override
    public View getScrollView() {
        // Returns the list only while the fragment is added to an activity, otherwise null.
        return isAdded() ? rvList : null;
    }

    @Override
    public void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {
        // if error = 401
        if (event != null && event.getError() == 401) {
            // A 401 restarts at the Intro screen. makeRestartActivityTask builds an intent that
            // clears the current task, so earlier screens are not kept beneath it. switchIntent
            // only supplies the component.
            Intent switchIntent = new Intent(getContext(), Intro.class);
            startActivity(Intent.makeRestartActivityTask(switchIntent.getComponent()));
        } else {
            // With an action the snackbar stays until dismissed (LENGTH_INDEFINITE); without a
            // listener it is short.
            int length = listener != null ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_SHORT;
            Snackbar snackbar = Snackbar.make(coordinator, messageRes, length);
            // actionRes and the accent action color are used only when a listener is given.
            if (listener != null) {
                snackbar.setAction(actionRes, listener);
                snackbar.setActionTextColor(getContext().getResources().getColor(R.color.accent));
            }
            snackbar.show();
        }
    }

    @Override
    public void showFeedItems(List<FeedItemModel> feedItems) {
        loadContent = false;
        // A null adapter means this is the first page for the current view.
        if (mAdapter == null) {
            // if no result, add empty item
            if (feedItems.size() == 0) {
                // An empty first page gets one placeholder appended to the passed list itself, so
                // the adapter shows a no-items row instead of nothing.
                FeedItemModel emptySection = new FeedItemModel();
                emptySection.setType(6);// we should display no items
                feedItems.add(emptySection);
            }
            // don't send any header for the adapter.
            mAdapter = new UserPostsAdapter(getContext(),
                    feedItems, null, mListener, presenter);
            // Swapping in the adapter happens only once per view. Later pages go through the else
            // branch.
            rvList.setAdapter(mAdapter);
            // Remove onClick item animate
            Utils.disableBlinkAnimation(rvList);
        } else {
            // After the first page, an empty result means no more posts, so only the progress item
            // is removed.
            if (feedItems.size() == 0) {
                // nothing more to load
                mAdapter.removeProgressItem();
            } else {
                // Appended one by one in the order received.
                for (int i = 0; i < feedItems.size(); i++) {
                    mAdapter.addItem(feedItems.get(i));
                }
            }
        }
    }

    @Override
    public void showPostsLoading() {
        // Shows the progress view bound as mProgress. It is hidden again in hidePostsLoading.
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePostsLoading() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void undoRemoval(EventModel event, int position) {
        // Unlike refreshItems, mAdapter is not null-checked here, so this must only be called
        // after the first showFeedItems.
        mAdapter.undoEventRemoval(event, position);
    }

    @Override
    public void refreshItems() {
        // Does nothing before the first page has created the adapter.
        if (mAdapter != null) mAdapter.refresh();
    }

    @Override
    public void updateEvent(EventModel event) {
        // Like undoRemoval, this needs the adapter to exist already.
        mAdapter.updateEvent(event);
    }


}
