/*
 * Screen contract to load a review, toggle loading and show text errors.
 */
package ch.cyviren.cyviren.mvp.view;

public interface LayerReviewView extends MVPView {

    void showLoading();

    void hideLoading();

    void loadReview();

    void showError(String message);
}
