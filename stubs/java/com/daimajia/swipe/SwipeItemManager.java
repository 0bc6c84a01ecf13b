/* Stand-in for AndroidSwipeLayout's swipe item manager (com.daimajia.swipe), a UI library that no registry here serves. */
package com.daimajia.swipe;

import android.view.View;

import com.daimajia.swipe.util.Attributes;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which adapter positions are open, so recycled rows show the right state, and in Single
 * mode closes the other rows when one opens.
 */
public class SwipeItemManager {

    /**
     * Gives the id of the SwipeLayout inside the row at a position.
     */
    public interface SwipeLayoutIdProvider {

        int getSwipeLayoutResourceId(int position);
    }

    /**
     * Listener attached once to each SwipeLayout; it follows the position the row is bound to.
     */
    private class PositionListener extends SimpleSwipeListener {

        int position;

        @Override
        public void onOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                openPositions.clear();
                for (SwipeLayout other : new HashSet<>(boundLayouts)) {
                    if (other != layout) {
                        other.close();
                    }
                }
            }
            openPositions.add(position);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            openPositions.remove(position);
        }
    }

    private final SwipeLayoutIdProvider idProvider;
    private final Set<Integer> openPositions = new HashSet<>();
    private final Set<SwipeLayout> boundLayouts = new HashSet<>();
    private Attributes.Mode mode = Attributes.Mode.Multiple;

    public SwipeItemManager(SwipeLayoutIdProvider idProvider) {
        this.idProvider = idProvider;
    }

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        openPositions.clear();
        for (SwipeLayout layout : new HashSet<>(boundLayouts)) {
            layout.close();
        }
    }

    /**
     * Finds the row's SwipeLayout, ties it to the position and shows it open or closed as that
     * position was left.
     */
    public void bindView(View view, int position) {
        int resId = idProvider.getSwipeLayoutResourceId(position);
        View found = view.findViewById(resId);
        if (!(found instanceof SwipeLayout)) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        SwipeLayout layout = (SwipeLayout) found;
        PositionListener listener = (PositionListener) layout.getTag(resId);
        if (listener == null) {
            listener = new PositionListener();
            layout.addSwipeListener(listener);
            layout.setTag(resId, listener);
            boundLayouts.add(layout);
        }
        listener.position = position;
        if (openPositions.contains(position)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }
}
