package ch.cyviren.cyviren.rest.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * cc is the country code. Serializable: put in Intent extras as "city" and held by Place.
 */
public class City implements Serializable {

	@Expose
	private String id;
	@Expose
	private String name;
	@Expose
	private String cc;
	@Expose
	private String state;
	@Expose
	private Ll ll;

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

	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public String getState() {
		return state;
	}

	public Ll getLl() {
		return ll;
	}

	public void setLl(Ll ll) {
		this.ll = ll;
	}
}
