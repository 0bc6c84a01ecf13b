/*
 * Lists the places in one category and loads more pages as the user scrolls. The launching Intent
 * carries a CategoryModel; onCreate uses it to color and title the toolbar and to build a
 * CategoryPresenter from the model's user, type, city, coordinates and category id. The presenter
 * fetches the places and reports back through the CategoryView methods. The first showPlaces call
 * creates the adapter, and later calls append places or end paging. A place removed from the list
 * can be restored from an undo snackbar; when that snackbar is dismissed for good, the oldest id
 * in the adapter's shared deletion queue is deleted on the server.
 */
package ch.cyviren.cyviren.ui;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.PlacesAdapter;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.database.TypeInfo;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.CategoryModel;
import ch.cyviren.cyviren.mvp.presenter.CategoryPresenter;
import ch.cyviren.cyviren.mvp.view.CategoryView;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.utils.PlaceUtil;
import ch.cyviren.cyviren.utils.SnackbarUtil;
import ch.cyviren.cyviren.utils.TypesUtil;
import ch.cyviren.cyviren.view.EndlessRecyclerViewListener;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import io.fabric.sdk.android.Fabric;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Category extends BaseActivity implements PlacesAdapter.OnItemClickListener,
        CategoryView {

  static final String TAG = Category.class.getSimpleName();

  private LinearLayoutManager mLayoutManager;
  CategoryModel category;
  boolean isUser;
  int color;
  CategoryPresenter presenter;
  @Bind(R.id.rl_category)
  View rlCategory;
  @Bind(R.id.fabric)
  View mProgress;
  PlacesAdapter mAdapter;
  @Bind(R.id.rv_list)
  RecyclerView rvList;
  @Bind(R.id.toolbar)
  Toolbar toolbar;

  /**
   * The model travels as a Serializable extra under "CATEGORY_MODEL". onCreate and initHeader read
   * it back under the same key, so the key must match in all three places.
   */
  public static void startActivity(Context context, CategoryModel category) {
    Intent category_screen = new Intent(context, Category.class);
    category_screen.putExtra("CATEGORY_MODEL", category);
    context.startActivity(category_screen);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Log.d(TAG, "onCreate");
    super.onCreate(savedInstanceState);
    AnalyticsManager.sendScreenView("category");
    setContentView(R.layout.activity_category);
    // The @Bind fields stay null until this call, so it must come before any use of toolbar or
    // rvList.
    ButterKnife.bind(this);
    Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

    // The toolbar must be the action bar before initHeader runs, because initHeader sets the title
    // through getSupportActionBar.
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    initHeader();

    rvList.setHasFixedSize(true);
    // The layout manager is created before scrollListener, because the endless-scroll listener is
    // built with it.
    mLayoutManager = new LinearLayoutManager(this);
    rvList.setLayoutManager(mLayoutManager);
    scrollListener();

    // If the extra is missing, category is null and the next line throws.
    category = (CategoryModel) getIntent().getSerializableExtra("CATEGORY_MODEL");
    // isUser is passed both to the presenter and to the adapter that showPlaces creates.
    isUser = DatabaseHandler.isUser(category.getUserId());
    presenter = new CategoryPresenter(this, isUser, category.getUserId(), category.getType(),
            category.getCityId(), category.getLat(), category.getLng(), category.getCategoryId(), 
            this);
  }

  @Override
  protected void onStart() {
    Log.d(TAG, "onStart");
    super.onStart();
    presenter.onStart();
    // Only the first start loads places. When the user returns from another screen, the existing
    // adapter keeps its items and no request is made.
    if (mAdapter == null) {
      presenter.getPlaces();
    }
  }

  @Override
  protected void onPause() {
    Log.d(TAG, "onPause");
    super.onPause();
  }

  @Override
  protected void onStop() {
    Log.d(TAG, "onStop");
    super.onStop();
    presenter.onStop();
  }

  private void initHeader() {
    category = (CategoryModel) getIntent().getSerializableExtra("CATEGORY_MODEL");
    TypeInfo type = TypesUtil.getType(category.getCategoryId());
    // TypesUtil may return no type for the id, so the main color is read only when a type was
    // found.
    color = PlaceUtil.getColor(null, type);
    // Primary
    toolbar.setBackgroundColor(color);
    // StatusBar
    String subType = type != null ? type.getMainColor() : null;
    PlaceUtil.setActionBarColor(toolbar, getWindow(), subType, type);
    // Title
    getSupportActionBar().setTitle(category.getCategoryName());
  }

   private void scrollListener() {
    rvList.addOnScrollListener(new EndlessRecyclerViewListener(mLayoutManager, 15) {
      @Override
      public void onLoadMore(int currentPage) {
        Log.d(TAG, "onLoadMore");
        // The presenter is told the end was reached before the next page is requested.
        presenter.onEndReached();
        presenter.getPlacesCategory();
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The Up arrow behaves like Back and returns to whichever screen opened this one.
        super.onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
    super.onActivityResult(requestCode, resultCode, returnIntent);
    Log.d(TAG, "onActivityResult requestCode: " + requestCode + "/ resultCode: " + resultCode);
    switch (requestCode) {
    }
  }

  @Override
  public void showPlaces(List<Place> places) {
    // The first call creates the adapter from the whole list. After that, an empty page removes
    // the progress row, and a page of, say, 3 places makes three addItem calls.
    if (mAdapter == null) {
      mAdapter = new PlacesAdapter(this, places, this, isUser);
      rvList.setAdapter(mAdapter);
    } else if (places.size() == 0) {
      mAdapter.removeProgressItem();
    } else {
      for (int i = 0; i < places.size(); i++) {
        mAdapter.addItem(places.get(i));
      }
    }
  }

  @Override
  public void showLoading() {
    mProgress.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideLoading() {
    mProgress.setVisibility(View.GONE);
  }

  @Override
  public void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener,
                        int actionRes) {
    showSnackBar(event, rlCategory, messageRes, listener, actionRes);
  }

  @Override
  public void showToast(int text) {
    displayToast(text);
  }

  @Override
  public void showToast(String text) {
    displayToast(text);
  }

  @Override
  public void onPlaceClick(Place place) {
    AnalyticsManager.sendEvent("category", "Place", "category_place");
    // The category's user id is passed with the place, so the detail screen gets the same owner id
    // this list was built for.
    PlaceMain.startActivity(this, place, category.getUserId());
  }

  @Override
  public void syncData() {
    // Guarded because the presenter can ask for a sync before the first page has created the
    // adapter.
    if (mAdapter != null) {
      mAdapter.syncData();
    }
  }

  @Override
  public void undoRemoval(Place place, int position) {
    mAdapter.undoPlaceRemoval(place, position);
  }

  @Override
  public Context getContext() {
    return this;
  }

  @Override
  public void onUndoFeedback(final Place place, final int position) {
    // Show undo for deletion
    String format = getResources().getString(R.string.placeDeletedUndo);
    // The placeDeletedUndo string gets the place name through its format placeholder.
    String message = String.format(format, place.getName());
    showUndoSnackBar(rlCategory, message, R.string.snackbarUndo, new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                // User pressed undo, so cancel the queued deletion
                undoRemoval(place, position);
              }
            }, new Snackbar.Callback() {
              @Override
              public void onDismissed(Snackbar snackbar, int event) {
                // The queue is static and first in, first out. If two places are removed in a row,
                // it holds two ids, and each snackbar dismissal that SnackbarUtil.doDismiss
                // accepts sends the oldest id.
                if (SnackbarUtil.doDismiss(event) && PlacesAdapter.deleteIdsQueue.size() != 0) {
                  String placeId = PlacesAdapter.deleteIdsQueue.get(0);
                  // The id is removed before the request is made, so a later dismissal cannot send
                  // the same id again.
                  PlacesAdapter.deleteIdsQueue.remove(0);
                  deletePlace(placeId);
                }
              }

            }
    );
  }

  @Override
  public void showErrorExternal(RestErrorEvent event, int messageRes, View.OnClickListener
          listener, int actionRes) {
    showSnackBar(event, rlCategory, messageRes, listener, actionRes);
  }

  final void deletePlace(String placeId) {
    // Success only logs. On failure, the error becomes a RestErrorEvent shown with no action (null
    // listener, so -1 is never used), and a 401 sends the user to Intro through showSnackBar.
    new RestClient(this).getApiService().deletePlace(placeId, new Callback<String>() {
      @Override
      public void success(String s, Response response) {
        Log.d(TAG, "deletePlace - success");
      }

      @Override
      public void failure(RetrofitError error) {
        Log.d(TAG, "deletePlace - failure");
        RestErrorEvent event = new RestErrorEvent(error);
        showErrorExternal(event, event.getErrorRes(), null, -1);
      }
    });
  }
}
