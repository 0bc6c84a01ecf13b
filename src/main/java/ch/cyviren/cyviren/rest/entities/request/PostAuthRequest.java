/*
 * Write-only request body of type, identifier and secret. Any field left unset stays null, and
 * with Gson's default settings it is then left out of the JSON.
 */
package ch.cyviren.cyviren.rest.entities.request;

import com.google.gson.annotations.Expose;

public class PostAuthRequest {

    @Expose
    private String type;
    @Expose
    private String identifier;
    @Expose
    private String secret;

    public void setType(String type) {
        this.type = type;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
