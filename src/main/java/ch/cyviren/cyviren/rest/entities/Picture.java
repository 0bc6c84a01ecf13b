/*
 * Serializable holder for full, normal and thumbnail strings with getters and setters. User stores
 * one as its picture, and unlike Image it can be filled one field at a time.
 */
package ch.cyviren.cyviren.rest.entities;

import java.io.Serializable;

public class Picture implements Serializable {

	public String full;
	public String normal;
	public String thumbnail;

	public void setFull(String full) {
		this.full = full;
	}

	public void setNormal(String normal) {
		this.normal = normal;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getFull() {
		return full;
	}

	public String getNormal() {
		return normal;
	}

	public String getThumbnail() {
		return thumbnail;
	}
}
