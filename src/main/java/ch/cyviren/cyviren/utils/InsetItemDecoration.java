package ch.cyviren.cyviren.utils;

import android.support.v7.widget.RecyclerView;

/**
 * Item decoration for grid lists. The span layout of each kind of layout manager is read through
 * a {@link SpanSizeLookupHelper} (see GridSpanSizeLookupHelper and
 * StaggeredGridSpanSizeLookupHelper).
 */
public class InsetItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Answers the span questions of one layout manager type: how many spans there are, in which
     * span an item starts, how many spans it takes and which way the list scrolls.
     */
    public abstract static class SpanSizeLookupHelper<T extends RecyclerView.LayoutManager> {

        protected T layoutManager;

        protected SpanSizeLookupHelper(T layoutManager) {
            this.layoutManager = layoutManager;
        }

        public abstract int getSpanCount();

        public abstract int getSpanIndex(int position);

        public abstract int getSpanSize(int position);

        /**
         * RecyclerView.VERTICAL or RecyclerView.HORIZONTAL.
         */
        public abstract int getOrientation();
    }
}
