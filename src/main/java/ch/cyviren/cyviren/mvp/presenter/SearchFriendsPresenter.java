/*
 * Filters a given list of friends by a search query and hands the result to the view. The
 * lifecycle methods are empty, and nothing here is registered on the bus. onQuery records whether
 * only friends are searched. In that mode it always rebuilds the list, even for an empty query;
 * otherwise an empty query leaves the view as it was. Matches are wrapped as FriendSearchModel
 * items, a header item with no friend goes first when there is any match, and outside friends-only
 * mode a null item is appended at the end.
 */
package ch.cyviren.cyviren.mvp.presenter;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.FriendSearchModel;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.mvp.view.SearchFriendsView;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendsPresenter implements Presenter {

    private final static String TAG = SearchFriendsPresenter.class.getSimpleName();

    private RestClient client;
    private String next;

    private final SearchFriendsView view;

    boolean onlyFriends;
    List<UserModel> friends;

    public SearchFriendsPresenter(Context context, List<UserModel> friends, SearchFriendsView view) {
        this.view = view;
        client = new RestClient(context);
        this.next = null;
        this.friends = friends;
    }

    @Override
    public void onStart() {

    }

    public void onQuery(String query, boolean onlyFriends, boolean clear) {
        Log.d(TAG, "onQuery");
        this.onlyFriends = onlyFriends;

        // Only resets the cursor. The result list below is rebuilt in full either way.
        if(clear)
            next = null;

        if(onlyFriends) {
            getFriends(query);
        } else {
            // Outside friends-only mode, an empty query never reaches the view, so the old results
            // stay on screen.
            if(!query.equals("") && !query.isEmpty()) {
                getFriends(query);
            }
        }
    }

    private void getFriends(String query) {
        List<FriendSearchModel> searchFriendsList = new ArrayList<>();
        if(onlyFriends){
            searchFriendsList = new ArrayList<>(retrieveUserWithQuery(query));
        }
        else {
            if (!query.isEmpty() || !query.equals(""))
                searchFriendsList = new ArrayList<>(retrieveUserWithQuery(query));
        }
        // The header goes in only when at least one friend matched. Example: two matches give
        // three items, with the header first.
        if(searchFriendsList.size() != 0) {
            FriendSearchModel headerFriend = new FriendSearchModel();
            headerFriend.setType(2);
            headerFriend.setFriend(null);
            searchFriendsList.add(0, headerFriend);
        }

        // Appended even when nothing matched. Example: two matches outside friends-only mode give
        // a header, two friends and a null item, four in all.
        if(!onlyFriends)
            searchFriendsList.add(null);

        loadFriend(searchFriendsList);
    }

    private List<FriendSearchModel> retrieveUserWithQuery(String query) {
        List<FriendSearchModel> searchfriendsList = new ArrayList<>();

        // Keeps the order of the given list. Each friend whose name Utils.matchWithQuery accepts
        // becomes one item.
        for(int i = 0; i < friends.size(); i++) {
            if(Utils.matchWithQuery(friends.get(i).getName(), query)) {
                FriendSearchModel searchFriendModel = new FriendSearchModel();
                searchFriendModel.setType(2);
                searchFriendModel.setFriend(friends.get(i));
                searchfriendsList.add(searchFriendModel);
            }

        }

        return searchfriendsList;
    }

    @Override
    public void onStop() {
    }

    public void loadFriend(List<FriendSearchModel> friends) {
        Log.d(TAG, "loadFriends");
        view.showFriends(friends);
    }

    public void onError(RestErrorEvent event) {
        // Not subscribed to the bus, so only errors passed in directly are shown.
        view.showError(event, event.getErrorRes(), null, 0);
    }
}
