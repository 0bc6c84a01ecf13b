/*
 * Adapts a GridLayoutManager to the span queries of InsetItemDecoration. Span count and
 * orientation come from the manager, and span index and size come from its SpanSizeLookup.
 */
package ch.cyviren.cyviren.utils;

import android.support.v7.widget.GridLayoutManager;

/**
 * {@link InsetItemDecoration.SpanSizeLookupHelper} for {@link GridLayoutManager}
 */
public class GridSpanSizeLookupHelper
        extends InsetItemDecoration.SpanSizeLookupHelper<GridLayoutManager> {

    private GridLayoutManager.SpanSizeLookup spanSizeLookup;

    public GridSpanSizeLookupHelper(GridLayoutManager layoutManager) {
        super(layoutManager);
        // The lookup is captured once. Turning on its span-index cache lets repeated getSpanIndex
        // calls reuse indices already computed.
        spanSizeLookup = layoutManager.getSpanSizeLookup();
        spanSizeLookup.setSpanIndexCacheEnabled(true);
    }

    @Override
    public int getSpanCount() {
        return layoutManager.getSpanCount();
    }

    @Override
    public int getSpanIndex(int position) {
        return spanSizeLookup.getSpanIndex(position, getSpanCount());
    }

    @Override
    public int getSpanSize(int position) {
        return spanSizeLookup.getSpanSize(position);
    }

    @Override
    public int getOrientation() {
        return layoutManager.getOrientation();
    }
}
