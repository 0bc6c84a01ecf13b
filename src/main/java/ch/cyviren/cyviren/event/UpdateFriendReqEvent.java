/*
 * Carries one mutable boolean, friendAccepted, which is given at construction and can be changed
 * later through setFriendAccepted.
 */
package ch.cyviren.cyviren.event;

public class UpdateFriendReqEvent {

    private boolean friendAccepted;

    public UpdateFriendReqEvent(boolean friendAccepted) {
        this.friendAccepted = friendAccepted;
    }

    public boolean getFriendAccepted() {
        return friendAccepted;
    }

    public void setFriendAccepted(boolean friendAccepted) {
        this.friendAccepted = friendAccepted;
    }
}
