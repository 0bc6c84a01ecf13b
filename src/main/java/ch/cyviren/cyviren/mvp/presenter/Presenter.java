/*
 * Lifecycle hooks a presenter follows, called when its screen starts and stops.
 */
package ch.cyviren.cyviren.mvp.presenter;

public interface Presenter {

    void onStart();

    void onStop();
}
