package ch.cyviren.cyviren.mvp.model;

import ch.cyviren.cyviren.rest.entities.Picture;

/**
 * One page found on a social network when linking it to a place. The type tells the network: 0
 * Facebook (shows the category), 1 Twitter and 2 Instagram (show the @username).
 */
public class SocialModel {

    private String id;
    private String name;
    private Picture picture;
    private String category;
    private String username;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Picture getPicture() {
        return picture;
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }

    /**
     * Facebook page category; null for the other networks.
     */
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Twitter or Instagram account name, without "@"; null for Facebook.
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
