package ch.cyviren.cyviren.rest.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Coordinates of a place or a city. Serializable because Place and City carry it in Intent
 * extras.
 */
public class Ll implements Serializable {

	@Expose
	private double lat;
	@Expose
	private double lng;

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}
