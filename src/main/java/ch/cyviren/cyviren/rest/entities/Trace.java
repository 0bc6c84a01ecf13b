package ch.cyviren.cyviren.rest.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Serializable, Gson-exposed record that holds the same uuid, major and minor fields as Beacon,
 * plus a startedAt string and a duration. Every field carries Expose.
 */
public class Trace implements Serializable {

	@Expose
	private String startedAt;
	@Expose
	private String uuid;
	/**
	 * The numeric fields are typed as Number, so any Number subclass can be stored. Reading one
	 * back needs a call such as intValue.
	 */
	@Expose
	private Number major;
	@Expose
	private Number minor;
	@Expose
	private Number duration;

	public String getStartedAt() {
		return startedAt;
	}

	public void setStartedAt(String startedAt) {
		this.startedAt = startedAt;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public Number getMajor() {
		return major;
	}

	public void setMajor(Number major) {
		this.major = major;
	}

	public Number getMinor() {
		return minor;
	}

	public void setMinor(Number minor) {
		this.minor = minor;
	}

	public Number getDuration() {
		return duration;
	}

	public void setDuration(Number duration) {
		this.duration = duration;
	}
}
