/*
 * Declares city-search screen states: default, results, an int error, and showLocServiceEn.
 */
package ch.cyviren.cyviren.mvp.view;

public interface SearchCityView extends MVPView {

    void showDefault();

    void showResults();

    void showError(int error);

    void showLocServiceEn();
}
