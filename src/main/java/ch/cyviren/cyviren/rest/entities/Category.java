package ch.cyviren.cyviren.rest.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A category of the places a user memorized, with how many of them fall in it.
 */
public class Category implements Serializable {

	@Expose
	private String name;
	@Expose
	@SerializedName("category_key")
	private String categoryKey;
	@Expose
	@SerializedName("num_mems")
	private int numMems;
	@Expose
	@SerializedName("main_color")
	private String mainColor;
	@Expose
	private Cover cover;

	public String getName() {
		return name;
	}

	public String getCategoryKey() {
		return categoryKey;
	}

	public int getNumMems() {
		return numMems;
	}

	public String getMainColor() {
		return mainColor;
	}

	public Cover getCover() {
		return cover;
	}
}
