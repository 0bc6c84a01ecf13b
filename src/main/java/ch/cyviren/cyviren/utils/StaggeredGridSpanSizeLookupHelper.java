/*
 * Supplies span data from a StaggeredGridLayoutManager to InsetItemDecoration by reading each
 * child's layout params.
 */
package ch.cyviren.cyviren.utils;

import android.support.v7.widget.StaggeredGridLayoutManager;

public class StaggeredGridSpanSizeLookupHelper extends InsetItemDecoration.SpanSizeLookupHelper<StaggeredGridLayoutManager> {


    protected StaggeredGridSpanSizeLookupHelper(StaggeredGridLayoutManager layoutManager) {
        super(layoutManager);
    }

    @Override
    public int getSpanCount() {
        return layoutManager.getSpanCount();
    }

    @Override
    public int getSpanIndex(int position) {
        return getLayoutParams(position).getSpanIndex();
    }

    @Override
    public int getSpanSize(int position) {
        // Full-span items report the whole span count, e.g. 3 in a three-column grid, and all
        // others report 1.
        return getLayoutParams(position).isFullSpan() ? getSpanCount() : 1;
    }

    @Override
    public int getOrientation() {
        return layoutManager.getOrientation();
    }

    private StaggeredGridLayoutManager.LayoutParams getLayoutParams(int position) {
        // position indexes the layout manager's currently attached child views.
        return (StaggeredGridLayoutManager.LayoutParams) layoutManager.getChildAt(position).getLayoutParams();
    }
}
