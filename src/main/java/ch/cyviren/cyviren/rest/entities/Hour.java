package ch.cyviren.cyviren.rest.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One opening slot. day is the weekday name read by DateUtil.getPosDayWeek; from and to are
 * minutes since midnight, as TimeSlotModel keeps them.
 */
public class Hour implements Serializable {

	@Expose
	private String day;
	@Expose
	private Integer from;
	@Expose
	private Integer to;

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public Integer getFrom() {
		return from;
	}

	public void setFrom(Integer from) {
		this.from = from;
	}

	public Integer getTo() {
		return to;
	}

	public void setTo(Integer to) {
		this.to = to;
	}
}
