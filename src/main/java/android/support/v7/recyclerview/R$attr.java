/*
 * Integer IDs of the recycler view's layout attributes; the same values appear in
 * R$styleable.RecyclerView.
 */
package android.support.v7.recyclerview;

public final class R$attr {
    public static final int layoutManager = 2130772271;
    public static final int reverseLayout = 2130772273;
    public static final int spanCount = 2130772272;
    public static final int stackFromEnd = 2130772274;
}
