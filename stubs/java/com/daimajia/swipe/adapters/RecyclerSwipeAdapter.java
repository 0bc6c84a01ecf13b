/* Stand-in for AndroidSwipeLayout's RecyclerSwipeAdapter (com.daimajia.swipe.adapters), a UI library that no registry here serves. */
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;

import com.daimajia.swipe.SwipeItemManager;
import com.daimajia.swipe.util.Attributes;

/**
 * RecyclerView adapter whose rows hold a SwipeLayout. onBindViewHolder hands each row to
 * mItemManger.bindView so its open state follows the position.
 */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements SwipeItemManager.SwipeLayoutIdProvider {

    public final SwipeItemManager mItemManger = new SwipeItemManager(this);

    @Override
    public abstract int getSwipeLayoutResourceId(int position);

    public void setMode(Attributes.Mode mode) {
        mItemManger.setMode(mode);
    }
}
