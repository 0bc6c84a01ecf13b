/*
 * Write-only request body of name, type, identifier, secret and locale, each under its field name.
 * The type, identifier and secret fields match those of PostAuthRequest. Any field that is not set
 * stays null and, with Gson's default settings, is left out of the JSON.
 */
package ch.cyviren.cyviren.rest.entities.request;

import com.google.gson.annotations.Expose;

public class PostUserMeRequest {

    @Expose
    private String name;
    @Expose
    private String type;
    @Expose
    private String identifier;
    @Expose
    private String secret;
    @Expose
    private String locale;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
