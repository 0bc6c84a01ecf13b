/*
 * Runs a user search screen: text typed into etSearch is held for 500 ms and then passed to
 * SearchUsersPresenter as a new query. The presenter reports back through the SearchUsersView
 * methods here, which fill the list, toggle the progress and empty views, and show snackbars.
 * onCreate must bind the views before observerText attaches its listeners, and onStart and onStop
 * start and stop the presenter. Follow clicks and follow state returned from other screens both go
 * through the adapter.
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
import ch.cyviren.cyviren.adapter.SearchUsersAdapter;
import ch.cyviren.cyviren.adapter.SearchUsersAdapter.OnItemClickListener;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.FriendSearchModel;
import ch.cyviren.cyviren.mvp.presenter.SearchUsersPresenter;
import ch.cyviren.cyviren.mvp.view.SearchUsersView;
import ch.cyviren.cyviren.utils.Utils;
import ch.cyviren.cyviren.view.EndlessRecyclerOnScrollListener;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import io.fabric.sdk.android.Fabric;

import java.util.List;

public class SearchUsers extends BaseActivity implements OnItemClickListener, SearchUsersView {
	private static final String TAG = SearchUsers.class.getSimpleName();

	/**
	 * The view binder assigns these fields, which is why they are package-private and not private.
	 */
	Toolbar toolbar;
	RecyclerView rvResults;

	View progressBar;
	AppCompatEditText etSearch;
	CoordinatorLayout coordinator;
	View empty;

	LinearLayoutManager mLayoutManager;
	/**
	 * Stays null until the first showUsers call, so every clear() call first checks it.
	 */
	SearchUsersAdapter mAdapter;
	/**
	 * Holds the last pending search so the next keystroke can cancel it before it runs.
	 */
	Runnable searchRunnable;
	SearchUsersPresenter presenter;

	public static void startActivity(Context context) {
		context.startActivity(new Intent(context, SearchUsers.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		setContentView(R.layout.activity_search_users);
		// Must run before any use of etSearch or toolbar below, or they are still null.
		ButterKnife.bind(this); // Include Butterknife

		Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

		etSearch.setHint(R.string.search_users);

		setSupportActionBar(toolbar);
		// The up arrow enabled here is handled as a back press in onOptionsItemSelected.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		rvResults.setHasFixedSize(true);

		// use a linear layout manager
		mLayoutManager = new LinearLayoutManager(this);
		rvResults.setLayoutManager(mLayoutManager);

		// The activity is passed both as the Context and as the view the presenter reports to.
		presenter = new SearchUsersPresenter(this, this);

		observerText();

	}

	@Override
	protected void onStart() {
		Log.d(TAG, "onStart");

		super.onStart();
		presenter.onStart();
		// Each start sends an empty query with the flag set to true, the same flag typed searches
		// use, while the load-more path passes false.
		presenter.onQuery("", true);
	}

	@Override
	protected void onStop() {
		Log.d(TAG, "onStop");
		super.onStop();
		presenter.onStop();
	}

	/**
	 * Created while the activity is constructed on the main thread, so posted searches run on the
	 * UI thread and can touch the views.
	 */
	final Handler handler = new Handler();

	private void observerText() {
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start,
			                              int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
			                          int before, int count) {
				// Each keystroke cancels the pending search, so typing "abc" quickly queues three
				// searches but only the last one runs. Invalidating the menu makes
				// onCreateOptionsMenu add or drop the clear item.
				if (handler != null) handler.removeCallbacks(searchRunnable);
				invalidateOptionsMenu();
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty field sends no query and clears the shown results.
				if (s.length() >= 1) {
					searchRunnable = new Runnable() {
						@Override
						public void run() {
							// Reads the field when the timer fires, not the Editable from the
							// callback, so it gets the latest text.
							presenter.onQuery(etSearch.getText().toString(), true);
						}
					};
					// Debounce typing before querying
					handler.postDelayed(searchRunnable, 500L);
				} else {
					if (mAdapter != null) mAdapter.clear();
				}
			}
		});
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// The search key only hides the keyboard because the timer already sends the
				// query; other actions return false and keep their default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					Utils.hideSoftKeyboard(SearchUsers.this);
					handled = true;
				}
				return handled;
			}
		});
	}

	@Override
	public void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {
		// Passes coordinator to the inherited showSnackBar as the parent of the snackbar, as
		// showErrorExternal does too.
		showSnackBar(event, coordinator, messageRes, listener, actionRes);
	}

	@Override
	public void showUsers(List<FriendSearchModel> users) {
		// The first result list creates the adapter. Later lists replace its contents by clearing
		// it and then adding each user, so an empty list only clears.
		if (mAdapter == null) {
			mAdapter = new SearchUsersAdapter(this, users, this);
			rvResults.setAdapter(mAdapter);
		} else {
			if (users.size() == 0) {
				mAdapter.clear();
			} else {
				mAdapter.clear();
				for (FriendSearchModel user : users) {
					mAdapter.addItem(user);
				}
			}
		}
	}

	private void scrollListener() {
		// onLoadMore asks for more results for the current text with the flag set to false, unlike
		// new searches.
		rvResults.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager, 30) {
			@Override
			public void onLoadMore(int currentPage) {
				Log.d(TAG, "onLoadMore");
				presenter.onQuery(etSearch.getText().toString(), false);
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
	public void hideEmptyView() {
		empty.setVisibility(View.GONE);
	}

	@Override
	public void showEmptyView() {
		empty.setVisibility(View.VISIBLE);
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// Show the clear button while a query is typed
		if (etSearch == null || !etSearch.getText().toString().isEmpty()) {
			inflater.inflate(R.menu.search_users_activity_empty_actions, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean response;

		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				response = true;
				break;
			case R.id.menu_empty_action_refresh:
				clearSearch();
				Utils.showKeyboard(this);
				response = true;
				break;
			default:
				response = super.onOptionsItemSelected(item);
				break;
		}
		return response;
	}

	private void clearSearch() {
		// Setting null text fires the watcher: afterTextChanged sees length 0 and clears the
		// adapter, and onTextChanged refreshes the menu.
		etSearch.setText(null);
		if (mAdapter != null) mAdapter.clear();
	}

	@Override
	public void onFollowerUserClick(String userId) {
		// The adapter reports follow clicks here, and they go straight to the presenter.
		presenter.followerUser(userId);
	}

	@Override
	public void showErrorExternal(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {
		showSnackBar(event, coordinator, messageRes, listener, actionRes);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult " + requestCode + " / " + resultCode);

		// Updated friend suggestion
		if (requestCode == C.RESULT_UPDATE_FRIEND_SUGG) {
			Log.d(TAG, "RESULT_UPDATE_FRIEND_SUGG");
			// Only a result carrying a user_id changes a row; a missing is_followed extra counts
			// as false.
			if (mAdapter != null && data != null && data.getStringExtra("user_id") != null) {

				mAdapter.updateSuggestion(data.getStringExtra("user_id"),
						data.getBooleanExtra("is_followed", false));
			}
		}
	}

}
