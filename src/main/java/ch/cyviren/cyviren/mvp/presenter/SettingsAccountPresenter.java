package ch.cyviren.cyviren.mvp.presenter;

/**
 * Declares an empty class with no fields or methods that does not implement Presenter.
 */
public class SettingsAccountPresenter {
}
