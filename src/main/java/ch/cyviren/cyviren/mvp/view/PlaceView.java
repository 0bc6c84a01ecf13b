/*
 * Screen contract for a place page: review and info loading with an animate flag, floating button
 * visibility, and memorize and camera animations.
 */
package ch.cyviren.cyviren.mvp.view;

public interface PlaceView extends MVPView {

    void loadReview(Boolean animate);
    void loadInfo(Boolean animate);
    void switchReview();
    void showLoading();
    void hideLoading();

    void showError(String message);
    void showPlaceLayout();
    void animationFAB();
    void showToolbar();
    void hideFAB();
    void showFAB(Boolean show);

    void revealCamera();
    void revealAnimation();
    void revealMemorizeAnimation();
    void animationInMemorize();
    void animationOutMemorize();
}
