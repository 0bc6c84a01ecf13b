/*
 * Carries an EventModel and an int position, both changeable through setters. The position is
 * stored as given, with no range check.
 */
package ch.cyviren.cyviren.event;

import ch.cyviren.cyviren.mvp.model.EventModel;

public class UndoItemRemovalEvent {
    private EventModel event;
    private int position;

    public UndoItemRemovalEvent(EventModel event, int position) {
        this.event = event;
        this.position = position;
    }

    public EventModel getEvent() {
        return event;
    }

    public int getPosition() {
        return position;
    }

    public void setEvent(EventModel ModelEvent) {
        this.event = ModelEvent;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
