/*
 * Serializable profile mapped by Gson, with public fields and mostly read-only accessors. Only
 * description, name, birthday, gender, websiteUrl and hashUrl carry Expose. Under exposure
 * filtering, only those six are written or read, and id, locale, timestamps, coordinates, picture
 * and nickname are skipped. UserProfileRequest pairs one of these with a Credential.
 */
package ch.cyviren.cyviren.rest.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Profile implements Serializable{

    @Expose
    public String description;
    @Expose
    public String name;
    /**
     * Has no Expose, so a Gson instance that filters by Expose neither sends this id nor fills it
     * from JSON.
     */
    public String id;
    @Expose
    public String birthday;
    public String locale;
    @Expose
    public String gender;
    public String created;
    public String updated;
    /**
     * lat and lng are primitives and stay 0.0 when nothing sets them.
     */
    public double lat;
    public double lng;
    public Image picture;
    @SerializedName("website_url")
    @Expose
    public String websiteUrl;
    @Expose
    @SerializedName("hash_url")
    public String hashUrl;
    public String nickname;



    public String getLocale() {
        return locale;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public Image getPicture() {
        return picture;
    }
    
    public String getBirthday() {
        return birthday;
    }

    public String getCreated() {
        return created;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }
    
    public String getName() {
        return name;
    }

    public String getUpdated() {
        return updated;
    }

    public String getDescription() {
        return description;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }
    
    public String getHashUrl() {
		return hashUrl;
	}

	public void setHashUrl(String hashUrl) {
		this.hashUrl = hashUrl;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

}
