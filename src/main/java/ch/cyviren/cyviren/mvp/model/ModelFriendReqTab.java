/*
 * Pairs a UserModel with an int type tag, both stored and returned unchanged, with no checks.
 */
package ch.cyviren.cyviren.mvp.model;

public class ModelFriendReqTab {

    UserModel friend;
    int type;


    public int getType() {
        return type;
    }

    public UserModel getFriend() {
        return friend;
    }

    public void setFriend(UserModel friend) {
        this.friend = friend;
    }

    public void setType(int type) {
        this.type = type;
    }
}
