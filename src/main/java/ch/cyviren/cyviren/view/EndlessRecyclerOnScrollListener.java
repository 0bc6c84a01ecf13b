package ch.cyviren.cyviren.view;

import android.support.v7.widget.LinearLayoutManager;

/**
 * The same page-by-page loading as EndlessRecyclerViewListener, where the caller must also handle
 * the end of the list: onEndReached is called once when the user scrolls to the end and the last
 * page was not full, e.g. to remove a loading row still shown there.
 */
public abstract class EndlessRecyclerOnScrollListener extends EndlessRecyclerViewListener {

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager, int pageSize) {
        super(layoutManager, pageSize);
    }

    @Override
    public abstract void onEndReached();
}
