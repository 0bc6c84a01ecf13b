/*
 * Connects RecyclerView's ItemTouchHelper to an ItemTouchHelperAdapter and reports left and right
 * swipes with the item's adapter position. No drag is offered, and the helper does not start
 * swipes on its own.
 */
package ch.cyviren.cyviren.helpers;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;

public class SimpleItemTouchHelperCallback extends  ItemTouchHelper.Callback{

    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Returning false means ItemTouchHelper does not begin swipes from touch input; a swipe
        // happens only when startSwipe is called on the helper.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {

        // Only swipe directions are set and no drag flags, so onMove is not reached through
        // dragging.
        return makeFlag(ItemTouchHelper.ACTION_STATE_SWIPE, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Log.d("TAG", "onMove");
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Log.d("TAG", "Swiped");
        // getAdapterPosition can be NO_POSITION (-1) while the adapter is changing, and the value
        // is passed on unchecked.
        if (direction == ItemTouchHelper.LEFT) mAdapter.onSwipeLeft(viewHolder.getAdapterPosition());
        if (direction == ItemTouchHelper.RIGHT) mAdapter.onSwipeRight(viewHolder.getAdapterPosition());
    }
}
