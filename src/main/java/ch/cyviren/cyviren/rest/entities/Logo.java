package ch.cyviren.cyviren.rest.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Logo URLs of a place, in two sizes.
 */
public class Logo implements Serializable {

	@Expose
	private String normal;
	@Expose
	private String thumbnail;

	public String getNormal() {
		return normal;
	}

	public String getThumbnail() {
		return thumbnail;
	}
}
