/*
 * Builds the extra entries of the home feed and fills in tip cards. retrieveListWithSuggestions
 * and retrieveListWithTips each add items to the list they are given and return that same list:
 * one friend-suggestions item, and tip items of type 4 that carry one of the negative TIP_
 * constants. Static flags in DataSingleton make each insertion happen once while the flags stay
 * set. Preference flags decide which tips are offered, and removeTip turns them off. displayTip
 * later binds a tip constant to a card view through setAll.
 */
package ch.cyviren.cyviren.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.application.MainApplication;
import ch.cyviren.cyviren.mvp.model.FeedItemModel;
import ch.cyviren.cyviren.service.DataSingleton;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

public class TipUtil {
    /**
     * Tip identifiers stored on tip feed items and used as the switch keys in removeTip and
     * displayTip.
     */
    public static final int TIP_MEMORIES = -1;
    public static final int TIP_PLACES_AROUND = -2;
    public static final int TIP_CORNER_SAVE = -3;
    public static final int TIP_CORNER_SAVE_HOME = -4;

    /**
     * Picks the date at which suggestions are placed. It is a random date from the list, so with
     * three dates each has a one-in-three chance, or the current time when the list is empty.
     */
    private static String getTipsPosition (List<String> feedDates) {
        return (feedDates.size() == 0) ? DateUtil.getCurrentTime() : feedDates.get(new Random().nextInt(feedDates.size()));
    }

    /**
     * Collects event creation dates in list order, skipping null items, null events and undated
     * events.
     */
    private static List<String> getFeedDates (List<FeedItemModel> feedItems) {
        List<String> feedDates = new ArrayList<>();
        for (int i = 0; i < feedItems.size();i++){
            if (feedItems.get(i) != null && feedItems.get(i).getEvent() != null && feedItems.get(i).getEvent().getCreatedAt() != null) {
                feedDates.add(feedItems.get(i).getEvent().getCreatedAt());
            }
        }
        return feedDates;
    }

    public static String getSuggestionsDate(List<FeedItemModel> feedItems) {
        return getTipsPosition(new ArrayList<>(getFeedDates(feedItems)));
    }

    public static List<FeedItemModel> retrieveListWithSuggestions(List<FeedItemModel> feedItemList) {
        // Runs only while suggestions are not yet inserted and a non-empty, dated suggestion list
        // exists. Any other case sets the flag, so later calls just return the list unchanged.
        if (!DataSingleton.suggestionsInserted && DataSingleton.getFriendSuggestions() != null
                && DataSingleton.getFriendSuggestions().getFriendSuggestions() != null &&
                DataSingleton.getFriendSuggestions().getFriendSuggestions().getSuggestions() != null &&
                DataSingleton.getFriendSuggestions().getFriendSuggestions().getSuggestions().size() != 0 &&
                DataSingleton.getFriendSuggestions().getFriendSuggestions().getCreatedAt() != null) {

            // The suggestions' own creation date is replaced with a date drawn from the feed, so
            // the comparison below is made against one of the feed's own dates.
            DataSingleton.getFriendSuggestions().getFriendSuggestions().setCreatedAt(getSuggestionsDate(feedItemList));
            long suggestionMRS = DateUtil.getTimeInMillis(DataSingleton.friendSuggestions.getFriendSuggestions().getCreatedAt());

            // Looks for the first dated item at or after the suggestion time; on a hit, the
            // suggestions item is appended at the end of the list and the flag is set. If nothing
            // matches, for example in an undated feed where the current time was used, the flag
            // stays false and a later call tries again.
            for (int i = 0; i < feedItemList.size(); i++) {
                if (feedItemList.get(i) != null && feedItemList.get(i).getEvent() != null && feedItemList.get(i).getEvent().getCreatedAt() != null) {

                    long feedItemMRS = DateUtil.getTimeInMillis(feedItemList.get(i).getEvent().getCreatedAt());
                    if (suggestionMRS <= feedItemMRS) {
                        feedItemList.add(feedItemList.size(), DataSingleton.getFriendSuggestions());
                        DataSingleton.suggestionsInserted = true;
                        break;
                    }
                }
            }
        }else {
            DataSingleton.suggestionsInserted = true;
        }
        return feedItemList;
    }

