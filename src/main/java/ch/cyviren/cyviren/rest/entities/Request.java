package ch.cyviren.cyviren.rest.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable record mapped by Gson with an id, a type, the source User, and seen information.
 * All five fields carry Expose, and two of them use snake_case keys.
 */
public class Request implements Serializable {

	@Expose
	private String id;
	/**
	 * Kept as a String rather than a boolean, so callers compare text instead of testing a flag.
	 */
	@Expose
	@SerializedName("was_seen")
	private String wasSeen;
	@Expose
	@SerializedName("seen_at")
	private String seenAt;
	@Expose
	private String type;
	@Expose
	private User source;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWasSeen() {
		return wasSeen;
	}

	public void setWasSeen(String wasSeen) {
		this.wasSeen = wasSeen;
	}

	public String getSeenAt() {
		return seenAt;
	}

	public void setSeenAt(String seenAt) {
		this.seenAt = seenAt;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public User getSource() {
		return source;
	}

	public void setSource(User source) {
		this.source = source;
	}
}
