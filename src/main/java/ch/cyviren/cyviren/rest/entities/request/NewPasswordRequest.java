/*
 * Write-only request body carrying just an identifier, serialized under the JSON key "identifier".
 */
package ch.cyviren.cyviren.rest.entities.request;

import com.google.gson.annotations.Expose;

public class NewPasswordRequest {

    @Expose
    private String identifier;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
