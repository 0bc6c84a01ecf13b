/*
 * Serializable holder for normal, full and thumbnail strings; it has getters only, though the
 * fields are public.
 */
package ch.cyviren.cyviren.rest.entities;

import java.io.Serializable;

public class Image implements Serializable {

	public String normal;
	public String full;
	public String thumbnail;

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
