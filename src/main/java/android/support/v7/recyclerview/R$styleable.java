/*
 * Index constants give each attribute's position in the RecyclerView ID array.
 */
package android.support.v7.recyclerview;

public final class R$styleable {
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;
    /**
     * Order must match the index constants: spanCount is 2, so element 2 holds R$attr.spanCount's
     * ID, 2130772272.
     */
    public static final int[] RecyclerView = new int[]{16842948, 2130772271, 2130772272, 2130772273, 2130772274};
}
