/*
 * Gson mapping for eight push-notification switches, each a primitive boolean tied to a snake_case
 * JSON key and read or written through an is/set pair. Every field carries Expose, so all eight
 * are kept when Gson filters by that annotation. A key missing from the JSON leaves its field at
 * false, so an absent switch reads as off. The fields are package-private, so code in this package
 * can also reach them without going through the accessors.
 */
package ch.cyviren.cyviren.rest.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PreferencesEntity{

    /**
     * The JSON key comes from the SerializedName string, not from the field name. Renaming the
     * field keeps the wire format, but editing the string changes it.
     */
    @Expose
    @SerializedName("push_contact_joined")
    boolean pushContactJoined;

    @Expose
    @SerializedName("push_announcement")
    boolean pushAnnouncement;

    @Expose
    @SerializedName("push_follower_new")
    boolean pushFollowerNew;

    @Expose
    @SerializedName("push_follow_request")
    boolean pushFollowRequest;

    @Expose
    @SerializedName("push_place_recommendation")
    boolean pushPlaceRecommendation;

    @Expose
    @SerializedName("push_follower_memorized")
    boolean pushFollowerMemorized;

    @Expose
    @SerializedName("push_follow_acceptance")
    boolean pushFollowAcceptance;

    /**
     * Being primitive, this field cannot tell "not sent" apart from false. The same holds for the
     * seven fields above it.
     */
    @Expose
    @SerializedName("push_event_like")
    boolean pushEventLike;


    public boolean isPushAnnouncement() {
        return pushAnnouncement;
    }

    public void setPushAnnouncement(boolean pushAnnouncement) {
        this.pushAnnouncement = pushAnnouncement;
    }

    public boolean isPushFollowerMemorized() {
        return pushFollowerMemorized;
    }

    public void setPushFollowerMemorized(boolean pushFollowerMemorized) {
        this.pushFollowerMemorized = pushFollowerMemorized;
    }

    public boolean isPushFollowAcceptance() {
        return pushFollowAcceptance;
    }

    public void setPushFollowAcceptance(boolean pushFollowAcceptance) {
        this.pushFollowAcceptance = pushFollowAcceptance;
    }

    public boolean isPushFollowRequest() {
        return pushFollowRequest;
    }

    public void setPushFollowRequest(boolean pushFollowRequest) {
        this.pushFollowRequest = pushFollowRequest;
    }

    public boolean isPushContactJoined() {
        return pushContactJoined;
    }

    public void setPushContactJoined(boolean pushContactJoined) {
        this.pushContactJoined = pushContactJoined;
    }

    public boolean isPushPlaceRecommendation() {
        return pushPlaceRecommendation;
    }

    public void setPushPlaceRecommendation(boolean pushPlaceRecommendation) {
        this.pushPlaceRecommendation = pushPlaceRecommendation;
    }

    public boolean isPushFollowerNew() {
        return pushFollowerNew;
    }

    public void setPushFollowerNew(boolean pushFollowerNew) {
        this.pushFollowerNew = pushFollowerNew;
    }

    public boolean isPushEventLike() {
        return pushEventLike;
    }

    public void setPushEventLike(boolean pushEventLike) {
        this.pushEventLike = pushEventLike;
    }
}
