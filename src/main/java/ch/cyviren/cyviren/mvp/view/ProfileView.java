/*
 * Screen contract for a whole profile page. It covers user info, new-note display and toasts, plus
 * a posts list and a category list. Posts and categories each have their own loading calls, so
 * each section's loading state can be shown and hidden on its own.
 */
package ch.cyviren.cyviren.mvp.view;

import android.view.View;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.CategoryModel;
import ch.cyviren.cyviren.mvp.model.FeedItemModel;
import ch.cyviren.cyviren.mvp.model.UserModel;

import java.util.List;

public interface ProfileView extends MVPView {

    public void showUserInfos(UserModel userModel);

    public void showFilter();

    public void itemInsertionAnimation();

    public void fadeNewNote(FeedItemModel feedItemModel);

    public void showNewNote(FeedItemModel feedItemModel, String userImage);

    public void showToast(int messageResId);

    /******************************************
     * posts functions
     ******************************************/

    public void showFeedItems(List<FeedItemModel> items);

    public void showMoreItems(List<FeedItemModel> items);

    public void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes);

    public void showPostsLoading();

    public void hidePostsLoading();

    /******************************************
     * categories functions
     ******************************************/

    public void showCategories(List<CategoryModel> categoryModels, String current_locale);

    public void showCategoriesLoading();

    public void hideCategoriesLoading();
}
