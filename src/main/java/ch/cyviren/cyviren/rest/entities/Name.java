package ch.cyviren.cyviren.rest.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Holds a single "en" key. setName and getName read and write that key.
 */
public class Name implements Serializable {

	@Expose
	private String en;

	/**
	 * 
	 * @param name
	 *            The en
	 */
	public void setName(String name) {
		this.en = name;
	}

	/**
	 * 
	 * @return The en
	 */
	public String getName() {
		return en;
	}
}
