/*
 * A user's profile with counters and settings, as one flat read-only object. Gson fills each field
 * from the JSON key named in @SerializedName, or from the field name when there is none, and
 * callers read it through getters only. Absent numeric keys stay 0 and absent booleans stay false,
 * so a missing count cannot be told apart from a real zero.
 */
package ch.cyviren.cyviren.rest.entities.response;

import ch.cyviren.cyviren.rest.entities.Picture;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetMeProfileResponse {

    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String description;
    @Expose
    @SerializedName("website_url")
    private String websiteUrl;
    /**
     * birthday is kept as the raw string from the server; no date parsing happens here.
     */
    @Expose
    private String birthday;
    @Expose
    private String gender;
    @Expose
    private String locale;
    /**
     * The position is held as two plain doubles rather than an Ll or Location object; both are 0
     * when the body omits them.
     */
    @Expose
    private double lat;
    @Expose
    private double lng;
    @Expose
    private Picture picture;
    /**
     * The counters use snake_case keys such as num_mems; if a key no longer matches, the count
     * silently stays 0.
     */
    @Expose
    @SerializedName("num_mems")
    private int numMems;
    @Expose
    @SerializedName("num_posts")
    private int numPosts;
    @Expose
    @SerializedName("num_recoms")
    private int numRecoms;
    @Expose
    @SerializedName("num_places")
    private int numPlaces;
    @Expose
    @SerializedName("num_followers")
    private int numFollowers;
    @Expose
    @SerializedName("num_unread_activities")
    private int numUnreadActivities;
    /**
     * The JSON key is is_public, and the getter is named isPublic() so that it reads as a boolean
     * property.
     */
    @Expose
    @SerializedName("is_public")
    private boolean isPublic;
    @Expose
    @SerializedName("hash_url")
    private String hashUrl;
    @Expose
    private String nickname;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getLocale() {
        return locale;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public Picture getPicture() {
        return picture;
    }

    public int getNumMems() {
        return numMems;
    }

    public int getNumPosts() {
        return numPosts;
    }

    public int getNumRecoms() {
        return numRecoms;
    }

    public int getNumPlaces() {
        return numPlaces;
    }

    public int getNumFollowers() {
        return numFollowers;
    }

    public int getNumUnreadActivities() {
        return numUnreadActivities;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public String getHashUrl() {
        return hashUrl;
    }

    public String getNickname() {
        return nickname;
    }
}