    public static List<FeedItemModel> retrieveListWithTips(List<FeedItemModel> feedItemList) {
        if (!DataSingleton.tipsInserted) {
            List<Integer> tipsToInsert = getTipsToInsertInFeed();

            // TIPS_HOME_DATE is stored on the first call and reused afterwards, so tip placement
            // stays tied to that first stored time.
            if (MainApplication.pref.getString("TIPS_HOME_DATE") == null || MainApplication.pref.getString("TIPS_HOME_DATE").isEmpty()){
                MainApplication.pref.putString("TIPS_HOME_DATE", DateUtil.getCurrentTime());
            }

            long mrs = DateUtil.getTimeInMillis(MainApplication.pref.getString("TIPS_HOME_DATE"));


            if (feedItemList.size() > 0) {
                // Tips go before the first dated item created at or before the stored date. If
                // every dated item is newer, nothing is inserted and the flag stays false, so a
                // later call with older items tries again.
                for (int i = 0; i < feedItemList.size(); i++) {
                    if (feedItemList.get(i) != null && feedItemList.get(i).getEvent() != null && feedItemList.get(i).getEvent().getCreatedAt() != null) {


                        long feedItemMRS = DateUtil.getTimeInMillis(feedItemList.get(i).getEvent().getCreatedAt());

                        if (mrs >= feedItemMRS) {
                            DataSingleton.tipsInserted = true;
                            if (tipsToInsert.size() >= 1) {
                                // Inserting at the same index from the last tip backwards keeps
                                // the tips' order. Given [PLACES_AROUND, SAVE_HOME, MEMORIES],
                                // MEMORIES goes in first and is pushed down by the other two,
                                // giving PLACES_AROUND, SAVE_HOME, MEMORIES, then the old item i.
                                for (int j = tipsToInsert.size() - 1; j >= 0; j--) {
                                    FeedItemModel tipItem = new FeedItemModel();
                                    tipItem.setType(4);
                                    tipItem.setTip(tipsToInsert.get(j));
                                    feedItemList.add(i, tipItem);
                                }
                            }
                            break;
                        }
                    }
                }
            } else {
                // With an empty feed, each tip is added at index 0 in forward order, so the list
                // ends up reversed: MEMORIES, SAVE_HOME, PLACES_AROUND.
                DataSingleton.tipsInserted = true;
                for (int j = 0; j < tipsToInsert.size(); j++) {
                    Log.d("TIPS","add tip");
                    FeedItemModel tipItem = new FeedItemModel();
                    tipItem.setType(4);
                    tipItem.setTip(tipsToInsert.get(j));
                    feedItemList.add(0, tipItem);
                }

            }
        }
        return feedItemList;
    }

    /**
     * Turns off the preference flag that getTipsToInsertInFeed reads, so that tip is left out of
     * later feeds. TIP_CORNER_SAVE has no flag here, and an unknown id changes nothing.
     */
    public static void removeTip(int position) {
        switch (position) {
            case TipUtil.TIP_MEMORIES:
                MainApplication.pref.putBoolean("KEY_TIP_MEMORIES_", false);
                break;
            case TipUtil.TIP_PLACES_AROUND:
                MainApplication.pref.putBoolean("KEY_TIP_PLACES_AROUND", false);
                break;
            case TipUtil.TIP_CORNER_SAVE:
                      break;
            case TipUtil.TIP_CORNER_SAVE_HOME:
                MainApplication.pref.putBoolean("KEY_TIP_SAVE_HOME", false);
                break;
        }
    }

    /**
     * Only position 0 gets tips: one for logged-in users, and two otherwise (corner save, then
     * memories). Any other position gets an empty list.
     */
    public static List<Integer> getPlaceTypesToDisplay(boolean isLoggedIn, int position) {
        List<Integer> cellTypes = new ArrayList<>();
        if (isLoggedIn && position == 0) {
            cellTypes.add(TipUtil.TIP_MEMORIES);
        }

        else if (!isLoggedIn && position == 0) {
            cellTypes.add(TipUtil.TIP_CORNER_SAVE);
            cellTypes.add(TipUtil.TIP_MEMORIES);
        }
        return cellTypes;
    }

    /**
     * Each flag defaults to true, so a tip is included until removeTip has set its flag to false.
     * The order here is the order the tips appear in a non-empty feed.
     */
    private static List<Integer> getTipsToInsertInFeed(){
        List<Integer> tipsToInsert = new ArrayList<>();
        if (MainApplication.pref.getBoolean("KEY_TIP_PLACES_AROUND", true)) {
            tipsToInsert.add(TIP_PLACES_AROUND);
        }
        if (MainApplication.pref.getBoolean("KEY_TIP_SAVE_HOME", true)) {
            tipsToInsert.add(TIP_CORNER_SAVE_HOME);
        }
        if (MainApplication.pref.getBoolean("KEY_TIP_MEMORIES_", true)) {
            tipsToInsert.add(TIP_MEMORIES);
        }

        return  tipsToInsert;
    }

