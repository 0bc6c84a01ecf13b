package ch.cyviren.cyviren.rest.entities.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * URLs of the new profile picture. The *Signed URLs are where the two sizes are uploaded with
 * PUT; normal and thumbnail are where they are then read.
 */
public class ProfilePicResponse {

    @Expose
    private String normal;
    @Expose
    @SerializedName("normal_signed")
    private String normalSigned;
    @Expose
    private String thumbnail;
    @Expose
    @SerializedName("thumbnail_signed")
    private String thumbnailSigned;

    public String getNormal() {
        return normal;
    }

    public String getNormalSigned() {
        return normalSigned;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnailSigned() {
        return thumbnailSigned;
    }
}
