/*
 * Declares an empty interface; unlike its siblings it does not extend MVPView.
 */
package ch.cyviren.cyviren.mvp.view;

public interface SettingsAccountView {
}
