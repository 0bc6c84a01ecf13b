package ch.cyviren.cyviren.mvp.model;

import ch.cyviren.cyviren.rest.entities.Event;
import ch.cyviren.cyviren.rest.entities.Picture;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.User;

import java.io.Serializable;
import java.util.List;

/**
 * A feed event (a note posted at a place, a saved place, ...) as the screens see it. Serializable,
 * because it travels as the "event_model" extra, so Place, User and Picture must stay serializable
 * too. EventCache keys it by id.
 */
public class EventModel implements Serializable {

    private String id;
    /**
     * Server event type, mapped to a feed row type by FeedTextInfos.getFeedType.
     */
    private String type;
    private Place place;
    /**
     * The author of the event.
     */
    private User user;
    /**
     * The user the event came from, when it differs from the author (e.g. a recommendation).
     */
    private User source;
    private String createdAt;
    private String content;
    private List<Picture> pictures;
    private int numLikes;
    /**
     * Whether the current user likes the event.
     */
    private boolean liked;
    private String hashUrl;

    /**
     * Returns null for a null event. Place, users and pictures are shared with the entity, not
     * copied.
     */
    public static EventModel toModel(Event event) {
        if (event == null) {
            return null;
        }

        EventModel eventModel = new EventModel();
        eventModel.setId(event.getId());
        eventModel.setType(event.getType());
        eventModel.setPlace(event.getPlace());
        eventModel.setUser(event.getUser());
        eventModel.setSource(event.getSource());
        eventModel.setCreatedAt(event.getCreatedAt());
        eventModel.setContent(event.getContent());
        eventModel.setPictures(event.getPictures());
        eventModel.setNumLikes(event.getNumLikes());
        eventModel.setLiked(event.getIsLiked());
        eventModel.setHashUrl(event.getHashUrl());

        return eventModel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Place getPlace() {
        return place;
    }

    public void setPlace(Place place) {
        this.place = place;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getSource() {
        return source;
    }

    public void setSource(User source) {
        this.source = source;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Picture> getPictures() {
        return pictures;
    }

    public void setPictures(List<Picture> pictures) {
        this.pictures = pictures;
    }

    public int getNumLikes() {
        return numLikes;
    }

    public void setNumLikes(int numLikes) {
        this.numLikes = numLikes;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getHashUrl() {
        return hashUrl;
    }

    public void setHashUrl(String hashUrl) {
        this.hashUrl = hashUrl;
    }
}
