/*
 * Request body with one optional field, a referrer user id, which Gson writes under
 * referrer_user_id.
 */
package ch.cyviren.cyviren.rest.entities.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostPlaceMemorizeRequest {
    /**
     * Stays null until set, and Gson then omits it under default settings.
     */
    @Expose @SerializedName("referrer_user_id") private String referrerUserId;

    public String getReferrerUserId() {
        return referrerUserId;
    }

    public void setReferrerUserId(String referrerUserId) {
        this.referrerUserId = referrerUserId;
    }
}
