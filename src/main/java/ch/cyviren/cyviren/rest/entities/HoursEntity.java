package ch.cyviren.cyviren.rest.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Opening hours of one day: day is the weekday position, open and close are the display times.
 */
public class HoursEntity implements Serializable {

	@Expose
	private int day;
	@Expose
	private String open;
	@Expose
	private String close;

	public int getDay() {
		return day;
	}

	public String getOpen() {
		return open;
	}

	public String getClose() {
		return close;
	}
}
