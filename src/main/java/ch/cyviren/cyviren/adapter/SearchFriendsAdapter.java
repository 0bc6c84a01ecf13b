/*
 * Shows friend search results as one flat RecyclerView list that mixes friend rows, section
 * titles, a progress row and a no-result row. The row kind for each position is worked out from
 * the FriendSearchModel in the shared items list: a null entry is a progress placeholder, and an
 * entry without a friend is either a title or the empty marker. addItem and showEmpty first drop a
 * trailing null, so the spinner goes away once results arrive. Friend rows use a swipe layout
 * whose listener tints the row while it is pulled.
 */
package ch.cyviren.cyviren.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.FriendSearchModel;
import ch.cyviren.cyviren.ui.FriendProfile;
import ch.cyviren.cyviren.utils.PutPictures;
import ch.cyviren.cyviren.view.TintedProgressBar;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.List;

public class SearchFriendsAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    /**
     * These are the view type codes. onCreateViewHolder knows only these four, so any other code,
     * such as 2, throws.
     */
    private static final int TYPE_FRIEND = 0;
    private static final int TYPE_SECTION_TITLE = 1;
    private static final int TYPE_LOADING = 3;
    private static final int TYPE_EMPTY = 4;
    static final String TAG = SearchFriendsAdapter.class.getSimpleName();

    /**
     * This is the caller's own list, not a copy. addItem, showEmpty, clear and removeProgressItem
     * change it directly.
     */
    List<FriendSearchModel> items;
    Context mContext;
    OnItemClickListener mListener;

    public SearchFriendsAdapter(Context context, List<FriendSearchModel> items,
                                OnItemClickListener listener) {
        this.mContext = context;
        this.items = items;
        this.mListener = listener;
    }


    /**
     * Inflates the layout for the row kind without attaching it, because RecyclerView attaches it.
     * It then wraps the view in the matching holder, whose constructor binds the views.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if(viewType == TYPE_FRIEND) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_search_friend, parent, false);
            vh = new FriendVH(this, v);
        } else if(viewType == TYPE_LOADING) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_progress_around, parent, false);
            vh = new ProgressVH(this, v);
        } else if(viewType == TYPE_SECTION_TITLE) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_section_title, parent, false);
            vh = new SectionTitleVH(this, v);
        } else if(viewType == TYPE_EMPTY) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_empty_row, parent, false);
            vh = new EmptyVH(this, v);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
        return vh;
    }

    /**
     * The order of the checks matters. Null comes first so the later checks can read the item, and
     * the empty check runs before the section check because the empty marker also has no friend.
     * For example, a type 3 item without a friend gives TYPE_EMPTY, a type 1 item without a friend
     * gives TYPE_SECTION_TITLE, a type 2 item with a friend gives TYPE_FRIEND, and a friend item
     * of any other type gives TYPE_LOADING.
     */
    @Override
    public int getItemViewType(int position) {
        return (items.get(position) == null) ? TYPE_LOADING :
                (isEmpty(position)) ? TYPE_EMPTY : (isPositionSection(position)) ? TYPE_SECTION_TITLE:
                        (items.get(position).getType() == 2) ? TYPE_FRIEND : TYPE_LOADING;
    }

    /**
     * True for any non-null item without a friend, which includes the empty marker.
     */
    private boolean isPositionSection(int position) {
        return (items.get(position) != null && items.get(position).getFriend() == null);
    }

    /**
     * The empty marker is a type 3 item with no friend, as added by showEmpty.
     */
    private boolean isEmpty(int position) {
        return (items.get(position) != null && items.get(position).getType() == 3 && items.get(position).getFriend() == null);
    }

    /**
     * Dispatches on the holder's class rather than the view type. Each branch reads items at
     * position, so it relies on the holder having been chosen from that same item.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ProgressVH) {
            // progress rows need no binding
        } else if(holder instanceof SectionTitleVH) {
            // The title item's own type picks the label: 2 shows the friends section label, and
            // any other type shows the others label.
            if(items.get(position).getType() == 2) {
                ((SectionTitleVH) holder).tvTitle.setText(R.string.search_section_friends);
            } else {
                ((SectionTitleVH) holder).tvTitle.setText(R.string.search_section_others);
            }
            ((SectionTitleVH) holder).tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_dark));
        } else if(holder instanceof FriendVH) {
            ((FriendVH) holder).swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            PutPictures picture = new PutPictures(mContext);
            picture.putFromPicture(items.get(position).getFriend().getImage(), items.get(position).getFriend().getName(), ((FriendVH) holder).ivAvatar);
            ((FriendVH) holder).tvName.setText(items.get(position).getFriend().getName());

            ((FriendVH) holder).row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FriendProfile.startActivity(mContext, items.get(position).getFriend());
                }
            });

            // Holders are recycled, so the listener added on an earlier bind is removed first.
            // Without this, every rebind would stack one more listener on the same views.
            if(((FriendVH) holder).swipeListener != null) {
                ((FriendVH) holder).swipeLayout.removeSwipeListener(((FriendVH) holder).swipeListener);
            }
            ((FriendVH) holder).swipeListener = new SimpleSwipeListener() {
            // Fades the primary colour in as the row is dragged. The ratio is the absolute offset
            // divided by 144, and alpha is capped at 255. For example, an offset of -72 gives a
            // ratio of 0.5 and an alpha of (int)127.5 = 127. From an offset of 15 (a ratio of at
            // least 0.1) the name turns white_row; below that it stays text_dark.
            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                Log.d(TAG, "offset: " + leftOffset);
                double ratio = Math.abs(leftOffset) / 144f;
                Log.d(TAG, "ratio: " + ratio);
                Drawable myDrawable = new ColorDrawable(mContext.getResources().getColor(R.color.primary));
                if(ratio >= 1) {
                    myDrawable.setAlpha(255);
                }
                else {
                    myDrawable.setAlpha((int)(255 * (ratio)));
                }
                if(ratio >= 0.1)
                    ((FriendVH) holder).tvName.setTextColor(mContext.getResources().getColor(R.color.white_row));
                else
                    ((FriendVH) holder).tvName.setTextColor(mContext.getResources().getColor(R.color.text_dark));
                ((FriendVH) holder).row.setBackgroundDrawable(myDrawable);
                ((FriendVH) holder).buttonDelete.setBackgroundDrawable(myDrawable);

            }

            // Restores the resting colours when the swipe closes, undoing whatever tint onUpdate
            // left.
            @Override
            public void onClose(SwipeLayout layout) {
                Log.d(TAG, "onCose");
                ((FriendVH) holder).row.setBackgroundColor(mContext.getResources().getColor(R.color.white_row));
                ((FriendVH) holder).tvName.setTextColor(mContext.getResources().getColor(R.color.text_dark));
                ((FriendVH) holder).buttonDelete.setBackgroundColor(mContext.getResources().getColor(R.color.white_row));
            }

            // Sets the full primary background once the row is fully open. The name colour stays
            // as onUpdate last set it.
            @Override
            public void onOpen(SwipeLayout layout) {
                Log.d(TAG, "onOpen");
                ((FriendVH) holder).row.setBackgroundColor(mContext.getResources().getColor(R.color.primary));
                ((FriendVH) holder).buttonDelete.setBackgroundColor(mContext.getResources().getColor(R.color.primary));
            }
        };
            ((FriendVH) holder).swipeLayout.addSwipeListener(((FriendVH) holder).swipeListener);
            ((FriendVH) holder).swipeLayout.setSwipeEnabled(false);
            mItemManger.bindView(((FriendVH) holder).itemView, position);
        } else if(holder instanceof EmptyVH) {
            ((EmptyVH)holder).tvTitle.setText(R.string.search_no_result);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Drops a trailing progress placeholder before appending, so the result goes at the end rather
     * than after the spinner. With [A, null], index 1 is reported removed, x is appended, and
     * index 1 is reported inserted.
     */
    public void addItem(FriendSearchModel x) {
        removeProgressItem();
        items.add(x);
        notifyItemInserted(getItemCount() - 1);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }


    /**
     * Replaces a trailing progress row with a type 3 marker. It renders as the no-result row only
     * while its friend is null, which isEmpty requires.
     */
    public void showEmpty() {
        removeProgressItem();
        FriendSearchModel friend = new FriendSearchModel();
        friend.setType(3);
        items.add(friend);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Removes the last entry only when it is null. The size check stops an empty list from reading
     * index -1.
     */
    private void removeProgressItem() {
        if (items.size() == 0) return;
        if (items.get(getItemCount() - 1) == null) {
            items.remove(getItemCount() - 1);
            // After the removal, getItemCount() equals the removed entry's index. With an old size
            // of 3, this reports 2.
            notifyItemRemoved(getItemCount());
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every position uses the same swipe layout id, the one FriendVH binds as swipeLayout.
        return R.id.swipeLayout;
    }


    /**
     * Updates the first type 1 item whose friend id equals id and redraws it; if no item matches,
     * nothing happens. Adding marks a public friend as a friend and a non-public one as requested.
     * Removing clears both flags.
     */
    public void updateSuggestion(String id, boolean add) {
        for(int i = 0; i < items.size(); i++) {
            if(items.get(i) != null && items.get(i).getType() == 1 && items.get(i).getFriend() != null) {
                if(items.get(i).getFriend().getId() != null) {
                    if(items.get(i).getFriend().getId().equals(id)) {
                        if(add) {
                            if(items.get(i).getFriend().getIsPublic()) {
                                items.get(i).getFriend().setIsFriend(true);
                                items.get(i).getFriend().setRequested(false);
                            } else {
                                items.get(i).getFriend().setIsFriend(false);
                                items.get(i).getFriend().setRequested(true);
                            }
                        } else  {
                            items.get(i).getFriend().setRequested(false);
                            items.get(i).getFriend().setIsFriend(false);
                        }
                        notifyItemChanged(i);
                        Log.d(TAG, "item changed at " + i);
                        // Stops at the first match, so a duplicate id further down keeps its old
                        // state.
                        break;
                    }
                }
            }
        }
    }

    public interface OnItemClickListener {

        /**
         * Lets the host show a REST error with its message and, with a listener, an action
         * labelled actionRes.
         */
        void showErrorExternal(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes);
    }

    /**
     * Holder for a section title row. ButterKnife.bind fills tvTitle through
     * SearchFriendsAdapter$SectionTitleVH$$ViewBinder.
     */
    public static class SectionTitleVH extends RecyclerView.ViewHolder {
        TextView tvTitle;
        final SearchFriendsAdapter adapter;

        public SectionTitleVH(SearchFriendsAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a friend row. swipeListener keeps the listener from the last bind so that the
     * next bind of this recycled holder can remove it.
     */
    public static class FriendVH extends RecyclerView.ViewHolder {
        View row;
        SwipeLayout swipeLayout;
        TextView tvName;
        ImageButton buttonDelete;
        ImageView ivAvatar;
        SimpleSwipeListener swipeListener;
        final SearchFriendsAdapter adapter;

        public FriendVH(SearchFriendsAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ProgressVH extends RecyclerView.ViewHolder {
        TintedProgressBar progressBar;
        final SearchFriendsAdapter adapter;

        public ProgressVH(SearchFriendsAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }
    }

    public static class EmptyVH extends RecyclerView.ViewHolder {
        TextView tvTitle;
        final SearchFriendsAdapter adapter;

        public EmptyVH(SearchFriendsAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }
    }
}
