/*
 * Sorts a list of users in place by a normalized form of their names and returns that same list.
 * setNormalizedNames must run first, because the comparator reads only the stored normalized name,
 * which Utils.normalizeString derives from each user's name.
 */
package ch.cyviren.cyviren.utils;

import ch.cyviren.cyviren.mvp.model.UserModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FriendUtil {

    public static List<UserModel> sortFriends(List<UserModel> friends) {
        setNormalizedNames(friends);

        if (friends.size() > 0) {
            Collections.sort(friends, new Comparator<UserModel>() {
                public int compare(final UserModel friend1, final UserModel friend2) {
                    return friend1.getNormalizedName().compareTo(friend2.getNormalizedName());
                }
            });
        }

        return friends;
    }

    private static void setNormalizedNames(List<UserModel> friends) {
        for (UserModel friend: friends) {
            friend.setNormalizedName(Utils.normalizeString(friend.getName()));
        }
    }
}
