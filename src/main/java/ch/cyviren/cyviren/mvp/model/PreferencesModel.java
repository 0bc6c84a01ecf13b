/*
 * Holds eight push-notification switches and converts them to and from PreferencesEntity. toModel
 * copies each isPush getter of the entity into the matching setter, and toEntity copies them back
 * the same way. A round trip therefore keeps all eight values, and a new instance starts with
 * every flag false.
 */
package ch.cyviren.cyviren.mvp.model;

import ch.cyviren.cyviren.rest.entities.PreferencesEntity;

public class PreferencesModel {
    /**
     * Package-private fields, each paired one to one with an isPush/setPush property of
     * PreferencesEntity by the two converters below. No field depends on another, so the order of
     * the calls in the converters does not matter.
     */
    boolean announcement;
    boolean followerMemorized;
    boolean followAcceptance;
    boolean followRequest;
    boolean contactJoined;
    boolean placeRecommendation;
    boolean followerNew;
    boolean eventLike;

    public boolean isAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(boolean announcement) {
        this.announcement = announcement;
    }

    public boolean isFollowerMemorized() {
        return followerMemorized;
    }

    public void setFollowerMemorized(boolean followerMemorized) {
        this.followerMemorized = followerMemorized;
    }

    public boolean isFollowAcceptance() {
        return followAcceptance;
    }

    public void setFollowAcceptance(boolean followAcceptance) {
        this.followAcceptance = followAcceptance;
    }

    public boolean isFollowRequest() {
        return followRequest;
    }

    public void setFollowRequest(boolean followRequest) {
        this.followRequest = followRequest;
    }

    public boolean isContactJoined() {
        return contactJoined;
    }

    public void setContactJoined(boolean contactJoined) {
        this.contactJoined = contactJoined;
    }

    public boolean isPlaceRecommendation() {
        return placeRecommendation;
    }

    public void setPlaceRecommendation(boolean placeRecommendation) {
        this.placeRecommendation = placeRecommendation;
    }

    public boolean isFollowerNew() {
        return followerNew;
    }

    public void setFollowerNew(boolean followerNew) {
        this.followerNew = followerNew;
    }

    public boolean isEventLike() {
        return eventLike;
    }

    public void setEventLike(boolean eventLike) {
        this.eventLike = eventLike;
    }

    /**
     * Builds a fresh model from the entity, which must not be null because its getters are called
     * without a check. Each flag is copied unchanged: for example, an entity with isPushEventLike
     * true gives a model with isEventLike true. All other flags get their own entity values in the
     * same way.
     */
    public static PreferencesModel toModel(PreferencesEntity entity) {
        PreferencesModel result = new PreferencesModel();
        result.setAnnouncement(entity.isPushAnnouncement());
        result.setFollowerMemorized(entity.isPushFollowerMemorized());
        result.setFollowAcceptance(entity.isPushFollowAcceptance());
        result.setFollowRequest(entity.isPushFollowRequest());
        result.setContactJoined(entity.isPushContactJoined());
        result.setPlaceRecommendation(entity.isPushPlaceRecommendation());
        result.setFollowerNew(entity.isPushFollowerNew());
        result.setEventLike(entity.isPushEventLike());
        return result;
    }

    /**
     * Builds a new entity and sets its eight push fields from the model, which must not be null.
     * Adding a switch means adding a field and accessors here, a line in both converters, and the
     * matching property on PreferencesEntity; otherwise the value is lost in one direction.
     */
    public static PreferencesEntity toEntity(PreferencesModel model) {
        PreferencesEntity result = new PreferencesEntity();
        result.setPushAnnouncement(model.isAnnouncement());
        result.setPushFollowerMemorized(model.isFollowerMemorized());
        result.setPushFollowAcceptance(model.isFollowAcceptance());
        result.setPushFollowRequest(model.isFollowRequest());
        result.setPushContactJoined(model.isContactJoined());
        result.setPushPlaceRecommendation(model.isPlaceRecommendation());
        result.setPushFollowerNew(model.isFollowerNew());
        result.setPushEventLike(model.isEventLike());
        return result;
    }
}
