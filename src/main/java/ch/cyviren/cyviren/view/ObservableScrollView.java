package ch.cyviren.cyviren.view;

import android.view.View;

/**
 * A page (fragment) of a scrolling profile that tells the pager adapter which of its views
 * scrolls, so the collapsing header can follow it.
 */
public interface ObservableScrollView {

    /**
     * The scrolling view (a RecyclerView or NestedScrollView), or null when it does not exist
     * (yet).
     */
    View getScrollView();
}
