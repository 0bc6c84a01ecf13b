/*
 * Builds Iconics drawables from Google Material icons for menus, navigation, likes and
 * notifications. Each method creates a new IconicsDrawable, resolves a colour resource through
 * ContextCompat and sets size and padding in dp. The color parameters of the first three methods
 * are therefore colour resource ids, not ARGB values. The heart and clock icons use fixed colour
 * resources instead.
 */
package ch.cyviren.cyviren.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import ch.cyviren.cyviren.R;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

public class DrawableUtil {

    /**
     * 24 dp with 3 dp padding. The arrow and close icons keep the same size with 4 and 5 dp
     * padding, so their glyphs draw smaller inside the same bounds.
     */
    public static Drawable getBurgerMenu(Context context, int color) {
        return new IconicsDrawable(context)
                .icon(GoogleMaterial.Icon.gmd_menu)
                .color(ContextCompat.getColor(context,color))
                .sizeDp(24)
                .paddingDp(3);
    }

    public static Drawable getArrowBack(Context context, int color) {
        return new IconicsDrawable(context)
                .icon(GoogleMaterial.Icon.gmd_arrow_back)
                .color(ContextCompat.getColor(context,color))
                .sizeDp(24)
                .paddingDp(4);
    }

    public static Drawable getClose(Context context, int color) {
        return new IconicsDrawable(context)
                .color(ContextCompat.getColor(context,color))
                .icon(GoogleMaterial.Icon.gmd_close)
                .sizeDp(24)
                .paddingDp(5);
    }

    /**
     * The liked and not-liked hearts share 32 dp size and 4 dp padding, so swapping one for the
     * other keeps the same bounds. Only the glyph, filled or outlined, and the colour change.
     */
    public static Drawable getHeartLiked(Context context) {
        return new IconicsDrawable(context)
                .color(ContextCompat.getColor(context,R.color.colorFlatApple))
                .icon(GoogleMaterial.Icon.gmd_favorite)
                .sizeDp(32)
                .paddingDp(4);
    }

    public static Drawable getHeartNotLiked(Context context) {
        return new IconicsDrawable(context)
                .color(ContextCompat.getColor(context,R.color.white))
                .icon(GoogleMaterial.Icon.gmd_favorite_border)
                .sizeDp(32)
                .paddingDp(4);
    }

    /**
     * 14 dp with 1 dp padding, the same dimensions as getAccessTimeNotification.
     */
    public static Drawable getHeartNotification(Context context) {
        return new IconicsDrawable(context)
                .color(ContextCompat.getColor(context,R.color.colorFlatApple))
                .icon(GoogleMaterial.Icon.gmd_favorite)
                .sizeDp(14)
                .paddingDp(1);
    }

    public static Drawable getAccessTimeNotification(Context context) {
        return new IconicsDrawable(context)
                .icon(GoogleMaterial.Icon.gmd_access_time)
                .color(ContextCompat.getColor(context, R.color.dark_gray_text))
                .sizeDp(14)
                .paddingDp(1);
    }

}
