/*
 * Serializable holder for one checkedAt string, marked with Expose so Gson keeps it under exposure
 * filtering.
 */
package ch.cyviren.cyviren.rest.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Checkin implements Serializable {

	@Expose
	private String checkedAt;

	public String getCheckedAt() {
		return checkedAt;
	}

	public void setCheckedAt(String checkedAt) {
		this.checkedAt = checkedAt;
	}
}
