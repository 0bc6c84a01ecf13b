package ch.cyviren.cyviren.rest.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A linked login identity. type is "email" or "facebook"; identifier is the address or account
 * name the identity signs in with.
 */
public class Identity implements Serializable {

	@Expose
	private String type;
	@Expose
	private String identifier;

	public String getType() {
		return type;
	}

	public String getIdentifier() {
		return identifier;
	}
}
