package ch.cyviren.cyviren.mvp.model;

/**
 * One row of a feed list. The type tells which part is filled: 0, 1 and 2 are place rows and 5 a
 * note row (event), 3 the friend suggestions block, 4 a tip, 6 an empty row.
 */
public class FeedItemModel {

    private int type;
    private EventModel event;
    /**
     * Tip id (one of the negative TipUtil.TIP_* values) for type 4 rows; 0 otherwise.
     */
    private int tip;
    private FriendSuggestions friendSuggestions;
    /**
     * Rows start visible. A deleted note is hidden in place until its removal is undone.
     */
    private boolean visible = true;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public EventModel getEvent() {
        return event;
    }

    public void setEvent(EventModel event) {
        this.event = event;
    }

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public FriendSuggestions getFriendSuggestions() {
        return friendSuggestions;
    }

    public void setFriendSuggestions(FriendSuggestions friendSuggestions) {
        this.friendSuggestions = friendSuggestions;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
