/*
 * Offers static access to the Sugar ORM tables: a capped, newest-first list of recent cities, a
 * single stored UserInfo row, and a friend list that is replaced as a whole. Recent cities are
 * added through AddCityTask, which calls recentViewHandling before saving so each city appears
 * once and the table stays within the limit.
 */
package ch.cyviren.cyviren.database;

import ch.cyviren.cyviren.rest.entities.City;
import ch.cyviren.cyviren.utils.C;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler {
    /**
     * Returns at once and writes the row later on a background thread, so an immediate
     * retreiveRecentCities call may not include it. AsyncTask expects execute to be called from
     * the main thread.
     */
    public static void addNewRecentCity(City city) {
        new AddCityTask(city).execute();
    }

    /**
     * Never returns null; an empty table gives a new empty list.
     */
    public static List<RecentCity> retreiveRecentCities() {
        List<RecentCity> list = RecentCity.find(RecentCity.class, null, null, null, "TIMESTAMP DESC", String.valueOf(C.LIMIT_RECENT_CITY));
        if (list == null || list.size() == 0) {
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * Frees a slot for the city about to be saved. With a limit of 5 and 5 rows, if the city is
     * already stored its row is deleted, leaving 4, so no other row is evicted; otherwise the
     * oldest row goes. Either way the later save brings the count back to 5.
     */
    public static void recentViewHandling(City city) {
        List<RecentCity> list = RecentCity.find(RecentCity.class, "city_id = ?", city.getId());
        if (list != null && list.size() != 0) {
            list.get(0).delete();
        }

        if (RecentCity.count(RecentCity.class, null, null) >= C.LIMIT_RECENT_CITY) {
            list = RecentCity.find(RecentCity.class, null, null, null, "TIMESTAMP ASC", "1");
            if (list != null && list.size() != 0) {
                list.get(0).delete();
            }
        }
    }

    /**
     * Keeps one row: every existing UserInfo is deleted before the new one is saved.
     */
    public static void saveUserInfos(UserInfo userInfo) {
        UserInfo.listAll(UserInfo.class);
        UserInfo.deleteAll(UserInfo.class);
        userInfo.save();
    }
    public static void deleteUserInfo() {
        UserInfo.listAll(UserInfo.class);
        UserInfo.deleteAll(UserInfo.class);
    }
    /**
     * Reloads the stored user by row id, sets both picture fields and saves it. Does nothing when
     * no user is stored, and leaves pictureFull unchanged.
     */
    public static void updateUserPicture(String thumbnail, String normal) {
        List<UserInfo> list = UserInfo.listAll(UserInfo.class);
        if (list != null && list.size() != 0) {
            UserInfo user = UserInfo.findById(UserInfo.class, list.get(0).getId());
            user.pictureNormal  = normal;
            user.pictureThumbnail = thumbnail;
            user.save();
        }
    }

    public static UserInfo getUserInfos() {
        List<UserInfo> list = UserInfo.listAll(UserInfo.class);
        if (list != null && list.size() != 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * A null id gives false without running a query.
     */
    public static boolean isUser(String userId) {
        if (userId != null) {
            List<UserInfo> list = UserInfo.find(UserInfo.class, "user_id = ?", userId);
            return list != null && list.size() != 0;
        }
        return false;
    }

    /**
     * Replaces the whole friend table with the given list, saving the new rows in one transaction.
     * An empty list leaves the table empty.
     */
    public static void saveFriendInfo(List<FriendInfo> friendInfoList) {
        List<FriendInfo> list = FriendInfo.listAll(FriendInfo.class);
        if (list != null && list.size() != 0) {
            FriendInfo.deleteAll(FriendInfo.class);
        }
        List<FriendInfo> saveArray = new ArrayList<>();

        for (int i = 0; i < friendInfoList.size(); i++) {
            saveArray.add(friendInfoList.get(i));
        }

        FriendInfo.saveInTx(saveArray);
    }

    public static List<FriendInfo> retrieveFriends() {
        List<FriendInfo> list = FriendInfo.listAll(FriendInfo.class);
        if (list != null && list.size() != 0) {
            return list;
        }
        return new ArrayList<>();
    }

    /**
     * Removes only the first row that matches; a null id or no match does nothing.
     */
    public static void deleteFriend(String userId) {
        if (userId != null) {
            List<FriendInfo> list = FriendInfo.find(FriendInfo.class, "user_id = ?", userId);
            if (list != null && list.size() != 0) {
                FriendInfo.findById(FriendInfo.class, list.get(0).getId()).delete();
            }
        }
    }
}
