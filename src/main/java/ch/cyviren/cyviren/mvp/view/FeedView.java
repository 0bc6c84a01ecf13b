/*
 * Screen contract for a feed. It receives full and additional pages of feed items and adds or
 * removes a single new note with an insertion animation. It also shows nearby and beacon items and
 * updates one event. Errors come either as a REST error event with an action or as a resource id
 * alone.
 */
package ch.cyviren.cyviren.mvp.view;

import android.view.View;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.mvp.model.FeedItemModel;
import ch.cyviren.cyviren.mvp.model.NearbyItemModel;

import java.util.List;

public interface FeedView extends MVPView{

    public void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes);
    public void showError(int messageErrorResID);
    public void showFeedItems(List<FeedItemModel> items);
    public void showNewNote(FeedItemModel feedItemModel, String userImage); // show a new Message on top of the conversation
    public void fadeNewNote(FeedItemModel feedItemModel); //dynamically remove a new message of the conversation
    public void refreshItems();
    public void showMoreItems(List<FeedItemModel> items);
    public void itemInsertionAnimation();
    public void showAroundItems(List<NearbyItemModel> items, boolean isFollowersTab, String nextUrl);
    public void showBeaconItem(List<NearbyItemModel> items, boolean added);
    public void showLoadingFeed();
    public void updateEvent(EventModel event);

}
