/*
 * Loads the category list for a user, scoped by the filter to the current position, a chosen city
 * or neither, turns each returned category into a CategoryModel and posts them as a
 * GetCategoriesEvent on the event bus. The request uses a RestClient set up with setIsLanguage.
 * Both the result and any RestErrorEvent are posted inside runOnUiThread, which needs mContext to
 * be an Activity; any other Context makes the cast throw a ClassCastException.
 */
package ch.cyviren.cyviren.mvp.usecase;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.GetCategoriesEvent;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.CategoryModel;
import ch.cyviren.cyviren.rest.ApiService;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Category;
import ch.cyviren.cyviren.rest.entities.City;
import ch.cyviren.cyviren.rest.entities.response.CategoriesResponse;
import ch.cyviren.cyviren.utils.ColorUtil;
import ch.cyviren.cyviren.utils.LocalizedInfoUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetCategories {

    static final String TAG = GetCategories.class.getSimpleName();
    private ApiService restClient;

    String userId;
    String cityId = null;
    /**
     * Used only when filter is 0, both for the query and for each model.
     */
    double lat, lng;

    City city;
    /**
     * 0 sends coordinates, 2 sends the city id, any other value sends neither.
     */
    int filter;

    Context mContext;

    /**
     * Result list kept in a field and never cleared, so calling execute twice on the same instance
     * appends a second set.
     */
    List<CategoryModel> categories = new ArrayList<>();

    public GetCategories(final Context mContext, String userId, int filter, City city, double lat, double lng) {

        this.lat = lat;
        this.lng = lng;

        this.userId = userId;

        this.mContext = mContext;
        this.city = city;
        this.filter = filter;

        this.restClient = new RestClient(mContext).setIsLanguage().getApiService();
    }

    public void execute() {

        String newLat = null, newLng = null;

        // Filter 0 with lat 46.5 sends "46.5"; filter 2 with a null city sends no city id; filter
        // 1 or any other value leaves all three location arguments null.
        switch (filter) {
            case 0:
                newLat = String.valueOf(lat);
                newLng = String.valueOf(lng);
                break;
            case 1:
                new City();
                break;
            case 2:
                if (city != null)
                    cityId = city.getId();
                break;
        }

        restClient.retrieveCategories(userId, newLat, newLng, cityId, new Callback<CategoriesResponse>() {
            @Override
            public void success(CategoriesResponse categoryResponse, Response response) {

                Log.d(TAG, "retrieveCategories - success");

                // Iterates by the reported count rather than the list size, so the count must not
                // exceed the returned list; null entries are skipped.
                for (int i = 0; i < categoryResponse.getCount(); i++) {

                    CategoryModel categoryModel = new CategoryModel();
                    categoryModel.setFilter(filter);
                    categoryModel.setType(-2);
                    categoryModel.setCityId(cityId);

                    // Each model echoes the request scope: coordinates for filter 0 and null
                    // otherwise, plus the city id, which stays null unless filter 2 found a city.
                    if (filter == 0) {
                        categoryModel.setLat(String.valueOf(lat));
                        categoryModel.setLng(String.valueOf(lng));
                    } else {
                        categoryModel.setLng(null);
                        categoryModel.setLat(null);
                    }

                    categoryResponse.getCategories().get(i);
                    final Category category = categoryResponse.getCategories().get(i);

                    if (category != null) {
                        categoryModel.setCategoryName(category.getName());
                        categoryModel.setCategoryId(category.getCategoryKey());
                        categoryModel.setNumMems(categoryResponse.getCategories().get(i).getNumMems());

                        if (category.getMainColor() != null)
                            categoryModel.setColor(ColorUtil.getParsedColor(category.getMainColor()));

                        categoryModel.setUserId(userId);

                        // Each cover size is copied only when the cover and that size exist,
                        // otherwise it is set to null explicitly.
                        if (category.getCover() != null && category.getCover().getNormal() != null)
                            categoryModel.setNormalCover(category.getCover().getNormal());
                        else
                            categoryModel.setNormalCover(null);

                        if (category.getCover() != null && category.getCover().getFull() != null)
                            categoryModel.setFullCover(category.getCover().getFull());
                        else
                            categoryModel.setFullCover(null);

                        categories.add(categoryModel);
                    }
                }

                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GetCategoriesEvent getCategoriesEvent = new GetCategoriesEvent(categories);

                        // The city name is formatted from country code, name and state whenever a
                        // city was passed, regardless of the filter.
                        if (city != null)
                            getCategoriesEvent.setCityName(LocalizedInfoUtil.formatCity(mContext, city.getCc(), city.getName(), city.getState()));

                        BusProvider.getEventBus().post(getCategoriesEvent);

                    }
                });
            }

            @Override
            public void failure(final RetrofitError error) {

                Log.d(TAG, "retrieveCategories - failure");
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        final RestErrorEvent restErrorEvent = new RestErrorEvent(error);
                        BusProvider.getEventBus().post(restErrorEvent);

                    }
                });
            }
        });
    }
}
