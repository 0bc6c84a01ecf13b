package ch.cyviren.cyviren.mvp.view;

/**
 * Stands alone without MVPView. Errors are plain strings, not resource ids.
 */
public interface PlaceCreationCategoryView {

    /**
     * must be implemented to return message error
     * @param message
     */
    void showError(String message);

}
