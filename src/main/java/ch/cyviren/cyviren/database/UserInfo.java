/*
 * Sugar ORM record for the stored user profile. DatabaseHandler keeps a single row of it: it
 * replaces the row on save, reads the first row back and updates its pictures in place. The fields
 * are package-private, so DatabaseHandler writes the picture fields directly before save(), while
 * other code uses the getters and setters. The setters only change the object; nothing reaches the
 * database until save() is called on it.
 */
package ch.cyviren.cyviren.database;

import com.orm.SugarRecord;

public class UserInfo extends SugarRecord<UserInfo> {

    /**
     * Profile id that DatabaseHandler.isUser matches through the user_id column; it is distinct
     * from the Sugar row id.
     */
    String userId;
    String name;
    String birthday;
    String gender;
    String description;
    String websiteUrl;
    int numMems;
    int numPosts;
    int numRecoms;
    int numPlaces;
    int numFollowers;
    /**
     * Sugar derives the column name from the field name, so renaming this field changes the stored
     * column.
     */
    int numUnreadActivites;
    String pictureThumbnail;
    String pictureNormal;
    String pictureFull;
    /**
     * These default to 0.0 when unset, which cannot be told apart from a real position at 0, 0.
     */
    double lat;
    double lng;
    String locale;
    boolean isPublic;
    String hashUrl;
    String nickname;

    public UserInfo() {}

    /**
     * The argument order differs from the field order: description and websiteUrl come before
     * birthday and gender. pictureFull is not taken and stays null until setPictureFull is called.
     */
    public UserInfo(String userId, String name, String description, String websiteUrl, String birthday, String gender,
                    int numMems, int numPosts, int numRecoms, int numPlaces, int numFollowers, int numUnreadActivites,
                    String pictureThumbnail, String pictureNormal, double lat, double lng, String locale, boolean isPublic,
                    String hashUrl, String nickname) {
        this.userId = userId;
        this.name = name;
        this.description = description;
        this.websiteUrl = websiteUrl;
        this.birthday = birthday;
        this.gender = gender;
        this.numMems = numMems;
        this.numPosts = numPosts;
        this.numRecoms = numRecoms;
        this.numPlaces = numPlaces;
        this.numFollowers = numFollowers;
        this.numUnreadActivites = numUnreadActivites;
        this.pictureThumbnail = pictureThumbnail;
        this.pictureNormal = pictureNormal;
        this.lat = lat;
        this.lng = lng;
        this.locale = locale;
        this.isPublic = isPublic;
        this.hashUrl = hashUrl;
        this.nickname = nickname;
    }

    /**
     * Sets only the id, name, birthday and gender. Counters stay 0, coordinates 0.0, isPublic
     * false, and every other string null until the setters fill them.
     */
    public UserInfo(String userId, String name, String birthday, String gender) {
        this.userId = userId;
        this.name = name;
        this.birthday = birthday;
        this.gender = gender;
    }

    public int getNumMems() {
        return numMems;
    }
    public int getNumPlaces() {
        return numPlaces;
    }
    public int getNumUnreadActivites() {
        return numUnreadActivites;
    }

    public int getNumPosts() {
        return numPosts;
    }

    public int getNumRecoms() {
        return numRecoms;
    }

    public String getBirthday() {
        return birthday;
    }
    public String getGender() {
        return gender;
    }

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

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getLocale() {
        return locale;
    }

    public String getDescription() {
        return description;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public boolean getIsPublic() {
        return isPublic;
    }

    /**
     * Each getter has a matching setter here or below, so a profile built with the short
     * constructor can be completed field by field before it is saved.
     */
    public void setUserId(String userId) {this.userId = userId;}
    public void setName(String name) {this.name = name;}
    public void setDescription(String d) {this.description = d;}
    public void setWebsiteUrl(String w) {this.websiteUrl = w;}
    public void setBirthday(String b) {this.birthday = b;}
    public void setGender(String g) {this.gender = g;}
    public void setNumMems(int n) {this.numMems = n;}
    public void setNumPosts(int n) {this.numPosts = n;}
    public void setNumRecoms(int n) {this.numRecoms = n;}
    public void setNumPlaces(int n) {this.numPlaces = n;}
    public void setNumUnreadActivites(int n) {this.numUnreadActivites = n;}
    public void setPictureThumbnail(String url) {this.pictureThumbnail = url;}
    public void setPictureNormal(String url) {this.pictureNormal = url;}
    /**
     * Apart from direct field access, this is the only way to set pictureFull, since neither
     * constructor assigns it.
     */
    public void setPictureFull(String url) {this.pictureFull = url;}
    public void setLocale(String l) {this.locale = l;}
    public void setLat(double lat) {this.lat = lat;}
    public void setLng(double lng) {this.lng = lng;}
    public void setIsPublic(boolean b) {this.isPublic = b;}


    public int getNumFollowers() {return numFollowers;}
    public void setNumFollowers(int n) {this.numFollowers = n;}

    public String getHashUrl() {return hashUrl;}
    public void setHashUrl(String hash) {this.hashUrl = hash;}
    public String getNickname() {return nickname;}
    public void setNickname(String on) {this.nickname = on;}
}
