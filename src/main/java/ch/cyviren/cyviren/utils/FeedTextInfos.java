package ch.cyviren.cyviren.utils;

import android.content.Context;

import ch.cyviren.cyviren.R;

/**
 * Maps feed action codes to the strings shown in the feed.
 */
public class FeedTextInfos {
    Context mContext;
    int action;

    public FeedTextInfos(Context mContext, int action) {
        this.mContext = mContext;
        this.action = action;
    }

    /**
     * Leaves mContext null; getText then throws for codes 0, 1, 2 and 5.
     */
    public FeedTextInfos() {

    }

    /**
     * Codes other than 0, 1, 2 and 5 give an empty string.
     */
    public String getText() {
        String text = "";
        switch (action) {

            // 0: another user started to cyviren you
            case 0:
                text = mContext.getString(R.string.start_to_cyviren_text);
                break;

            // 1: another user created a new place
            case 1:
                text = mContext.getString(R.string.create_place_text);
                break;

            // 2: another user memorized a place
            case 2:
                text = mContext.getString(R.string.memorize_place_text);
                break;
            // 5: another user posted
            case 5:
                text = mContext.getString(R.string.cyviren_user_post_place_text);
                break;
        }
        return text;
    }

    /**
     * "place_share" and unknown types give 0, the same code getText shows as "started to cyviren
     * you". A null text throws in the switch.
     */
    public int getFeedType(String text) {
        int feedInt = 0;
        switch (text) {

            case "place_creation":
                feedInt = 1;
                break;

            case "place_memorization":
                feedInt = 2;
                break;

            case "place_post":
                feedInt = 5;
                break;

            case "place_share":
                break;

            default:
                break;
        }

        return  feedInt;
    }
}
