/*
 * Holds a send-note view and a REST client built from the given context; its start and stop hooks
 * are empty and nothing here issues a request.
 */
package ch.cyviren.cyviren.mvp.presenter;

import android.content.Context;

import ch.cyviren.cyviren.mvp.view.SendNoteView;
import ch.cyviren.cyviren.rest.RestClient;

public class SendNotePresenter implements Presenter {

    private static final String TAG = SendNotePresenter.class.getSimpleName();
    private final SendNoteView view;
    private RestClient client;

    public SendNotePresenter(Context context, SendNoteView view) {
        this.view = view;
        client = new RestClient(context);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
