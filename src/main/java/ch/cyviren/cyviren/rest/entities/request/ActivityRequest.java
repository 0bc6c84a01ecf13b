/*
 * Request body holding one nullable Boolean that Gson writes under the JSON key was_seen.
 */
package ch.cyviren.cyviren.rest.entities.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivityRequest {
    /**
     * A boxed Boolean, so an unset value stays null rather than turning into false.
     */
    @Expose
    @SerializedName("was_seen") private Boolean wasSeen;

    public ActivityRequest() {
    }

    public ActivityRequest(Boolean wasSeen) {
        this.wasSeen = wasSeen;
    }

    public Boolean getWasSeen() {
        return wasSeen;
    }

    public void setWasSeen(Boolean wasSeen) {
        this.wasSeen = wasSeen;
    }
}
