/*
 * Sugar ORM row for a recently viewed city. DatabaseHandler sorts these rows by timestamp to give
 * a newest-first list and, when the table is full, deletes the row with the smallest timestamp.
 */
package ch.cyviren.cyviren.database;

import com.orm.SugarRecord;

public class RecentCity extends SugarRecord<RecentCity> {
    /**
     * Matched through the city_id column in recentViewHandling, which keeps at most one row per
     * city.
     */
    public String cityId;
    public String name;
    public double lat;
    public double lng;
    public String cc;
    public String state;
    /**
     * Sort key for the recent list; a larger value counts as more recent.
     */
    public long timestamp;

    public RecentCity() {
    }
    public RecentCity(String cityId, String name, double lat, double lng, String cc, String state, long timestamp) {
        this.cityId = cityId;
        this.name = name;
        this.lat = lat;
        this.lng = lng;
        this.cc = cc;
        this.state = state;
        this.timestamp = timestamp;
    }

    public String getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getCc() {
        return cc;
    }

    public String getState() {
        return state;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
