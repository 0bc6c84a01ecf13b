package ch.cyviren.cyviren.rest.entities;

import com.google.gson.annotations.Expose;

/**
 * Links a new identity (e.g. type "email") to the account. indexed lets other users find the
 * account through that identifier.
 */
public class PostIdentities {

	@Expose
	private String identifier;
	@Expose
	private String type;
	@Expose
	private boolean indexed;

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setIndexed(boolean indexed) {
		this.indexed = indexed;
	}
}
