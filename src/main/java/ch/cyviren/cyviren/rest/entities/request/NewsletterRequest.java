/*
 * Request body of email, name and locale, each serialized under its own field name. Only email has
 * a getter, so callers can read it back after setting it.
 */
package ch.cyviren.cyviren.rest.entities.request;

import com.google.gson.annotations.Expose;

public class NewsletterRequest {

    @Expose
    private String email;
    @Expose
    private String name;
    @Expose
    private String locale;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
