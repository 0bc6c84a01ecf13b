/*
 * Declares onResume and onPause callbacks for presenters.
 */
package ch.cyviren.cyviren.mvp.presenter;

public interface FragmentPresenter {
    void onResume();
    void onPause();
}
