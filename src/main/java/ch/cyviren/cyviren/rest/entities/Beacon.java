/*
 * Serializable holder for a uuid string and major and minor numbers, each set through its own
 * setter.
 */
package ch.cyviren.cyviren.rest.entities;

import java.io.Serializable;

public class Beacon implements Serializable {

	public Number minor;
	public Number major;
	public String uuid;

	public void setMajor(Number major) {
		this.major = major;
	}

	public void setMinor(Number minor) {
		this.minor = minor;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
