/*
 * Carries a String type value, set once at construction and read through getType.
 */
package ch.cyviren.cyviren.event;

public class UpdateViewEvent {
    String type;

    public UpdateViewEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
