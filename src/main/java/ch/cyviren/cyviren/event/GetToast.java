/*
 * Carries one int message value, set once at construction.
 */
package ch.cyviren.cyviren.event;

public class GetToast {
    int message;

    public GetToast(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
