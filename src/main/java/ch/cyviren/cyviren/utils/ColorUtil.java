package ch.cyviren.cyviren.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Convenience methods to handle color of elements.
 */
public class ColorUtil {

    /**
     * Wrapper for Color.parseColor()
     * @param color Hex color string to parse
     * @return Color int of the given color, black if the string is not a valid hex color
     */
    public static int getParsedColor(String color){
        // Null or non-matching input is replaced by #000000 before parsing.
        color = formatIfWrong(color);
        return Color.parseColor(color);
    }

    /**
     * If the provided colorString is not a valid hex color, returns `#000000`
     */
    private static String formatIfWrong(String colorString){
        if(!isHexValueValid(colorString)){
            return "#000000";
        }
        // Color.parseColor reads no short form, so #RGB is spelt out as #RRGGBB.
        if(colorString.length() == 4){
            return colorString.replaceAll("([A-Fa-f0-9])", "$1$1");
        }
        return colorString;
    }

    /**
     * Returns true if the provided hex value is correct
     */
    private static boolean isHexValueValid(String colorString){
        // A single space gives the matcher non-null input and fails the pattern, so null yields
        // black.
        if(colorString == null){
            colorString = " ";
        }

        // Only # plus exactly 6 or 3 hex digits passes. Alpha forms like #80FF0000, or a missing
        // #, fall back to black.
        Pattern mPattern = Pattern.compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$");
        Matcher m = mPattern.matcher(colorString);

        return m.matches();
    }



    /**
     * Sets the icon on the target and tints it with the given color.
     */
    public static void tintIcon(ImageView target, Integer color, Drawable icon){
        target.setImageDrawable(icon);
        // color is unboxed, so it must not be null. SRC_ATOP keeps the icon's alpha as its shape
        // and paints it in color, and the filter stays on the view for later images.
        target.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

}
