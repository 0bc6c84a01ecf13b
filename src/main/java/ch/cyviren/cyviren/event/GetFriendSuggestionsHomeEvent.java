/*
 * Pairs a list of UserModel entries with a single FeedItemModel. Both are set at construction and
 * can be replaced through setters. The getters return the stored references as they are, and the
 * list is exposed as getFriends and setFriends rather than by its field name.
 */
package ch.cyviren.cyviren.event;

import ch.cyviren.cyviren.mvp.model.FeedItemModel;
import ch.cyviren.cyviren.mvp.model.UserModel;

import java.util.List;

public class GetFriendSuggestionsHomeEvent {

    List<UserModel> friendList;
    FeedItemModel feedItemModel;

    public GetFriendSuggestionsHomeEvent(List<UserModel> friendList, FeedItemModel feedItemModel) {
        this.friendList = friendList;
        this.feedItemModel = feedItemModel;
    }

    public List<UserModel> getFriends() {
        return friendList;
    }

    public void setFriends(List<UserModel> friendList) {
        this.friendList = friendList;
    }

    public FeedItemModel getFeedItemModel() {
        return feedItemModel;
    }

    public void setFeedItemModel(FeedItemModel feedItemModel) {
        this.feedItemModel = feedItemModel;
    }
}
