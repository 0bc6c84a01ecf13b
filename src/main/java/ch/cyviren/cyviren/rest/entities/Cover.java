package ch.cyviren.cyviren.rest.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Cover picture of a place or a type. uploadUrl is the signed URL returned when a cover is
 * created, where the picture file is then PUT.
 */
public class Cover implements Serializable {

	@Expose
	private String normal;
	@Expose
	private String full;
	@Expose
	@SerializedName("upload_url")
	private String uploadUrl;

	public String getNormal() {
		return normal;
	}

	public String getFull() {
		return full;
	}

	public String getUploadUrl() {
		return uploadUrl;
	}
}
