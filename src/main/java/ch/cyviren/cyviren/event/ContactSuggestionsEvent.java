/*
 * Holds one batch of contact suggestions as two lists, ModelFriendReqTab rows and Identity values,
 * plus paging state. The constructor sets only the lists, so next stays null and showMore stays
 * false until their setters are called.
 */
package ch.cyviren.cyviren.event;

import ch.cyviren.cyviren.mvp.model.ModelFriendReqTab;
import ch.cyviren.cyviren.rest.entities.Identity;

import java.util.List;

public class ContactSuggestionsEvent {
    List<Identity> identities;
    List<ModelFriendReqTab> models;
    /**
     * Null means no next-page value has been set on this event.
     */
    String next = null;
    boolean showMore = false;

    public ContactSuggestionsEvent(List<ModelFriendReqTab> models, List<Identity> identities) {
        this.identities = identities;
        this.models = models;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public List<Identity> getIdentities() {
        return identities;
    }

    public List<ModelFriendReqTab> getModels() {
        return models;
    }

    public void setIdentities(List<Identity> identities) {
        this.identities = identities;
    }

    public void setModels(List<ModelFriendReqTab> models) {
        this.models = models;
    }
}
