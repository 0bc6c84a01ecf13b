/*
 * Carries one mutable boolean, friendAccepted, set at construction and changeable through
 * setFriendAccepted.
 */
package ch.cyviren.cyviren.event;

public class UpdateFriendListEvent {

    private boolean friendAccepted;

    public UpdateFriendListEvent(boolean friendAccepted) {
        this.friendAccepted = friendAccepted;
    }

    public boolean getFriendAccepted() {
        return friendAccepted;
    }

    public void setFriendAccepted(boolean friendAccepted) {
        this.friendAccepted = friendAccepted;
    }
}
