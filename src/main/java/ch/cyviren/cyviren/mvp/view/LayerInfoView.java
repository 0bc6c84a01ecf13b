/*
 * Screen contract to load info, toggle loading and show text errors.
 */
package ch.cyviren.cyviren.mvp.view;

public interface LayerInfoView extends MVPView {

    void showLoading();

    void hideLoading();

    void loadInfo();

    void showError(String message);
}
