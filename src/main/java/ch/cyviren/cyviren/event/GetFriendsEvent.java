package ch.cyviren.cyviren.event;

import ch.cyviren.cyviren.mvp.model.UserModel;

import java.util.List;

/**
 * Posted with the current user's friend list once it is loaded; the list is kept by reference.
 */
public class GetFriendsEvent {
    List<UserModel> friends;

    public GetFriendsEvent(List<UserModel> friends) {
        this.friends = friends;
    }

    public List<UserModel> getFriends() {
        return friends;
    }
}
