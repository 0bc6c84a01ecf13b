/*
 * Plain holder of a place's wifi credentials: Gson fills ssid and key from the same-named JSON
 * keys, and being Serializable lets it go in Intent extras.
 */
package ch.cyviren.cyviren.rest.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Wifi name and password of a place.
 */
public class Wifi implements Serializable {

	@Expose
	private String ssid;
	@Expose
	private String key;

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
