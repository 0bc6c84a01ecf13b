/*
 * Screen contract that switches between default and result states and shows resource-id errors.
 */
package ch.cyviren.cyviren.mvp.view;

public interface FilterCityView extends MVPView {

    void showDefault();
    void showResults();
    void showError(int errorMessageRessId);
}
