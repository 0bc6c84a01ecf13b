package ch.cyviren.cyviren.rest.entities.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a password change: the current secret and the new one. "new" is a Java keyword, so the
 * field has another name and is mapped to the "new" key.
 */
public class SecretChangeRequest {

    @Expose
    private String secret;
    @Expose
    @SerializedName("new")
    private String newSecret;

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setNew(String newSecret) {
        this.newSecret = newSecret;
    }
}
