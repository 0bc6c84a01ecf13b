/*
 * Wraps an array of e-mail strings as a suggestions request body.
 */
package ch.cyviren.cyviren.rest.entities.request;

import java.io.Serializable;

public class PostSuggestionsRequest implements Serializable {

    private String[] emails;

    /**
     * The constructor and setter keep the caller's array itself, not a copy.
     */
    public PostSuggestionsRequest(String[] email){
        this.emails = email;
    }

    public String[] getEmail() {
        return emails;
    }

    public void setEmail(String[] email) {
        this.emails = email;
    }
}
