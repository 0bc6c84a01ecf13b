/*
 * Holds only a list of Identity entries, with no count or paging. The list starts empty, so an
 * absent key reads as no identities.
 */
package ch.cyviren.cyviren.rest.entities.response;

import ch.cyviren.cyviren.rest.entities.Identity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GetIdentitiesResponse {

    @Expose
    private List<Identity> identities = new ArrayList<Identity>();

    public List<Identity> getIdentities() {
        return identities;
    }
}
