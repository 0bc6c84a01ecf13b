/*
 * Declares the note-sending screen contract: showing a GetMeProfileResponse, error text,
 * highlightSend and normalSend states, loading, and loadProfile.
 */
package ch.cyviren.cyviren.mvp.view;

import ch.cyviren.cyviren.rest.entities.response.GetMeProfileResponse;

public interface SendNoteView extends MVPView {
    void showProfile(GetMeProfileResponse profile);

    void showError(String error);

    void highlightSend();

    void normalSend();

    void showLoading();

    void hideLoading();

    void loadProfile();
}
