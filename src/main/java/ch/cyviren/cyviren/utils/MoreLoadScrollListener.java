package ch.cyviren.cyviren.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when the user scrolls down to the last rows of a cursor-paged list. After a
 * call it waits until the number of rows changes (a page or a spinner added or removed) before it
 * can ask again, so one page is not requested twice. Whether there is a next page at all is left
 * to onLoadMore.
 */
public abstract class MoreLoadScrollListener extends RecyclerView.OnScrollListener {

    /**
     * How close to the end, in rows, the last visible row must be.
     */
    private static final int VISIBLE_THRESHOLD = 2;

    private final LinearLayoutManager layoutManager;
    private boolean loading = false;
    private int itemCountAtLoad = 0;

    public MoreLoadScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only scrolling down can reach the end.
        if (dy <= 0) return;

        int itemCount = layoutManager.getItemCount();
        if (loading && itemCount != itemCountAtLoad) {
            loading = false;
        }

        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (!loading && itemCount > 0 && lastVisible >= itemCount - 1 - VISIBLE_THRESHOLD) {
            loading = true;
            itemCountAtLoad = itemCount;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
