/*
 * Screen contract for a profile's categories: the list or an empty state, the filter for one
 * category, a loading state and REST errors.
 */
package ch.cyviren.cyviren.mvp.view;

import android.view.View;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.CategoryModel;

import java.util.List;

public interface ProfileCategoriesView extends MVPView {

    void showCategories(List<CategoryModel> categories);
    void showFilter(CategoryModel category);
    void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes);
    void showCategoriesLoading();
    void hideCategoriesLoading();
    void showEmpty();
}
