/*
 * Activity that shows a user's followers in a paged list and serves as the view for a
 * FollowersPresenter. onCreate binds the views, sets up a vertical list and an endless-scroll
 * listener, then builds the presenter from the "user_id" extra. onStart asks the presenter to load
 * only while no adapter exists. The presenter reports back through showUsers: its first call
 * creates the adapter, and later calls either append rows or, on an empty page, drop the progress
 * row. Results coming back under the friend-suggestion request code update the matching row in the
 * adapter.
 */
package ch.cyviren.cyviren.ui;

import ch.cyviren.cyviren.utils.C;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.FollowersAdapter;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.mvp.presenter.FollowersPresenter;
import ch.cyviren.cyviren.mvp.view.FollowersView;
import ch.cyviren.cyviren.view.EndlessRecyclerOnScrollListener;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import io.fabric.sdk.android.Fabric;

import java.util.List;

public class Followers extends BaseActivity implements FollowersAdapter.OnItemClickListener, FollowersView {

    private static final String TAG = Followers.class.getSimpleName();

    FollowersAdapter mAdapter;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.rv_results)
    RecyclerView rvResults;

    @Bind(R.id.progress)
    View progressBar;

    @Bind(R.id.rl_momorizers)
    RelativeLayout rlMomorizers;

    @Bind(R.id.empty)
    View empty;

    LinearLayoutManager mLayoutManager;

    FollowersPresenter presenter;

    /**
     * The id goes under "user_id", the same key onCreate reads when building the presenter.
     */
    public static void startActivity(Context context, String userId) {
        Intent intent = new Intent(context, Followers.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        AnalyticsManager.sendScreenView("followers");

        setContentView(R.layout.followers_container);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.title_followers);

        // The list's own size does not depend on its adapter contents, which lets RecyclerView
        // skip relayout when items change.
        rvResults.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        rvResults.setLayoutManager(mLayoutManager);
        // The scroll listener receives mLayoutManager, so it has to be added after the layout
        // manager is assigned, or it would get null.
        scrollListener();

        String userId = getIntent().getStringExtra("user_id");
        // The presenter must exist before onStart, which calls into it.
        presenter = new FollowersPresenter(this, userId, this);
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        // Once a list is shown, coming back after onStop does not start the presenter again, so
        // the rows already loaded are kept.
        if (mAdapter == null) {
            presenter.onStart();
        }
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void showError(int stringId) {
        Snackbar.make(rvResults, stringId, Snackbar.LENGTH_SHORT).show();
    }

    private void scrollListener() {
        // Each onLoadMore first tells the presenter the end was reached and then asks it for the
        // next page. The listener's own onEndReached hook is left empty.
        rvResults.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager, 20) {
            @Override
            public void onLoadMore(int currentPage) {
                Log.d(TAG, "onLoadMore");
                presenter.onEndReached();
                presenter.getMoreUsers();
            }

            @Override
            public void onEndReached() {

            }
        });
    }

    @Override
    public void showUsers(List<UserModel> results) {

        // The first list that arrives creates the adapter. Every later call is treated as one more
        // page for that adapter.
        if (mAdapter == null) {
            mAdapter = new FollowersAdapter(getContext(), results, this);
            rvResults.setAdapter(mAdapter);
        } else {
            // An empty later page adds no rows and only removes the adapter's trailing progress
            // item.
            if (results.size() == 0) {
                mAdapter.removeProgressItem();
            } else {
                //show new contacts
                for (UserModel user : results) {
                    mAdapter.addItem(user);
                }
            }
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void hideEmptyView() {
        empty.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        empty.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The toolbar's home arrow acts like the back key; any other item is passed to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void showErrorExternal(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {
        // The snackbar is anchored on rlMomorizers rather than on the list.
        showSnackBar(event, rlMomorizers, messageRes, listener, actionRes);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " / " + resultCode);

        // request code used when opening a friend profile
        if (requestCode == C.RESULT_UPDATE_FRIEND_SUGG) {
            Log.d(TAG, "RESULT_UPDATE_FRIEND_SUGG");
            // The adapter, the result data and its "user_id" must all be present before anything
            // changes; a missing "is_followed" counts as false.
            if (mAdapter != null && data != null && data.getStringExtra("user_id") != null) {
                mAdapter.updateSuggestion(data.getStringExtra("user_id"), data.getBooleanExtra("is_followed", false));
            }
        }
    }
}
