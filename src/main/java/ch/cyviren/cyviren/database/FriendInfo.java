/*
 * Sugar ORM record for one friend's profile and counters. DatabaseHandler.saveFriendInfo stores
 * these as a whole list, and deleteFriend finds them by userId. userId holds the profile's own id
 * and is separate from the row id returned by getId(), which findById uses.
 */
package ch.cyviren.cyviren.database;

import com.orm.SugarRecord;

public class FriendInfo extends SugarRecord<FriendInfo> {

    public String userId;
    public String name;
    public String description;
    public String websiteUrl;
    public int numMems;
    public int numPosts;
    public int numPlaces;
    public int numFollowers;
    public String pictureThumbnail;
    public String pictureNormal;
    public String pictureFull;
    public String hashUrl;
    public String nickname;

    /**
     * No-argument constructor that Sugar uses when it loads rows.
     */
    public FriendInfo() {}

    /**
     * The first argument becomes userId. pictureFull is not an argument, so it stays null for
     * objects built here. hashUrl comes after the picture arguments but is assigned earlier, so
     * match arguments by name, not by position.
     */
    public FriendInfo(String _id, String _name, String _description, String _websiteUrl, int _numMems, int _numPosts,
                      int _numPlaces, int _numFollowers, String _pictureThumbnail, String _pictureNormal, String _hashUrl, String _nickname) {
        userId = _id;
        name = _name;
        description = _description;
        hashUrl = _hashUrl;
        websiteUrl = _websiteUrl;
        numMems = _numMems;
        numPosts = _numPosts;
        numPlaces = _numPlaces;
        numFollowers = _numFollowers;
        pictureThumbnail = _pictureThumbnail;
        pictureNormal = _pictureNormal;
        nickname = _nickname;
    }

    public String getDescription() {
        return description;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public int getNumMems() {
        return numMems;
    }

    public int getNumPlaces() {
        return numPlaces;
    }

    public int getNumPosts() {
        return numPosts;
    }

    public int getNumFollowers() {return numFollowers;}

    public String getHashUrl() {return hashUrl;}

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPictureFull() {
        return pictureFull;
    }

    public String getPictureNormal() {
        return pictureNormal;
    }

    public String getPictureThumbnail() {
        return pictureThumbnail;
    }

    public String getNickname() {
        return nickname;
    }
}
