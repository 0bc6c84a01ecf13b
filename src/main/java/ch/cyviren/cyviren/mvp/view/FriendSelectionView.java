/*
 * Screen contract asking the screen to load contacts and show its toolbar.
 */
package ch.cyviren.cyviren.mvp.view;

public interface FriendSelectionView extends MVPView {

    void loadContacts();

    void showToolbar();
}
