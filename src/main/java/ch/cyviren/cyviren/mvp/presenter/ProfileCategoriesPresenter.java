/*
 * Loads the categories of one user, narrowed by a filter value, a city and a position. filter
 * shows the chosen filter to the view, then calls loadCategories, which starts GetCategories for
 * the stored user id. The reply arrives on the event bus as a GetCategoriesEvent, and the
 * presenter only receives it between onResume and onPause. An empty reply switches the view to its
 * empty state, and otherwise the categories are shown.
 */
package ch.cyviren.cyviren.mvp.presenter;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.GetCategoriesEvent;
import ch.cyviren.cyviren.mvp.model.CategoryModel;
import ch.cyviren.cyviren.mvp.usecase.GetCategories;
import ch.cyviren.cyviren.mvp.view.ProfileCategoriesView;
import ch.cyviren.cyviren.rest.entities.City;
import ch.cyviren.cyviren.utils.LocalizedInfoUtil;

import com.squareup.otto.Subscribe;

public class ProfileCategoriesPresenter implements FragmentPresenter {

    private final static String TAG = ProfileCategoriesPresenter.class.getSimpleName();

    private Context mContext;
    ProfileCategoriesView view;

    String userId;

    public ProfileCategoriesPresenter(Context context, ProfileCategoriesView view, String userId) {
        this.view = view;
        mContext = context;
        this.userId = userId;
    }

    public void loadCategories(int filter, City city, double lat, double lon) {
        Log.d(TAG, "loadCategories");
        view.showCategoriesLoading();
        // The result is delivered later through onCategoriesReceived, not returned here.
        new GetCategories(mContext, userId, filter, city, lat, lon).execute();
    }

    public void filter(int filter, City city, double lat, double lon) {
        CategoryModel categoryModel = new CategoryModel();
        categoryModel.setFilter(filter);
        // Without a city, the model gets no city name. With one, the country code, name and state
        // are formatted through LocalizedInfoUtil.
        if(city != null)
            categoryModel.setCityName(LocalizedInfoUtil.formatCity(mContext, city.getCc(), city.getName(), city.getState()));
        view.showFilter(categoryModel);
        loadCategories(filter, city, lat, lon);
    }

    @Override
    public void onResume() {
        BusProvider.getEventBus().register(this);
    }

    @Override
    public void onPause() {
        BusProvider.getEventBus().unregister(this);
    }

    @Subscribe
    public void onCategoriesReceived(final GetCategoriesEvent event) {
        Log.d(TAG, "onCategoriesReceived");
        // Loading is hidden first, whatever the outcome, before the reply is checked for
        // emptiness.
        view.hideCategoriesLoading();
        if(event.getCategories().size() == 0)
            view.showEmpty();
        else
            view.showCategories(event.getCategories());
    }
}
