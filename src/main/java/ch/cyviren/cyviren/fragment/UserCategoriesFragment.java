package ch.cyviren.cyviren.fragment;

import ch.cyviren.cyviren.utils.C;

import ch.cyviren.cyviren.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.adapter.ProfileCategoriesAdapter;
import ch.cyviren.cyviren.adapter.UserPostsAdapter;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.CategoryModel;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.mvp.presenter.ProfileCategoriesPresenter;
import ch.cyviren.cyviren.mvp.view.ProfileCategoriesView;
import ch.cyviren.cyviren.rest.entities.City;
import ch.cyviren.cyviren.ui.Category;
import ch.cyviren.cyviren.ui.FilterCity;
import ch.cyviren.cyviren.utils.Utils;
import ch.cyviren.cyviren.view.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragments takes care of the user's bookmarked categories
 * Hosted by an Activity or a parent Fragment, it receives a UserModel
 * object for the rest calls.
 */
public class UserCategoriesFragment extends Fragment implements ProfileCategoriesAdapter.OnItemClickListener,
        ProfileCategoriesView, ObservableScrollView {


    private static final String TAG = UserCategoriesFragment.class.getSimpleName();
    RecyclerView rvList;
    UserPostsAdapter.OnItemClickListener mListener;
    UserModel user;
    ProfileCategoriesAdapter mAdapter;
    ProfileCategoriesPresenter presenter;
    /**
     * Each instance keeps its own list (a shared static one let a second profile's load replace
     * the first's), and each initAdapter replaces it; onCategoryClick indexes it with the adapter
     * position.
     */
    public List<CategoryModel> list = new ArrayList<>();
    boolean loadContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Arguments must be set; if "friend_model" is absent, user stays null and no presenter is
        // created.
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
        Log.d(TAG, "onCreateView");
        View v = inflater.inflate(R.layout.fragment_user_categories, container, false);
        ButterKnife.bind(this, v);
        //
        // Configure RV & show the user's categories in a single column list
        //
        initAdapter();
        // Ready to load content?
        if (user != null)
            presenter = new ProfileCategoriesPresenter(getContext(), this, user.getId());
        // This is set on every new view so onResume loads once; showCategories clears it.
        loadContent = true;
        return v;
    }

    /**
     * Setup our adapter here
     */
    private void initAdapter() {
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        //
        // Start with a fresh list
        //
        list = new ArrayList<>();
        // Add the filter item, first at the top
        CategoryModel userHeader = new CategoryModel();
        // The filter header goes at index 0 and the bookmarked-section item at index 1, ahead of
        // any fetched categories.
        userHeader.setFilter(1);
        userHeader.setType(-4);
        list.add(userHeader);
        // Add the bookmarked section
        CategoryModel first = new CategoryModel();
        first.setType(-1);
        list.add(first);
        mAdapter = new ProfileCategoriesAdapter(getContext(), list, this);
        rvList.setAdapter(mAdapter);
        // Remove onClick item animate
        Utils.disableBlinkAnimation(rvList);
    }

    /**
     * @param filterPosition selected filter
     * @param city           our updated city
     * @param lat            current latitude
     * @param lon            current longitude
     */
    public void update(int filterPosition, City city, double lat, double lon) {
        // Does nothing before onCreateView has built the adapter.
        if (mAdapter != null) presenter.filter(filterPosition, city, lat, lon);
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
        // The first load uses filter 1, no city and -1.0 coordinates, the same values
        // onRemoveFilter uses to reset.
        if (loadContent)
            presenter.loadCategories(1, null, -1.0, -1.0);
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onCategoryClick(View view, int position) {
        Log.d(TAG, "onCategoryClick");
        // position comes from the adapter and is used directly as an index into the static list.
        if (list != null)
            Category.startActivity(getContext(), list.get(position));
    }

    @Override
    public void onFilterClick(View view, int position) {
        Log.d(TAG, "onFilterCLick");
        AnalyticsManager.sendEvent("profile", "User", "profile_bookmark_filter");
        filter();
    }

    @Override
    public void onRemoveFilter(View view, int position) {
        Log.d(TAG, "onRemoveFilter");
        // reset position
        presenter.filter(1, null, -1.0, -1.0);
    }

    /**
     * Opens the city filter for this user's bookmarks
     */
    private void filter() {
        Intent i = new Intent(getContext(), FilterCity.class);
        i.putExtra("user_id", user.getId());
        // user must be non-null here; the result comes back with request code 564.
        startActivityForResult(i, C.RESULT_UPDATE_VIEW);
    }

    @Override
    public View getScrollView() {
        // Returns null once the fragment is detached, so callers must handle null.
        return isAdded() ? rvList : null;
    }

    @Override
    public void showCategories(List<CategoryModel> categories) {
        // Clearing the flag stops later onResume calls from reloading; mListener must have been
        // found in onCreate.
        loadContent = false;
        list = new ArrayList<>(categories);
        mAdapter.addItems(categories);
        // Prompt the new list offset to the listener
        mListener.onUpdateListOffset();
    }

    @Override
    public void showCategoriesLoading() {
        // Like showCategories and showEmpty, this assumes mListener was set in onCreate.
        mAdapter.showLoading();
        // Prompt the new list offset to the listener
        mListener.onUpdateListOffset();
    }

    @Override
    public void hideCategoriesLoading() {
    }

    @Override
    public void showEmpty() {
        Log.d(TAG, "showEmpty");
        mAdapter.showEmpty();
        // Prompt the new list offset to the listener
        mListener.onUpdateListOffset();
    }

    @Override
    public void showFilter(CategoryModel category) {
        mAdapter.updateFilter(category);
    }

    @Override
    public void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {

    }
}
