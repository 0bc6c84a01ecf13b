/*
 * Contract for showing, updating and deleting one event; it does not extend MVPView, so
 * implementers need not supply getContext.
 */
package ch.cyviren.cyviren.mvp.view;

import android.view.View;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.EventModel;

public interface EventPostView {


    void setEvent(EventModel eventModel);

    void showError(RestErrorEvent event, int messageRes,
                   View.OnClickListener listener, int actionRes);

    void updateEvent(EventModel eventModel);

    void onEventDeleted();
}
