/*
 * Integer resource IDs for the card view's background and shadow colors.
 */
package android.support.v7.cardview;

public final class R$color {
    public static final int cardview_shadow_end_color;
    public static final int cardview_shadow_start_color;
    public static final int cardview_dark_background = 2131623989;
    public static final int cardview_light_background = 2131623990;
    static {
        cardview_shadow_end_color = 2131623991;
        cardview_shadow_start_color = 2131623992;
    }
}
