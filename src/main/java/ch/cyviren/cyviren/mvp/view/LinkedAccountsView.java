package ch.cyviren.cyviren.mvp.view;

import android.view.View;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.rest.entities.Identity;

import java.util.List;

/**
 * Does not extend MVPView, so implementers supply no getContext(). Identities arrive as one list,
 * and errors only in the RestErrorEvent form.
 */
public interface LinkedAccountsView {

    /******************************************
     * initializing
     ******************************************/

    /**
     * show user indentity to view
     * @param identity identity of current user
     */
    void showUserIdentities(List<Identity> identity);

    /******************************************
     * errors
     ******************************************/

    void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes);
}
