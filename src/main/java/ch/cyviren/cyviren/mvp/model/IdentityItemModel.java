package ch.cyviren.cyviren.mvp.model;

import ch.cyviren.cyviren.rest.entities.Identity;

/**
 * One row of the linked accounts list. The type is 0 for Facebook and 1 for email. The identity
 * stays null for a type the user has not linked yet.
 */
public class IdentityItemModel {

    private int type;
    private Identity identity;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Identity getIdentity() {
        return identity;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }
}
