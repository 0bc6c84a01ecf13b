/*
 * Declares search-screen callbacks: errors given as int or String, item refresh, memorizing and
 * unmemorizing a place, and loading.
 */
package ch.cyviren.cyviren.mvp.view;

public interface SearchView extends MVPView {

    void showError(int errror);

    void showError(String error);

    void refreshItems();

    void memorizePlace(String place);

    void unmemorizePlace(String place);

    void showLoading();

    void hideLoading();
}
