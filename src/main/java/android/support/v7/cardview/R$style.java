/*
 * Integer resource IDs for the card view's base, dark and light styles.
 */
package android.support.v7.cardview;

public final class R$style {
    public static final int CardView_Light;
    public static final int CardView = 2131493071;
    public static final int CardView_Dark = 2131493072;
    static {
        CardView_Light = 2131493073;
    }
}
