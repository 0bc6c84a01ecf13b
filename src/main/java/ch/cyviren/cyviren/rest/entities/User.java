/*
 * Gson-mapped, serializable view of a user. It holds id, name, nickname, description, website and
 * hash URL strings, a Picture, three relationship flags and five counters. Every field carries
 * Expose, and multiword fields map to snake_case JSON keys. Flags and counters are primitives, so
 * missing keys read as false and 0.
 */
package ch.cyviren.cyviren.rest.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {
	@Expose
	private String id;
	@Expose
	private String name;
	/**
	 * Typed as Picture, while Profile uses Image for its own picture field.
	 */
	@Expose
	private Picture picture;
	@Expose
	@SerializedName("is_public")
	private boolean isPublic;
	@Expose
	@SerializedName("is_friend")
	private boolean isFriend;
	@Expose
	@SerializedName("is_requested")
	private boolean isRequested;
	/**
	 * Each counter is an int read from a num_ key. A key missing from the JSON leaves 0.
	 */
	@Expose
	@SerializedName("num_mems")
	private int numMems;
	@Expose
	@SerializedName("num_posts")
	private int numPosts;
	@Expose
	@SerializedName("num_recoms")
	private int numRecoms;
	@Expose
	@SerializedName("num_places")
	private int numPlaces;
	@Expose
	@SerializedName("num_followers")
	private int numFollowers;
	@Expose
	@SerializedName("hash_url")
	private String hashUrl;
	@Expose
	private String description;
	@Expose
	@SerializedName("website_url")
	private String websiteUrl;
	@Expose
	private String nickname;


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getWebsiteUrl() {
		return websiteUrl;
	}

	public void setWebsiteUrl(String websiteUrl) {
		this.websiteUrl = websiteUrl;
	}

	public boolean getIsFriend() {
		return isFriend;
	}

	/**
	 * Takes a Boolean but stores a primitive, so passing null throws a NullPointerException during
	 * unboxing. setIsPublic and setIsRequested behave the same way.
	 */
	public void setIsFriend(Boolean isFriend) {
		this.isFriend = isFriend;
	}

	public boolean getIsPublic() {
		return isPublic;
	}

	public void setIsPublic(Boolean isPublic) {
		this.isPublic = isPublic;
	}

	public boolean getIsRequested() {
		return isRequested;
	}

	public void setIsRequested(Boolean isRequested) {
		this.isRequested = isRequested;
	}

	public int getNumMems() {
		return numMems;
	}

	/**
	 * The Integer setters unbox in the same way: null throws, and any other value is stored as an
	 * int.
	 */
	public void setNumMems(Integer numMems) {
		this.numMems = numMems;
	}

	public int getNumPosts() {
		return numPosts;
	}

	public void setNumPosts(Integer numPosts) {
		this.numPosts = numPosts;
	}

	public int getNumRecoms() {
		return numRecoms;
	}

	public void setNumRecoms(Integer numRecoms) {
		this.numRecoms = numRecoms;
	}

	public int getNumPlaces() {
		return numPlaces;
	}

	public void setNumPlaces(Integer numPlaces) {
		this.numPlaces = numPlaces;
	}

	public int getNumFollowers() {
		return numFollowers;
	}

	public void setNumFollowers(Integer numFollowers) {
		this.numFollowers = numFollowers;
	}

	public Picture getPicture() {
		return picture;
	}

	public void setPicture(Picture picture) {
		this.picture = picture;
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
