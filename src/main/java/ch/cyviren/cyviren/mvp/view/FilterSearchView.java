/*
 * Screen contract that only adds showing an error by resource id.
 */
package ch.cyviren.cyviren.mvp.view;

public interface FilterSearchView extends MVPView {

    void showError(int errorMessageRessId);
}
