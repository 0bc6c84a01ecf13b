/*
 * Screen contract for a place's feed: full and additional pages of feed items, a new note shown or
 * faded with an insertion animation, event updates, a loading state and REST errors.
 */
package ch.cyviren.cyviren.mvp.view;

import android.view.View;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.mvp.model.FeedItemModel;

import java.util.List;

public interface PlaceMainView extends MVPView{

    public void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes);
    public void showFeedItems(List<FeedItemModel> items);
    public void showNewNote(FeedItemModel feedItemModel, String userImage); // show a new Message on top of the conversation
    public void fadeNewNote(FeedItemModel feedItemModel); //dynamically remove a new message of the conversation
    public void refreshItems();
    public void showMoreItems(List<FeedItemModel> items);
    public void itemInsertionAnimation();
    /**
     * Unlike the other views here, this toast takes message text rather than a resource id.
     */
    public void showToast(String message);
    public void updateEvent(EventModel event);
    public void showLoading();
    void hideLoading();
}
