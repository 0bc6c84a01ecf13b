/*
 * Builds count labels from resources. Each method returns its own string for a count of 0, and
 * otherwise a plural string chosen by the count, with the count also passed in as the format
 * argument. Zero is handled separately because getQuantityString chooses the plural form by locale
 * rules, and in English 0 falls into "other" rather than "zero".
 */
package ch.cyviren.cyviren.utils;

import android.content.Context;
import android.content.res.Resources;

import ch.cyviren.cyviren.R;

public class PluralUtil {

    public static String getEventLikeString(Context context, int likes) {
        Resources res = context.getResources();

        if (likes == 0) {
            return res.getString(R.string.event_like);
        }

        // Example: likes = 3 selects the plural form for 3 and formats the number 3 into it.
        return res.getQuantityString(R.plurals.likes, likes, likes);
    }

    public static String getPlaceMemString(Context context, int mems) {
        Resources res = context.getResources();

        if (mems == 0) {
            return res.getString(R.string.place_mems_zero);
        }

        return res.getQuantityString(R.plurals.place_mems, mems, mems);
    }

    public static String getSaveString(Context context, int save) {
        Resources res = context.getResources();

        if (save == 0) {
            return res.getString(R.string.place_save_0);
        }

        return res.getQuantityString(R.plurals.place_save, save, save);
    }

    public static String getPostString(Context context, int num) {
        Resources res = context.getResources();

        if (num == 0) {
            return res.getString(R.string.profile_posts_0);
        }

        return res.getQuantityString(R.plurals.posts, num, num);
    }

    public static String getFollowersString(Context context, int num) {
        Resources res = context.getResources();

        if (num == 0) {
            return res.getString(R.string.follower_0);
        }

        // The follower label uses the staracro_watcher plurals.
        return res.getQuantityString(R.plurals.staracro_watcher, num, num);
    }

    public static String getCategoryMems(Context context, int num) {
        Resources res = context.getResources();

        if (num == 0) {
            return res.getString(R.string.category_mems_0);
        }
        return res.getQuantityString(R.plurals.mems, num, num);
    }
}
