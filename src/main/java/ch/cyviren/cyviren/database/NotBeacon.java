/*
 * Sugar ORM record that pairs a user id with a place id; the constructor takes the user id first,
 * then the place id.
 */
package ch.cyviren.cyviren.database;

import com.orm.SugarRecord;

public class NotBeacon extends SugarRecord<NotBeacon> {
    public String placeId;
    public String userId;

    public NotBeacon() {}

    public NotBeacon (String _userId, String _placeId) {
        placeId = _placeId;
        userId = _userId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getUserId() {
        return userId;
    }
}
