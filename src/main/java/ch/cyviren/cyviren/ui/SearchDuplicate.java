/*
 * Searches places by text and lists the matches in a scrolling list that loads further pages as
 * the user scrolls. Each edit of the search field cancels the pending query and schedules a new
 * one 500 ms later. search then resets paging, and matchPlacesWords asks the REST service for a
 * page. The first page goes through fillListView, which rebuilds the adapter and the scroll
 * listener, and later pages go through loadMore. The static places list, the adapter and the next
 * cursor are shared by all these steps, and a null entry at the end of places marks the loading
 * row while a page is on its way.
 */
package ch.cyviren.cyviren.ui;

import ch.cyviren.cyviren.utils.C;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.DuplicateSearchAdapter;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.view.SearchView;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.response.GetPlaceResponse;
import ch.cyviren.cyviren.view.EmptyRecyclerView;
import ch.cyviren.cyviren.view.EndlessRecyclerOnScrollListener;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchDuplicate extends AppCompatActivity implements SearchView {
    static final String TAG = SearchDuplicate.class.getSimpleName();

    DuplicateSearchAdapter mAdapter;
    /**
     * Static, so the list is held by the class rather than by one activity instance; a trailing
     * null entry stands for the loading row added by onLoadMore.
     */
    static List<Place> places = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;

    Toolbar toolbar;
    AppCompatEditText etSearch;
    EmptyRecyclerView rvResults;
    View progressBar;
    View vEmpty;
    View vBlank;

    Handler handler;
    Runnable runnable;
    /**
     * Page size sent to the service; a response is treated as possibly having another page only
     * when its count equals this value.
     */
    private int LIMIT_ITEMS = 30;

    Boolean isWriting = true;

    /**
     * Paging cursor of the last response; null when there is no further page.
     */
    String next = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.activity_search_duplicate);
        // Every later step in onCreate reads the bound fields, so binding must come before the
        // toolbar and search field are touched.
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        etSearch.setHint(R.string.search_place);

        handler = new Handler();

        rvResults.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        rvResults.setLayoutManager(mLayoutManager);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d(TAG, "beforeTextChanged");
                // Cancels the search scheduled by the previous edit, so in a burst of typing only
                // the last edit's delayed run reaches search.
                handler.removeCallbacks(runnable);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, "onTextChanged");
                // The spinner appears as soon as the field holds text; an empty field leaves it
                // alone, and search later hides it.
                if (!etSearch.getText().toString().equals("")) {
                    showLoading();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "afterTextChanged");
                isWriting = true;
                waitForQuery();
            }
        });
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
    }

    // Runs the search once typing has paused
    final void waitForQuery() {
        // The field is read when the runnable fires, not when it is created, so the search uses
        // the text as it stands 500 ms after the last edit.
        runnable = new Runnable() {
            public void run() {
                search(etSearch.getText().toString());
            }
        };
        // runnable holds only the latest task, and that is the one beforeTextChanged removes on
        // the next edit.
        handler.postDelayed(runnable, 500);
    }

    /**
     * A new query starts from the first page. An empty field clears the results and shows the
     * blank view again.
     */
    final void search(String str) {
        isWriting = false;
        // Clearing the cursor means a scroll through the new results can't reuse a cursor left
        // over from the previous query.
        next = null;
        if (str == null || str.trim().isEmpty()) {
            places.clear();
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
            hideLoading();
            vBlank.setVisibility(View.VISIBLE);
            return;
        }
        // Trimmed text is sent, and the success handler compares it against the trimmed field, so
        // spaces at either end don't cause answers to be dropped.
        matchPlacesWords(str.trim(), null);
    }

    /**
     * With no place_from this asks for the first page; otherwise place_from is the last place
     * shown and the next page is asked for with the cursor of the previous response. When there
     * is no further page the loading row is dropped at once.
     */
    final void matchPlacesWords(final String str, final String place_from) {
        // next is null after a short page or a new query, so scrolling past the end just removes
        // the loading row without sending a request.
        if (place_from != null && next == null) {
            loadMore(new ArrayList<Place>());
            return;
        }
        // The cursor is sent only when paging; a first-page request always goes out with no
        // cursor.
        new RestClient(this).setIsLanguage().getApiService().getPlaceSearch(str, null, null, null, null, null,
                place_from == null ? null : next, String.valueOf(LIMIT_ITEMS), new Callback<GetPlaceResponse>() {
            @Override
            public void success(GetPlaceResponse placeResponse, Response response) {
                Log.d(TAG, "matchPlacesWords - success");
                // Answers to a query that is no longer in the field are dropped.
                if (!str.equals(etSearch.getText().toString().trim())) return;
                List<Place> result = placeResponse != null && placeResponse.getPlaces() != null
                        ? placeResponse.getPlaces() : new ArrayList<Place>();
                // Example: with LIMIT_ITEMS 30, a response with count 30 and a paging next keeps
                // that cursor, while a count of 12 clears it, so the following scroll stops at the
                // first check of this method.
                if (placeResponse != null && placeResponse.getCount() == LIMIT_ITEMS
                        && placeResponse.getPaging() != null && placeResponse.getPaging().getNext() != null) {
                    next = placeResponse.getPaging().getNext();
                } else {
                    next = null;
                }
                // A first page replaces the list; a later page is appended after the loading row
                // is removed.
                if (place_from == null) {
                    fillListView(result, true);
                } else {
                    loadMore(result);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "matchPlacesWords - failure");
                hideLoading();
                // On a failed page request the loading row is still taken away; otherwise it would
                // stay at the end of the list.
                if (place_from != null) loadMore(new ArrayList<Place>());
                showError(new RestErrorEvent(error).getErrorRes());
            }
        });
    }

    /**
     * Replaces places with a copy of result and drops entries whose id equals
     * ReportDuplicate.place_id. A new adapter and a new endless scroll listener are created for
     * every first page, so the listener's paging state starts fresh.
     */
    private void fillListView(List<Place> result, Boolean position_zero) {
        if(position_zero) places.clear();
        places = new ArrayList<>(result);
        for(int i = 0 ; i < places.size() ; i++) {
            if(places.get(i).getId().equals(ReportDuplicate.place_id))
                places.remove(i);
        }
        mAdapter = new DuplicateSearchAdapter(this, places);
        rvResults.setAdapter(mAdapter);
        // The recycler shows this view when the list has no entries, after hideLoading has hidden
        // the blank view.
        rvResults.setEmptyView(vEmpty);
        hideLoading();
        resultListener();
    }

    private void resultListener() {
        // Removing earlier listeners keeps one endless listener per result set; without it, each
        // new query would add another listener and a single scroll would trigger several page
        // loads.
        rvResults.clearOnScrollListeners();
        rvResults.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager, LIMIT_ITEMS) {
            @Override
            public void onLoadMore(int current_page) {
                Log.d(TAG, "onLoadMore");
                // The null entry is the loading row. It is added before the request because
                // loadMore and onEndReached both remove the last entry.
                places.add(null);
                mAdapter.notifyItemInserted(places.size() - 1);
                // The last real place sits at size minus two because the null row is now last; its
                // id only marks this as a paging request, and the cursor itself comes from next.
                matchPlacesWords(etSearch.getText().toString().trim(), places.get(places.size() - 2).getId());
                System.out.println("load");
            }

            @Override
            public void onEndReached() {
                // Only a trailing null is removed, so a list that ends in a real place is left
                // intact.
                if (places.get(places.size() - 1) == null) {
                    places.remove(places.size() - 1);
                    mAdapter.notifyItemRemoved(places.size());
                }
            }
        });
    }

    private void loadMore(List<Place> result) {
        Log.d(TAG, "loadMore");
        // Precondition: the last entry is the loading row added by onLoadMore. After removal,
        // places.size() equals the index that row had, which is why it is passed to
        // notifyItemRemoved.
        places.remove(places.size() - 1);
        mAdapter.notifyItemRemoved(places.size());
        for(int i = 0 ; i < result.size() ; i++) {
            places.add(result.get(i));
            // Example: with 30 places plus the loading row, removal leaves 30, and three new
            // places are announced at indices 30, 31 and 32.
            mAdapter.notifyItemInserted(places.size() - 1);
        }
    }

    private void cancelQuery() {
        // Emptying the field also runs the text watcher, whose delayed search with an empty string
        // clears the results.
        etSearch.setText("");
        vBlank.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        etSearch.requestFocus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_search_duplicate, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // The home item goes back through the superclass's back handling and then turns
                // off the exit transition.
                super.onBackPressed();
                overridePendingTransition(0, 0);
                break;
            case R.id.cancelQuery:
                cancelQuery();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void showError(int stringRessId) {
    }

    @Override
    public void showLoading() {
        Log.d(TAG, "showLoading");
        progressBar.setVisibility(View.VISIBLE);
        vEmpty.setVisibility(View.GONE);
        // While loading, the empty view is hidden and the blank view is shown; hideLoading later
        // hides both the spinner and the blank view.
        vBlank.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        Log.d(TAG, "hideLoading");
        progressBar.setVisibility(View.GONE);
        vBlank.setVisibility(View.GONE);
    }

    @Override
    public void refreshItems() { }

    @Override
    public void unmemorizePlace(String place_id) {
        // Null entries, which are the loading row, are skipped; only the first place with this id
        // is updated, and the adapter redraws just that row.
        for(int i = 0 ; i < places.size() ; i++) {
            if(places.get(i) != null && places.get(i).getId().equals(place_id)) {
                places.get(i).setIsMem(false);
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void memorizePlace(String place_id) {
        // Same search as unmemorizePlace, but marks the place as memorized.
        for(int i = 0 ; i < places.size() ; i++) {
            if(places.get(i) != null && places.get(i).getId().equals(place_id)) {
                places.get(i).setIsMem(true);
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        // Only results for request code 1 are handled. Both place results read place_id from the
        // returned intent, while RESULT_DATA_CHANGES is only logged.
        if (requestCode == 1) {
            switch (resultCode) {
                case C.RESULT_DATA_CHANGES:
                    Log.d(TAG, "RESULT DATA CHANGES");
                    break;
                case C.RESULT_DELETE_PLACE:
                    Log.d(TAG, "RESULT DELETE PLACE");
                    unmemorizePlace(data.getStringExtra("place_id"));
                    break;
                case C.RESULT_MEMORIZE_PLACE:
                    Log.d(TAG, "RESULT MEMORIZE PLACE");
                    memorizePlace(data.getStringExtra("place_id"));
                    break;
                default:
                    break;
            }
        }
    }
}
