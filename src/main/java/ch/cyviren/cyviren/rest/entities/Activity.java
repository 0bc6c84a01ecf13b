package ch.cyviren.cyviren.rest.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A notification of the user. type is one of friend_acceptance, contact_joined, follower_new,
 * place_recommendation, friend_memorized, announcement or event_like; source, place and event
 * are set according to it.
 */
public class Activity implements Serializable {

	@Expose
	private String id;
	@Expose
	private String type;
	@Expose
	private User source;
	@Expose
	private Place place;
	@Expose
	private Event event;
	@Expose
	@SerializedName("was_seen")
	private boolean wasSeen;
	@Expose
	@SerializedName("created_at")
	private String createdAt;
	@Expose
	private String message;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public User getSource() {
		return source;
	}

	public Place getPlace() {
		return place;
	}

	public void setPlace(Place place) {
		this.place = place;
	}

	public Event getEvent() {
		return event;
	}

	public boolean getWasSeen() {
		return wasSeen;
	}

	public void setWasSeen(boolean wasSeen) {
		this.wasSeen = wasSeen;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getMessage() {
		return message;
	}
}