    /**
     * Maps a tip id to its strings, icon and picture and binds them through setAll. All four cases
     * reuse the same button text, and only TIP_CORNER_SAVE_HOME passes true as the last argument,
     * which selects the GIF view in setPicture. An unknown id leaves the view unchanged.
     */
    public static void displayTip(Context context, View view, int type, boolean hadRightIntent) {
        switch (type) {
            case TipUtil.TIP_CORNER_SAVE:
                TipUtil.setAll(context, view,
                        R.string.place_tip_corner_save_title, R.string.place_tip_corner_save_desc,
                        R.drawable.ic_lightbulb_white_24dp, R.drawable.img_tip_corner_save,
                        R.string.place_tip_corner_save_btn_txt, hadRightIntent, false);

                break;

            case TipUtil.TIP_MEMORIES:
                TipUtil.setAll(context, view,
                        R.string.tip_memories_title, R.string.tip_memories_desc,
                        R.drawable.ic_clock, R.drawable.gif_memories,
                        R.string.place_tip_corner_save_btn_txt, hadRightIntent, false);
                break;

            case TipUtil.TIP_PLACES_AROUND:
                TipUtil.setAll(context, view,
                        R.string.tips_places_around_title, R.string.tips_places_around_desc,
                        R.drawable.ic_logo_mood, R.drawable.gif_places_around,
                        R.string.place_tip_corner_save_btn_txt, hadRightIntent, false);

                break;
            case TipUtil.TIP_CORNER_SAVE_HOME:
                TipUtil.setAll(context, view,
                        R.string.tip_save_home_title, R.string.tip_save_home_desc,
                        R.drawable.ic_lightbulb_white_24dp, R.drawable.img_tips_home_addhome,
                        R.string.place_tip_corner_save_btn_txt, hadRightIntent, true);

                break;
        }
    }

    /**
     * Each setter looks up its own child view by id, so tipView must be a layout that contains all
     * of those ids.
     */
    private static void setAll(Context context, View tipView, int title, int content, int iconId, int pictureId, int btnText, boolean hasRightIntent, boolean isGif) {
        TipUtil.setButtonRes(context, tipView, btnText, hasRightIntent);
        TipUtil.setIcon(context, tipView, iconId);
        TipUtil.setTitle(tipView, title);
        TipUtil.setContent(tipView, content);
        TipUtil.setPicture(context, tipView, pictureId, isGif);
    }

    /**
     * When hasRightIntent is false, the whole tip_button container is hidden rather than just the
     * inner button.
     */
    private static void setButtonRes(Context context, View view, int btnText, boolean hasRightIntent) {
        //SET BUTTON
        if (hasRightIntent) {
            view.findViewById(R.id.tip_button).setVisibility(View.VISIBLE);
            AppCompatButton button = (AppCompatButton) view.findViewById(R.id.tip_button_btn);
            button.setText(btnText);
            int bgColor = ContextCompat.getColor(context, R.color.textColor);
            Utils.setButtonTint(button, bgColor);
        } else {
            view.findViewById(R.id.tip_button).setVisibility(View.GONE);
        }
    }

    private static void setIcon(Context context, View view, int IconId) {
        //ICON
        ImageView img = (ImageView) view.findViewById(R.id.tips_iv_icone);
        img.setImageDrawable(context.getResources().getDrawable(IconId));
        // SRC_ATOP recolours the icon's opaque pixels to textColor, so icons of any original
        // colour look alike.
        img.setColorFilter(context.getResources().getColor(R.color.textColor), PorterDuff.Mode.SRC_ATOP);
    }

    private static void setTitle(View view, int title) {
        //SET TITLE
        TextView titleTV = (TextView) view.findViewById(R.id.tips_title);
        titleTV.setText(title);
    }

    private static void setContent(View view, int content) {
        //SET CONTENT
        TextView contentTV = (TextView) view.findViewById(R.id.tips_content);
        contentTV.setText(content);
    }

    private static void setPicture(Context context, View view, int pictureRes, boolean isGif) {
        // Both visibilities are set on every call, so exactly one image view ends up shown
        // whatever state the view was in before.
        if (isGif) {
            view.findViewById(R.id.tips_image_gif).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tips_img).setVisibility(View.GONE);
            GifImageView pictureGIF = (GifImageView) view.findViewById(R.id.tips_image_gif);
            pictureGIF.setImageResource(pictureRes);
        } else {
            view.findViewById(R.id.tips_image_gif).setVisibility(View.GONE);
            ImageView pictureIV = (ImageView) view.findViewById(R.id.tips_img);
            pictureIV.setVisibility(View.VISIBLE);
            // Clearing the background leaves only the image resource on screen.
            pictureIV.setBackground(null);
            pictureIV.setImageResource(pictureRes);
        }
    }
}
