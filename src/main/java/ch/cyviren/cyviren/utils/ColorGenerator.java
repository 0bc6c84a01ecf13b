package ch.cyviren.cyviren.utils;

import java.util.Arrays;
import java.util.List;

/**
 * Picks a colour for a key from a fixed palette, so the same name always gets the same colour.
 */
public class ColorGenerator {

    /**
     * Material design 500 shades that keep white text readable.
     */
    public static final ColorGenerator MATERIAL = new ColorGenerator(Arrays.asList(
            0xfff44336, // red
            0xffe91e63, // pink
            0xff9c27b0, // purple
            0xff673ab7, // deep purple
            0xff3f51b5, // indigo
            0xff2196f3, // blue
            0xff03a9f4, // light blue
            0xff00bcd4, // cyan
            0xff009688, // teal
            0xff4caf50, // green
            0xff8bc34a, // light green
            0xffff9800, // orange
            0xffff5722, // deep orange
            0xff795548, // brown
            0xff607d8b  // blue grey
    ));

    private final List<Integer> colors;

    private ColorGenerator(List<Integer> colors) {
        this.colors = colors;
    }

    /**
     * The colour is chosen by the key's hashCode, so equal keys give equal colours.
     */
    public int getColor(Object key) {
        // Masking the sign bit keeps the index positive, even for Integer.MIN_VALUE.
        return colors.get((key.hashCode() & 0x7fffffff) % colors.size());
    }
}
