/*
 * Integer resource IDs for the card view's default elevation, corner radius and inset shadow size.
 */
package android.support.v7.cardview;

public final class R$dimen {
    public static final int cardview_compat_inset_shadow;
    public static final int cardview_default_elevation = 2131427433;
    public static final int cardview_default_radius = 2131427434;
    static {
        cardview_compat_inset_shadow = 2131427432;
    }
}
