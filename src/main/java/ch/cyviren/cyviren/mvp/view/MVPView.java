package ch.cyviren.cyviren.mvp.view;

import android.content.Context;

/**
 * Interfaces that do not extend it, such as EventPostView, offer no context.
 */
public interface MVPView {

    /**
     * need to get the activity context to instantiate restClient when doing rest request
     * @return a valid Activity context
     */
    Context getContext();
}
