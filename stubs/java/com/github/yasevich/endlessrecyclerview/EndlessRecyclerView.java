/* Stand-in for EndlessRecyclerView (com.github.yasevich.endlessrecyclerview), a UI library that no registry here serves. */
package com.github.yasevich.endlessrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView that asks its pager for the next page when the end of the list comes into view.
 * While refreshing (set when a load starts, cleared by the caller when the page has arrived), the
 * progress view is shown as an extra last item.
 */
public class EndlessRecyclerView extends RecyclerView {

    /**
     * Loads the pages.
     */
    public interface Pager {

        /**
         * Whether a next page should be loaded now.
         */
        boolean shouldLoad();

        void loadNextPage();
    }

    /**
     * A load starts once the last visible item is at most this many items from the end.
     */
    private static final int THRESHOLD = 1;

    private static final int PROGRESS_VIEW_TYPE = Integer.MAX_VALUE - 1;

    private Pager pager;
    private int progressViewResId;
    private boolean refreshing;
    private AdapterWrapper wrapper;

    private final Runnable loadCheck = new Runnable() {
        @Override
        public void run() {
            checkLoad();
        }
    };

    public EndlessRecyclerView(Context context) {
        super(context);
    }

    public EndlessRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPager(Pager pager) {
        this.pager = pager;
    }

    /**
     * Layout shown as the last item while refreshing.
     */
    public void setProgressView(int layoutResId) {
        progressViewResId = layoutResId;
    }

    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        boolean hadFooter = hasFooter();
        this.refreshing = refreshing;
        if (wrapper != null && hadFooter != hasFooter()) {
            int footerPosition = wrapper.inner.getItemCount();
            if (hadFooter) {
                wrapper.notifyItemRemoved(footerPosition);
            } else {
                wrapper.notifyItemInserted(footerPosition);
            }
        }
    }

    private boolean hasFooter() {
        return refreshing && progressViewResId != 0;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapper != null) {
            wrapper.release();
            wrapper = null;
        }
        if (adapter != null) {
            wrapper = new AdapterWrapper(adapter);
        }
        super.setAdapter(wrapper);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Also called after each layout; the check is posted so that a load never changes the
        // adapter while a layout is being computed.
        removeCallbacks(loadCheck);
        post(loadCheck);
    }

    private void checkLoad() {
        if (pager == null || refreshing || wrapper == null) {
            return;
        }
        int itemCount = wrapper.inner.getItemCount();
        int lastVisible = -1;
        for (int i = 0; i < getChildCount(); i++) {
            lastVisible = Math.max(lastVisible, getChildAdapterPosition(getChildAt(i)));
        }
        if (lastVisible >= 0 && lastVisible >= itemCount - 1 - THRESHOLD && pager.shouldLoad()) {
            setRefreshing(true);
            pager.loadNextPage();
        }
    }

    /**
     * Shows the wrapped adapter's items followed by the progress item while refreshing.
     */
    @SuppressWarnings("unchecked")
    private class AdapterWrapper extends Adapter<ViewHolder> {

        final Adapter inner;

        private final AdapterDataObserver forwarder = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }
        };

        AdapterWrapper(Adapter inner) {
            this.inner = inner;
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(forwarder);
        }

        void release() {
            inner.unregisterAdapterDataObserver(forwarder);
        }

        private boolean isFooter(int position) {
            return hasFooter() && position == inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? PROGRESS_VIEW_TYPE : inner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return isFooter(position) ? NO_ID : inner.getItemId(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == PROGRESS_VIEW_TYPE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(progressViewResId, parent, false);
                return new ViewHolder(view) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isFooter(position)) {
                inner.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isFooter(position)) {
                inner.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (holder.getItemViewType() != PROGRESS_VIEW_TYPE) {
                inner.onViewRecycled(holder);
            }
        }
    }
}
