package ch.cyviren.cyviren.rest.entities;

import ch.cyviren.cyviren.utils.Utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A place type. types holds its subtypes. Serializable: put in Intent extras as "type".
 */
public class Type implements Serializable {

	@Expose
	private String id;
	@Expose
	private String name;
	@Expose
	@SerializedName("main_color")
	private String mainColor;
	@Expose
	private Cover cover;
	@Expose
	private List<Type> types = new ArrayList<Type>();
	/**
	 * Not sent by the server: null until generateNormalizedName() runs.
	 */
	private String normalizedName;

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

	public String getMainColor() {
		return mainColor;
	}

	public Cover getCover() {
		return cover;
	}

	public List<Type> getTypes() {
		return types;
	}

	public String getNormalizedName() {
		return normalizedName;
	}

	/**
	 * Fills normalizedName from name (accents removed, lower case), the form search queries are
	 * compared with.
	 */
	public void generateNormalizedName() {
		normalizedName = name != null ? Utils.normalizeString(name) : "";
	}
}
