/*
 * Write-only request body holding content and privacy, which are set before the object is
 * serialized under those same JSON keys.
 */
package ch.cyviren.cyviren.rest.entities.request;

import com.google.gson.annotations.Expose;

public class EventPostRequest {

    @Expose
    private String content;
    @Expose
    private String privacy;

    public void setContent(String content) {
        this.content = content;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }
}
