package ch.cyviren.cyviren.rest.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A linked login identity. type is "email" or "facebook".
 */
public class Identity implements Serializable {

	@Expose
	private String type;

	public String getType() {
		return type;
	}
}
