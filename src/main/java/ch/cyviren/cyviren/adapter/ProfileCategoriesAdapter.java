/*
 * Shows a profile's bookmarked categories in a RecyclerView whose first row is a filter header,
 * followed by category rows or a single loading or empty row. Each row's kind comes from the type
 * code stored on its CategoryModel, so the one list holds header, placeholder and real entries
 * alike. The show and add methods first strip every row after index 0, then append, leaving the
 * header in place. Clicks go to the OnItemClickListener: category rows report their position minus
 * one, filter rows their bound position.
 */
package ch.cyviren.cyviren.adapter;

import ch.cyviren.cyviren.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.adapter.viewholders.EmptyVH;
import ch.cyviren.cyviren.adapter.viewholders.ProgressVH;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.mvp.model.CategoryModel;
import ch.cyviren.cyviren.utils.PluralUtil;
import ch.cyviren.cyviren.utils.PutPictures;
import ch.cyviren.cyviren.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class ProfileCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = ProfileCategoriesAdapter.class.getSimpleName();

    /**
     * View-type codes returned by getItemViewType; each maps to one layout in onCreateViewHolder.
     */
    private static final int VIEW_FILTER = 0;
    private static final int VIEW_ITEM = 1;
    private static final int VIEW_EMPTY = 2;
    private static final int VIEW_LOADING = 3;

    /**
     * The constructor replaces this with the caller's own list reference, so the adapter's edits
     * also change the caller's list.
     */
    List<CategoryModel> items = new ArrayList<>();
    private Context mContext;
    OnItemClickListener mListener;

    public ProfileCategoriesAdapter(Context context, List<CategoryModel> items, OnItemClickListener listener) {
        mContext = context;
        this.items = items;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_category, parent, false);
            holder = new CategoryViewHolder(this, itemView);
        } else if (viewType == VIEW_FILTER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_filter, parent, false);
            holder = new FilterViewHolder(this, itemView);
        } else if (viewType == VIEW_EMPTY) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_row, parent, false);
            holder = new EmptyVH(itemView);
        } else if (viewType == VIEW_LOADING) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress_category, parent, false);
            holder = new ProgressVH(itemView);
        } else {
            // Any code other than the four constants ends here, since no layout is known for it.
            throw new RuntimeException("No type that matches the type " + viewType);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order on the model's type code: -4 gives the filter header, -3 the empty
        // row, -1 the loading row, and every other code, for example -2, falls through to a
        // category row.
        return isPositionFilter(position) ? VIEW_FILTER :
                isPositionEmpty(position) ? VIEW_EMPTY :
                        isPositionLoading(position) ? VIEW_LOADING : VIEW_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder mHolder = (CategoryViewHolder) holder;

            // For category rows the adapter position indexes items directly, header included.
            CategoryModel store = items.get(position);

            // With a null name the title is cleared so a recycled holder shows no earlier text.
            if (store.getCategoryName() != null)
                mHolder.tvTitle.setText(store.getCategoryName());
            else
                mHolder.tvTitle.setText("");
            // The member-count text is built by PluralUtil from the model's count.
            mHolder.tvMems.setText(PluralUtil.getCategoryMems(mContext, store.getNumMems()));
            // The model's color fills the image background before the cover is loaded into the
            // same view.
            mHolder.ivCategory.setBackgroundColor(store.getColor());
            new PutPictures(mContext)
                    .putCategoryCover(mHolder.ivCategory, store.getNormalCover());

        } else if (holder instanceof FilterViewHolder) {
            FilterViewHolder mHolder = (FilterViewHolder) holder;

            // Filter code 1 shows the all-cities label with the filter icon; 0 shows around-me and
            // 2 the stored city name, both with a remove icon that calls onRemoveFilter. Any other
            // code leaves the label empty and keeps whatever icon and listener the holder had
            // before.
            int filter = items.get(position).getFilter();
            String mFilter = "";
            switch (filter) {
                case 1: {
                    mFilter = mContext.getResources().getString(R.string.filter_all_cities);
                    mHolder.ivFilter.setImageResource(R.drawable.ic_filter_list_white_24dp);
                    mHolder.ivFilter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is the value captured when the row was bound, not read
                            // again at click time.
                            mListener.onFilterClick(v, position);
                        }
                    });
                    break;
                }
                case 0: {
                    mFilter = mContext.getResources().getString(R.string.filter_around_me);
                    mHolder.ivFilter.setImageResource(R.drawable.ic_filter_remove);
                    mHolder.ivFilter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onRemoveFilter(v, position);
                        }
                    });
                    break;
                }
                case 2: {
                    mFilter = items.get(position).getCityName();
                    mHolder.ivFilter.setImageResource(R.drawable.ic_filter_remove);
                    mHolder.ivFilter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onRemoveFilter(v, position);
                        }
                    });
                    break;
                }
            }

            // The whole header row opens the filter, whichever icon action is set.
            mHolder.rlFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onFilterClick(v, position);
                }
            });

            // The chosen label is inserted into the categories_filter_header format string.
            mHolder.tvFilter.setText(String.format(mContext.getResources().getString(R.string.categories_filter_header), mFilter));

        } else if (holder instanceof EmptyVH) {
            EmptyVH mHolder = (EmptyVH) holder;

            // Empty rows get a fixed message; loading rows are not bound at all.
            mHolder.tvTitle.setText(R.string.categories_empty);
        }
    }

    @Override
    public int getItemCount() {
        // Counts every row, header and placeholders included.
        return items.size();
    }

    private boolean isPositionFilter(int position) {
        return items != null ? items.get(position).getType() == -4 : false;
    }

    private boolean isPositionEmpty(int position) {
        return items != null ? items.get(position).getType() == -3 : false;
    }

    private boolean isPositionLoading(int position) {
        return items != null ? items.get(position).getType() == -1 : false;
    }

    private boolean isPositionItem(int position) {
        return items != null ? items.get(position).getType() == -2 : false;
    }

    public void updateFilter(CategoryModel location) {
        Log.d(TAG, "updateFilter");
        // Requires at least one row, or get(0) throws: removeAllItems keeps index 0, which is then
        // rewritten in place as the filter header with the new filter code and city name, and only
        // that row is redrawn.
        removeAllItems();

        items.get(0).setType(-4);
        items.get(0).setFilter(location.getFilter());
        items.get(0).setCityName(location.getCityName());

        notifyItemChanged(0);
    }

    public void addItems(List<CategoryModel> mCategories) {
        removeAllItems();

        // The header at index 0 is assumed to remain, so new item i lands at adapter position i +
        // 1; three categories become positions 1, 2 and 3.
        for (int i = 0; i < mCategories.size(); i++) {
            items.add(mCategories.get(i));
            notifyItemInserted(i + 1);
        }
    }

    public void showLoading() {
        removeAllItems();

        // The loading row is a bare model whose only set field is type -1.
        CategoryModel loading = new CategoryModel();
        loading.setType(-1);

        items.add(loading);
        notifyItemInserted(items.size() - 1);
    }

    public void showEmpty() {
        removeAllItems();

        CategoryModel empty = new CategoryModel();
        empty.setType(-3);

        items.add(empty);
        // After clearing, the empty row sits at index 1 when the header remains.
        notifyItemInserted(1);
    }

    public void removeAllItems() {
        // Row 0 is never removed. Each pass removes index 1, so with size 4 three removals shift
        // rows 1 to 3 out in turn and one range notice covers positions 1 to 3; sizes 0 and 1
        // change nothing.
        int size = items.size();
        if (size > 1) {
            for (int i = 1; i < size; i++) {
                items.remove(1);
            }
            notifyItemRangeRemoved(1, size - 1);
        }
    }

    /**
     * Callbacks for the host; the positions passed are those computed by the click handlers in
     * this adapter.
     */
    public interface OnItemClickListener {
        void onCategoryClick(View view, int position);

        void onFilterClick(View view, int position);

        void onRemoveFilter(View view, int position);
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        final ProfileCategoriesAdapter adapter;

        ImageView ivFilter;
        View rlFilter;
        TextView tvFilter;

        public FilterViewHolder(ProfileCategoriesAdapter mAdapter, View v) {
            super(v);

            adapter = mAdapter;

            // Fills ivFilter, rlFilter and tvFilter through the matching $$ViewBinder class.
            ButterKnife.bind(this, v);
        }
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ProfileCategoriesAdapter adapter;

        CustomTextView tvTitle;
        ImageView ivCategory;
        TextView tvMems;

        public CategoryViewHolder(ProfileCategoriesAdapter mAdapter, View v) {
            super(v);

            adapter = mAdapter;

            // The whole row is clickable and the holder itself handles the click.
            v.setOnClickListener(this);
            ButterKnife.bind(this, v);

        }

        @Override
        public void onClick(View view) {
            // The analytics event is sent before the listener is called.
            AnalyticsManager.sendEvent("profile", "User", "profile_bookmark_category");

            // the first row is the filter header
            adapter.mListener.onCategoryClick(view, getLayoutPosition() - 1);
        }
    }
}
