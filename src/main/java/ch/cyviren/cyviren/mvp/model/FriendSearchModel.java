/*
 * Pairs a UserModel with an int type tag, both stored and returned as given with no checks.
 */
package ch.cyviren.cyviren.mvp.model;

public class FriendSearchModel {

    UserModel friend;
    int type;


    public int getType() {
        return type;
    }

    public void setFriend(UserModel friend) {
        this.friend = friend;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UserModel getFriend() {
        return friend;
    }
}
