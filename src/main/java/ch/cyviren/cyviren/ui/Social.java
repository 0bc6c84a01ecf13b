/*
 * Runs a debounced live search on one of three social networks, chosen by the "social_type" intent
 * extra (0, 1 or 2). beforeTextChanged cancels any pending search and onTextChanged shows a
 * spinner or a blank cover. afterTextChanged posts a new search that runs 500 ms later with the
 * field's current text. The matching REST call maps the returned pages to SocialModel items and
 * hands them to fillList, which installs a fresh adapter and hides the loading views. A response
 * whose query no longer matches the text is dropped. Failures hide the loading views and show a
 * snackbar.
 */
package ch.cyviren.cyviren.ui;

import android.content.Context;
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
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.SocialAdapter;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.SocialModel;
import ch.cyviren.cyviren.mvp.view.SearchCityView;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.response.FacebookResponse;
import ch.cyviren.cyviren.rest.entities.response.InstagramResponse;
import ch.cyviren.cyviren.rest.entities.response.TwitterResponse;
import ch.cyviren.cyviren.utils.Utils;
import ch.cyviren.cyviren.view.EmptyRecyclerView;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.github.mrengineer13.snackbar.SnackBar;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Social extends AppCompatActivity implements SearchCityView {

    static final String TAG = Social.class.getSimpleName();
    Toolbar toolbar;
    AppCompatEditText etSearch;
    EmptyRecyclerView rvResults;
    View progressBar;
    View vEmpty;
    View vBlank;
    /**
     * handler and runnable are shared by the text watcher and waitForQuery. runnable always holds
     * the most recently posted search, so the next edit can cancel it.
     */
    Handler handler;
    Runnable runnable;
    SocialAdapter mAdapter;
    Boolean isWriting = true;
    /**
     * Selects the network for both the hint and the request: 0 Facebook, 1 Twitter, 2 Instagram.
     * Other values set no hint and send no request.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.activity_social);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The Handler is created on the main thread, so posted searches and their view updates run
        // on that thread.
        handler = new Handler();

        rvResults.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvResults.setLayoutManager(mLayoutManager);

        // setType must run before setTitle, because setTitle switches on type.
        setType();
        setTitle();

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d(TAG, "beforeTextChanged");
                // Drops the search posted for the previous edit, so that only the latest text is
                // searched.
                handler.removeCallbacks(runnable);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, "onTextChanged");
                // Empty text hides the spinner, matching search, which ignores an empty query, and
                // keeps the blank cover over earlier results, as cancelQuery does.
                if (!etSearch.getText().toString().equals("")) {
                    showLoading();
                } else {
                    progressBar.setVisibility(View.GONE);
                    vBlank.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d(TAG, "afterTextChanged");
                // Each edit posts a fresh delayed search. For example, typing "a" at t and "b" at
                // t+100 ms cancels the first post, and one search for "ab" runs at t+600 ms.
                isWriting = true;
                waitForQuery();
            }
        });
    }

    private void setType() {
        // A missing extra yields 0, which selects Facebook.
        type = getIntent().getIntExtra("social_type", 0);
    }

    private void setTitle() {
        switch (type) {
            case 0:
                etSearch.setHint(R.string.type_fb);
                break;
            case 1:
                etSearch.setHint(R.string.type_twitter);
                break;
            case 2:
                etSearch.setHint(R.string.type_insta);
                break;
        }
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
    }

    final void waitForQuery() {
        runnable = new Runnable() {
            @Override
            public void run() {
                // Reads the text when the delay expires, not when the search was posted.
                search(etSearch.getText().toString());
            }
        };
        handler.postDelayed(runnable, 500);
    }

    final void search(String query) {
        // An empty query sends no request; onTextChanged has already hidden the spinner for this
        // case.
        if (!query.equals("")) {
            matchPlacesWords(query);
        }
    }

    private void matchPlacesWords(String query) {
        switch (type) {
            case 0:
                getFacebook(query);
                break;
            case 1:
                getTwitter(query);
                break;
            case 2:
                getInstagram(query);
                break;
        }
    }

    private void getFacebook(final String query) {
        // Only the Facebook request builds its client with setIsLanguage.
        RestClient restClient = new RestClient(this).setIsLanguage();

        restClient.getApiService().getFacebook(query, new Callback<FacebookResponse>() {
            @Override
            public void success(FacebookResponse facebookResponse, Response response) {
                // Drops a reply to an outdated query. A reply for "ab" that arrives after the text
                // became "abc" is ignored, leaving the loading state to the "abc" request.
                if (!query.equals(etSearch.getText().toString())) {
                    return;
                }
                List<SocialModel> list = new ArrayList<>();
                // A null reply or a count of 0 still reaches fillList with an empty list, so the
                // empty view appears. The loop expects getPages to hold at least getCount entries.
                if (facebookResponse != null && facebookResponse.getCount() != 0) {
                    for (int i = 0; i < facebookResponse.getCount(); i++) {
                        SocialModel item = new SocialModel();
                        item.setName(facebookResponse.getPages().get(i).getName());
                        item.setId(facebookResponse.getPages().get(i).getId());
                        item.setPicture(facebookResponse.getPages().get(i).getPicture());
                        item.setCategory(facebookResponse.getPages().get(i).getCategory());
                        // Items are tagged with the network code; Facebook items carry a category,
                        // while Twitter and Instagram items carry a username.
                        item.setType(0);
                        list.add(item);
                    }
                }
                fillList(list);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                RestErrorEvent event = new RestErrorEvent(retrofitError);
                // Ends the loading state and shows the message.
                hideLoading();
                showError(event.getErrorRes());
            }
        });
    }

    private void getTwitter(final String query) {
        RestClient restClient = new RestClient(this);

        restClient.getApiService().getTwitter(query, new Callback<TwitterResponse>() {
            @Override
            public void success(TwitterResponse twitterResponse, Response response) {
                // Same outdated-query check as the Facebook reply.
                if (!query.equals(etSearch.getText().toString())) {
                    return;
                }
                List<SocialModel> list = new ArrayList<>();
                if (twitterResponse != null && twitterResponse.getCount() != 0) {
                    for (int i = 0; i < twitterResponse.getCount(); i++) {
                        SocialModel item = new SocialModel();
                        item.setName(twitterResponse.getPages().get(i).getName());
                        item.setId(twitterResponse.getPages().get(i).getId());
                        item.setPicture(twitterResponse.getPages().get(i).getPicture());
                        item.setType(1);
                        item.setUsername(twitterResponse.getPages().get(i).getUsername());
                        list.add(item);
                    }
                }
                fillList(list);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Unlike success, a failure is not checked against the current text, so an error
                // from an older query still shows.
                RestErrorEvent event = new RestErrorEvent(retrofitError);
                hideLoading();
                showError(event.getErrorRes());
            }
        });
    }

    private void getInstagram(final String query) {
        RestClient restClient = new RestClient(this);

        restClient.getApiService().getInstagram(query, new Callback<InstagramResponse>() {
            @Override
            public void success(InstagramResponse instagramResponse, Response response) {
                // Same outdated-query check as the other two networks.
                if (!query.equals(etSearch.getText().toString())) {
                    return;
                }
                List<SocialModel> list = new ArrayList<>();
                if (instagramResponse != null && instagramResponse.getCount() != 0) {
                    for (int i = 0; i < instagramResponse.getCount(); i++) {
                        SocialModel item = new SocialModel();
                        item.setName(instagramResponse.getPages().get(i).getName());
                        item.setId(instagramResponse.getPages().get(i).getId());
                        item.setPicture(instagramResponse.getPages().get(i).getPicture());
                        item.setType(2);
                        item.setUsername(instagramResponse.getPages().get(i).getUsername());
                        list.add(item);
                    }
                }
                fillList(list);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                RestErrorEvent event = new RestErrorEvent(retrofitError);
                hideLoading();
                showError(event.getErrorRes());
            }
        });
    }

    final void fillList(List<SocialModel> list) {
        // Each result replaces the adapter instead of updating it. vEmpty is looked up again by id
        // and set as the list's empty view.
        mAdapter = new SocialAdapter(this, list);
        rvResults.setAdapter(mAdapter);
        rvResults.setEmptyView(findViewById(R.id.vEmpty));
        // Removes the spinner and the blank cover, revealing either the new rows or the empty
        // view.
        hideLoading();
    }

    private void cancelQuery() {
        // Clearing the text fires the watcher, whose posted search does nothing for empty text.
        // The next two lines set the same blank, no-spinner state that onTextChanged sets for
        // empty text.
        etSearch.setText("");
        vBlank.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        etSearch.requestFocus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // The cross button clears the query and falls through to return true, marking the item
            // as handled.
            case R.id.action_cross:
                cancelQuery();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before leaving, so it does not stay open over the previous
        // screen.
        Utils.hideSoftKeyboard(this);
        super.onBackPressed();
        overridePendingTransition(0, 0);

    }

    @Override
    public void showResults() {}

    @Override
    public void showDefault() {}

    @Override
    public void showError(int errorMessage) {
        // The message is a string resource id, such as the one RestErrorEvent supplies; the
        // duration is in milliseconds.
        new SnackBar.Builder(this)
                .withMessageId(errorMessage)
                .withDuration((short) 3500)
                .show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * vBlank covers any earlier results while a search is pending, and vEmpty is hidden so a stale
     * empty state does not show under the spinner.
     */
    public void showLoading() {
        Log.d(TAG, "showLoading");
        progressBar.setVisibility(View.VISIBLE);
        vEmpty.setVisibility(View.GONE);
        vBlank.setVisibility(View.VISIBLE);
    }

    /**
     * vEmpty is left alone here, so after fillList the list's empty view decides whether it shows.
     */
    public void hideLoading() {
        Log.d(TAG, "hideLoading");
        progressBar.setVisibility(View.GONE);
        vBlank.setVisibility(View.GONE);
    }

    @Override
    public void showLocServiceEn() {}
}
