/*
 * Lets the user search for people and shows the results that a SearchFriendsPresenter delivers
 * back through this activity's view methods; the BOOL_FRIENDS_ONLY extra decides whether the
 * search is limited to friends. startActivity packs the title hint, that flag and a list of users
 * into the intent. onCreate reads them, builds the presenter with the list and starts watching the
 * search field. onStart starts the presenter and sends an empty query, and each later edit is
 * debounced by 500 ms before being passed on. Errors from the presenter appear as snackbars in the
 * coordinator layout.
 */
package ch.cyviren.cyviren.ui;

import ch.cyviren.cyviren.utils.C;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.SearchFriendsAdapter;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.FriendSearchModel;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.mvp.presenter.SearchFriendsPresenter;
import ch.cyviren.cyviren.mvp.view.SearchFriendsView;
import ch.cyviren.cyviren.utils.Utils;
import ch.cyviren.cyviren.view.EndlessRecyclerOnScrollListener;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import io.fabric.sdk.android.Fabric;

import java.io.Serializable;
import java.util.List;

public class SearchFriends extends BaseActivity implements SearchFriendsAdapter.OnItemClickListener, SearchFriendsView{

    private static final String TAG = SearchFriends.class.getSimpleName();
    Toolbar toolbar;
    RecyclerView rvResults;
    View progressBar;
    AppCompatEditText etSearch;
    CoordinatorLayout coordinator;

    boolean onlyFriends;
    int titleHint;

    Runnable runnable;
    final Handler handler = new Handler();

    SearchFriendsAdapter mAdapter;
    LinearLayoutManager mLayoutManager;

    SearchFriendsPresenter presenter;

    /**
     * The list is put into the intent as a Serializable, so the caller's list must actually be
     * serializable; the title resource is later used as the search field's hint.
     */
    public static void startActivity(Context c, List<UserModel> friendsList, int titleRes, boolean onlyFriends) {
        Intent i = new Intent(c, SearchFriends.class);
        i.putExtra("TOOLBAR_TITLE_RES", titleRes);
        i.putExtra("BOOL_FRIENDS_ONLY", onlyFriends);
        i.putExtra("friend_model", (Serializable) friendsList);
        c.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.activity_search_friends);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        onlyFriends = getIntent().getBooleanExtra("BOOL_FRIENDS_ONLY", false);
        titleHint = getIntent().getIntExtra("TOOLBAR_TITLE_RES", 0);
        etSearch.setHint(titleHint);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rvResults.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        rvResults.setLayoutManager(mLayoutManager);

        // Unchecked cast, relying on the extra being the list that startActivity stored under this
        // key.
        List<UserModel> ownFriendsList = (List<UserModel>) getIntent().getSerializableExtra("friend_model");
        presenter = new SearchFriendsPresenter(this, ownFriendsList, this);
        observerText();
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        presenter.onStart();
        // Runs on every start, not only the first, so the presenter receives an empty query each
        // time the activity becomes visible.
        presenter.onQuery("",onlyFriends, true);
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onCreate");
        super.onStop();
        presenter.onStop();
    }

    private void observerText() {
        etSearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (handler != null) {
                    // Cancels the query scheduled by the previous edit, so in a burst of typing
                    // only the last edit is sent.
                    handler.removeCallbacks(runnable);
                }
                // Rebuilds the options menu, whose cancel item depends on whether the field is
                // empty.
                invalidateOptionsMenu();
            }

            public void afterTextChanged(final Editable s) {
                if (s.length() >= 1) {
                    // Query only once typing has paused
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            presenter.onQuery(etSearch.getText().toString(), onlyFriends, true);
                        }
                    };
                    handler.postDelayed(runnable, 500);
                } else {
                    // For an empty field, a general search clears the list locally, while a
                    // friends-only search still asks the presenter, with no delay.
                    if (!onlyFriends) {
                        if (mAdapter != null)
                            mAdapter.clear();
                    } else {
                        presenter.onQuery(etSearch.getText().toString(), onlyFriends, true);
                    }
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The search key only hides the keyboard, because the query itself is driven by
                // the text watcher; returning false for other actions leaves them to the system.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hideSoftKeyboard(SearchFriends.this);
                    handled = true;
                }
                return handled;
            }
        });
    }


    @Override
    public void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {
        showSnackBar(event, coordinator, messageRes, listener, actionRes);
    }

    @Override
    public void showFriends(List<FriendSearchModel> friends) {
        // A new adapter replaces the old one for every result. The empty state is shown only in
        // friends-only mode, so an empty general search shows a bare list.
        mAdapter = new SearchFriendsAdapter(this, friends, this);
        rvResults.setAdapter(mAdapter);
        if(onlyFriends && friends.isEmpty()) {
            mAdapter.showEmpty();
        }
    }

    private void scrollListener() {
        rvResults.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager, 30) {
            @Override
            public void onLoadMore(int current_page) {
                Log.d(TAG, "onLoadMore");
                presenter.onQuery(etSearch.getText().toString(), onlyFriends, false);
                System.out.println("load");

            }

            @Override
            public void onEndReached() {
            }
        });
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
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Before ButterKnife binds, etSearch is null and the menu with its cancel item is
        // inflated; after that, the item appears only while the field holds text. Returning true
        // keeps the menu shown even when it has no items.
        if(etSearch == null || !etSearch.getText().toString().isEmpty())
            inflater.inflate(R.menu.menu_search_duplicate, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.cancelQuery:
                clearSearch();
                // After clearing, the keyboard is shown again for a new query.
                Utils.showKeyboard(this);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void clearSearch() {
        // Setting null empties the field and also runs the text watcher.
        etSearch.setText(null);
        if (!onlyFriends) {
            if (mAdapter != null)
                mAdapter.clear();
        } else {
            presenter.onQuery(etSearch.getText().toString(), onlyFriends, false);
        }
    }

    @Override
    public void showErrorExternal(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {
        showSnackBar(event, coordinator, messageRes, listener, actionRes);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " / " + resultCode);
        // The adapter is told whether the user with user_id is now followed, with false when the
        // extra is absent.
        if (requestCode == C.RESULT_UPDATE_FRIEND_SUGG) {
            Log.d(TAG, "RESULT_UPDATE_FRIEND_SUGG");
            // mAdapter is used without a null check, so this path needs showFriends to have run
            // first.
            if (data != null && data.getStringExtra("user_id") != null)
                mAdapter.updateSuggestion(data.getStringExtra("user_id"), data.getBooleanExtra("is_followed", false));
        }
    }
}
