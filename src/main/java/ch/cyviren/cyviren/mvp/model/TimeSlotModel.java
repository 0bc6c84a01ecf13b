package ch.cyviren.cyviren.mvp.model;

import java.io.Serializable;

/**
 * One opening-hours slot of a place: a weekday and a start and end time in minutes after
 * midnight. A start and an end of 0 both mean open all day. Serializable, because lists of slots
 * travel as the "time_slots_list" extra.
 */
public class TimeSlotModel implements Serializable {

    /**
     * Day name as sent to and read from the server (e.g. "monday").
     */
    private String day;
    /**
     * Position of the day in the week, 0 (Monday) to 6, as DateUtil.getPosDayWeek gives it.
     */
    private int dayPos;
    private Integer start;
    private Integer end;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getDayPos() {
        return dayPos;
    }

    public void setDayPos(int dayPos) {
        this.dayPos = dayPos;
    }

    /**
     * Minutes after midnight; null until set.
     */
    public Integer getStart() {
        return start;
    }

    /**
     * Stored as an Integer whatever Number is given, because readers cast it to Integer.
     */
    public void setStart(Number start) {
        this.start = start != null ? Integer.valueOf(start.intValue()) : null;
    }

    /**
     * Minutes after midnight; null until set.
     */
    public Integer getEnd() {
        return end;
    }

    public void setEnd(Number end) {
        this.end = end != null ? Integer.valueOf(end.intValue()) : null;
    }
}
