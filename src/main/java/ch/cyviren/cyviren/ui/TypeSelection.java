/*
 * Activity for picking a Type from a tree of types read from the "place_creation_list" intent
 * extra. The top level is shown sorted by normalized name in a TypesAdapter, and the presenter can
 * switch to one type's subtypes. The search box filters the whole tree on a background thread and
 * shows the matches in a TypeSearchAdapter. The static level flag decides whether back returns to
 * the top level or closes the screen.
 */
package ch.cyviren.cyviren.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.TypeSearchAdapter;
import ch.cyviren.cyviren.adapter.TypesAdapter;
import ch.cyviren.cyviren.mvp.presenter.TypeSelectionPresenter;
import ch.cyviren.cyviren.mvp.view.TypeSelectionView;
import ch.cyviren.cyviren.rest.entities.Type;
import ch.cyviren.cyviren.utils.Utils;
import ch.cyviren.cyviren.view.EmptyRecyclerView;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.github.mrengineer13.snackbar.SnackBar;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TypeSelection extends BaseActivity implements TypeSelectionView {

    private static final String TAG = TypeSelection.class.getSimpleName();
    /**
     * Static, so it is shared by every instance. onCreate resets it to false; when true, back
     * redisplays the top-level list instead of finishing.
     */
    public static boolean level;

    TypeSelectionPresenter typeSelectionPresenter;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.rv_types)
    EmptyRecyclerView rvTypes;

    @Bind(R.id.progress_bar)
    View progressBar;

    @Bind(R.id.et_search)
    AppCompatEditText etSearch;

    TypesAdapter mAdapter;
    TypeSearchAdapter mAdapterSearch;

    private LinearLayoutManager mLayoutManager;
    /**
     * Top-level list that search and back navigation start from; showTypes replaces it with a copy
     * of what it is given.
     */
    List<Type> types;
    /**
     * List currently handed to TypesAdapter; fillFilter swaps in a new list each time it is
     * called.
     */
    private List<Type> filtered;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_selection);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        setSupportActionBar(toolbar);
        etSearch.setHint(R.string.title_type);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mLayoutManager = new LinearLayoutManager(this);
        rvTypes.setHasFixedSize(true);
        rvTypes.setLayoutManager(mLayoutManager);

        typeSelectionPresenter = new TypeSelectionPresenter(this, this);
        level = false;
        // Unchecked cast of the extra. When the extra is absent, types stays null, nothing is
        // listed and search returns early.
        types = (List<Type>)getIntent().getSerializableExtra("place_creation_list");
        if (types!=null){
            typeSelectionPresenter.updateContent(true);
            typeSelectionPresenter.showTypes(types);
            filtered = new ArrayList<>(types);
        }

    }

    @OnTextChanged(R.id.et_search)
    void onTextChanged(CharSequence typed) {
        Log.d(TAG,"onTextChanged: "+typed);
        search(typed.toString());
    }

    /**
     * Holds the latest search so that each keystroke can cancel the previous one before a stale
     * result is shown.
     */
    private Subscription searchSubscription;

    private void search(final String query) {
        Log.d(TAG,"search + "+query);

        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        if (types == null)
            return;
        // An empty query restores the full sorted list instead of showing search results.
        if (!query.equals("")) {

            // Filtering runs on a new thread, and the result is delivered on the main thread,
            // where the adapter is replaced.
            searchSubscription = Observable.create(new Observable.OnSubscribe<List<Type>>() {
                @Override
                public void call(final Subscriber<? super List<Type>> subscriber) {
                    // Matches are tested against getNormalizedName, so the query is normalized the
                    // same way before the substring check.
                    String normalizedQuery = Utils.normalizeString(query);
                    List<Type> filter = new LinkedList<Type>();

                    // Results come out in tree order, not sorted. For example, parent "Food" with
                    // child "Fast food" and query "food" gives [Food, Fast food].
                    recursivelyAddFiltered(types, filter, normalizedQuery);

                    subscriber.onNext(filter);
                    subscriber.onCompleted();
                }
            })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Type>>() {
                    @Override
                    public void call(List<Type> list) {
                        showCategories(list);
                    }
                });
        } else {
            showTypes(types);
        }
    }

    /**
     * Depth-first walk that adds each type whose normalized name contains the query, with a parent
     * added before its subtypes. A type's children are searched even when the type itself does not
     * match, and a null subtype list ends that branch. The filtered parameter shadows the field.
     */
    final void recursivelyAddFiltered(List<Type> list, List<Type> filtered, String query) {
        for (Type t : list) {
            if (t.getNormalizedName().contains(query)) {
                filtered.add(t);
            }

            if (t.getTypes() != null) {
                recursivelyAddFiltered(t.getTypes(), filtered, query);
            }

        }
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        typeSelectionPresenter.onStart();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
        typeSelectionPresenter.onStop();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Nothing is shown when unauthorized reports the error as handled. Otherwise, tapping the
     * snackbar finishes this screen and starts a new TypeSelection without animation; that intent
     * carries no list extra.
     */
    @Override
    public void showError(int error, String errorCode) {
        if (!unauthorized(error))
            displaySnackBar(errorCode, new SnackBar.OnMessageClickListener() {
                @Override
                public void onMessageClick(Parcelable token) {
                    finish();
                    startActivity(new Intent(TypeSelection.this.getApplicationContext(), TypeSelection.class));
                    overridePendingTransition(0,0);
                }
            });
    }

    @Override
    protected Boolean unauthorized(int error) {
        return super.unauthorized(error);
    }

    @Override
    protected void displaySnackBar(String text, SnackBar.OnMessageClickListener listener) {
        super.displaySnackBar(text, listener);
    }

    /**
     * Shows search results in their tree order and attaches the empty view, so an empty result
     * displays it.
     */
    public void showCategories(List<Type> cities) {
        mAdapterSearch = new TypeSearchAdapter(this, cities);
        rvTypes.setAdapter(mAdapterSearch);
        rvTypes.setEmptyView(findViewById(R.id.empty_view));
    }

    @Override
    public void showTypes(List<Type> types) {
        Log.d(TAG,"showTypes");
        // types and filtered get separate copies, so sorting the displayed list never reorders the
        // list that search walks.
        this.types = new ArrayList<>(types);
        fillFilter(types);
        Collections.sort(filtered, new Comparator<Type>() {
            @Override
            public int compare(Type t1, Type t2) {
                return t1.getNormalizedName().compareTo(t2.getNormalizedName());
            }
        });
        mAdapter = new TypesAdapter(this, filtered);
        rvTypes.setAdapter(mAdapter);
    }

    /**
     * Clearing also empties the old list for the adapter still holding it; both callers set a new
     * adapter right afterwards.
     */
    private void fillFilter (List<Type> types){
        if (filtered != null)
            filtered.clear();
        filtered = new ArrayList<>(types);
    }

    @Override
    public void showSubtypes(Type t) {
        Log.d(TAG,"showSubtypes");
        ArrayList<Type> subtypes = new ArrayList<>(t.getTypes());
        // prepend the parent itself unless the first subtype already carries its name
        boolean includes = t.getTypes().size() != 0
                ? t.getTypes().get(0).getName().equals(t.getName()) ?
                    false : true
                : true;
        fillFilter(subtypes);
        Collections.sort(filtered, new Comparator<Type>() {
            @Override
            public int compare(Type t1, Type t2) {
                return t1.getNormalizedName().compareTo(t2.getNormalizedName());
            }
        });
        if (includes && t.getTypes().size() != 0){
            Type type = new Type();
            type.setName(t.getName());
            type.setId(t.getId());
            filtered.add(0, type);
        }
        mAdapter = new TypesAdapter(this, filtered);
        rvTypes.setAdapter(mAdapter);

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The home arrow goes through onBackPressed, so it also steps back one level before it
            // closes the screen.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (level) {
            level = false;
            // Requires types to be non-empty. A leading entry with id "none" is dropped before the
            // top level is shown again.
            if (types.get(0).getId().equals("none"))
                types = new ArrayList<>(types.subList(1, types.size()));
            getSupportActionBar().setTitle(R.string.title_type);
            typeSelectionPresenter.showTypes(types);
        } else {
            Utils.hideSoftKeyboard(this);
            finish();
        }
    }

}
