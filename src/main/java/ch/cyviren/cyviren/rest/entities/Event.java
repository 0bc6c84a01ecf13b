/*
 * Plain holder for one feed event as Gson parses it, with snake_case JSON keys mapped through
 * SerializedName. Only user has a setter; every other field is fixed once parsing is done.
 */
package ch.cyviren.cyviren.rest.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A feed event, e.g. a note posted on a place (type "place_post").
 */
public class Event implements Serializable {

	@Expose
	private String id;
	/**
	 * GetFeedItems reads this to choose the feed item type through FeedTextInfos; a null type
	 * leaves the item at type 0.
	 */
	@Expose
	private String type;
	@Expose
	private String content;
	@Expose
	private User user;
	@Expose
	private User source;
	@Expose
	private Place place;
	/**
	 * Starts as an empty list, so a response without a pictures key still gives a non-null list.
	 */
	@Expose
	private List<Picture> pictures = new ArrayList<Picture>();
	@Expose
	@SerializedName("num_likes")
	private int numLikes;
	@Expose
	@SerializedName("is_liked")
	private boolean isLiked;
	@Expose
	@SerializedName("created_at")
	private String createdAt;
	@Expose
	@SerializedName("hash_url")
	private String hashUrl;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public User getSource() {
		return source;
	}

	public Place getPlace() {
		return place;
	}

	public List<Picture> getPictures() {
		return pictures;
	}

	public int getNumLikes() {
		return numLikes;
	}

	public boolean getIsLiked() {
		return isLiked;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getHashUrl() {
		return hashUrl;
	}
}
