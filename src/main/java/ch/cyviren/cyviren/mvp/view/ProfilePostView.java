/*
 * Screen contract for a profile's posts: feed items, refresh, event updates, putting a removed
 * event back at its position, a posts loading state and REST errors.
 */
package ch.cyviren.cyviren.mvp.view;

import android.view.View;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.mvp.model.FeedItemModel;

import java.util.List;

public interface ProfilePostView extends MVPView {

    void showFeedItems(List<FeedItemModel> items);
    void refreshItems();
    void showPostsLoading();
    void hidePostsLoading();
    void updateEvent(EventModel event);
    void undoRemoval(EventModel eventModel, final int position);
    void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes);

}
