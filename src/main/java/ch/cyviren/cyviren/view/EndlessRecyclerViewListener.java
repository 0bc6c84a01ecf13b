package ch.cyviren.cyviren.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Page-by-page loading of a list: when the user scrolls near the end, onLoadMore is called with
 * the number of the page to load (2 for the first call, the first page being already shown).
 * <p>
 * pageSize is the number of rows a full page brings. Once a page has arrived, a list shorter than
 * pages x pageSize means that page was the last one, and nothing more is asked. A load counts as
 * arrived when the list has grown by more than one row, so the single loading row callers add
 * while waiting does not end it; a page that brings nothing leaves the listener waiting, which
 * also stops further requests.
 */
public abstract class EndlessRecyclerViewListener extends RecyclerView.OnScrollListener {

    /**
     * How many rows before the end the next page is asked for.
     */
    private static final int VISIBLE_THRESHOLD = 3;

    private final LinearLayoutManager layoutManager;
    private final int pageSize;

    private int currentPage = 1;
    private int itemCountAtLoad = 0;
    private boolean loading = false;
    private boolean endReached = false;

    public EndlessRecyclerViewListener(LinearLayoutManager layoutManager, int pageSize) {
        this.layoutManager = layoutManager;
        this.pageSize = pageSize;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only scrolling down can reach the end.
        if (dy <= 0) return;

        int itemCount = layoutManager.getItemCount();
        if (itemCount < itemCountAtLoad) {
            // Fewer rows than when the last page was asked for: the list was replaced (a refresh
            // or a new search), so paging starts over.
            currentPage = 1;
            loading = false;
            endReached = false;
            itemCountAtLoad = itemCount;
        }
        if (loading && itemCount > itemCountAtLoad + 1) {
            loading = false;
        }
        if (loading || endReached) return;

        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (itemCount == 0 || lastVisible < itemCount - 1 - VISIBLE_THRESHOLD) return;

        if (itemCount < currentPage * pageSize) {
            // The last page was not full: there is nothing more to load.
            endReached = true;
            onEndReached();
        } else {
            currentPage++;
            loading = true;
            itemCountAtLoad = itemCount;
            onLoadMore(currentPage);
        }
    }

    /**
     * Called when the next page should be loaded.
     */
    public abstract void onLoadMore(int page);

    /**
     * Called once when the user reaches the end of a list whose last page was not full. Does
     * nothing here.
     */
    protected void onEndReached() {
    }
}
