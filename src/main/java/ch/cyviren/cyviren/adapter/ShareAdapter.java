/*
 * Shows a list of friends, each of which can be toggled on or off, and uses an empty row for
 * placeholder entries. The selection lives in each friend's requested flag inside the list passed
 * in, which is kept by reference. Both row taps and updateChip change that flag and then redraw
 * the row. getItemViewType sends entries of type 2 to friend rows and sends everything else,
 * including null entries and placeholders, to the empty row.
 */
package ch.cyviren.cyviren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.mvp.model.FriendSearchModel;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.utils.PutPictures;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final String TAG = ShareAdapter.class.getSimpleName();
    List<FriendSearchModel> items;
    OnItemClickListener mListener;
    private Context mContext;
    private static final int TYPE_FRIEND = 0;
    private static final int TYPE_EMPTY = 1;

    public ShareAdapter(Context context, List<FriendSearchModel> items, OnItemClickListener listener) {
        mContext = context;
        this.items = items;
        mListener = listener;
    }

    /**
     * Finds the first entry whose friend id equals id, sets its requested flag to check and
     * redraws that row. id must be non-null, and every entry checked before the match needs a
     * friend.
     */
    public void updateChip(boolean check, String id) {
        for (int i = 0; i < items.size(); i++) {
            if (id.equals(items.get(i).getFriend().getId())) {

                items.get(i).getFriend().setRequested(check);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Appends a placeholder of type 3 with no friend, which getItemViewType renders as the empty
     * row. No notify call is made here, so the caller must refresh the adapter for the row to
     * appear.
     */
    public void showEmpty() {
        FriendSearchModel item = new FriendSearchModel();
        item.setType(3);
        items.add(item);
    }

    @Override
    public int getItemViewType(int position) {

        // Null entries, type-3 placeholders and any type other than 2 all map to TYPE_EMPTY. For
        // example, types [2, 3, 1] give a friend row, an empty row and an empty row.
        if (items.get(position) == null) {
            return TYPE_EMPTY;
        } else if (isEmpty(position)) {
            Log.d(TAG, "isEmpty");
            return TYPE_EMPTY;
        } else if (items.get(position).getType() == 2) {

            return TYPE_FRIEND;
        } else {
            return TYPE_EMPTY;
        }
    }

    private boolean isEmpty(int position) {
        Log.d(TAG, "isEmpty?");
        return items.get(position) != null && items.get(position).getType() == 3 && items.get(position).getFriend() == null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_FRIEND) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_friend, parent, false);

            return new FriendVH(this, v);
        } else if (viewType == TYPE_EMPTY) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_empty, parent, false);

            return new EmptyVH(this, v);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every empty row shows the same fixed text, whatever entry it stands for.
        if (holder instanceof EmptyVH) {
            ((EmptyVH) holder).tvTitle.setText(R.string.list_empty_share);
        } else if (holder instanceof FriendVH) {
            UserModel friend = items.get(position).getFriend();
            // A new PutPictures is created on each bind and is given the friend's image and name
            // along with the target ImageView.
            PutPictures imagePut = new PutPictures(mContext);
            imagePut.putFromPicture(friend.getImage(), friend.getName(), ((FriendVH) holder).ivPicture);
            ((FriendVH) holder).tvTitle.setText(friend.getName());

            // The requested flag doubles as the selection state: the done icon shows when it is
            // set and the add icon otherwise.
            if (friend.getRequested()) {
                ((FriendVH) holder).ivCheck.setBackgroundResource(R.drawable.ic_done_24px_circle);
            } else {
                ((FriendVH) holder).ivCheck.setBackgroundResource(R.drawable.ic_add_24px_circle);
            }

        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Listener for click handling.
     */
    public interface OnItemClickListener {
        /**
         * Receives the tapped row view and its layout position after that row's selection has
         * already been toggled.
         */
        void onCategoryClick(View view, int position);
    }

    public static class EmptyVH extends RecyclerView.ViewHolder {

        final ShareAdapter adapter;
        @Bind(R.id.tvTitle)
        TextView tvTitle;

        public EmptyVH(ShareAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A friend row whose whole item view is clickable. Each tap toggles the friend's requested
     * flag, redraws the row and then tells the listener.
     */
    public static class FriendVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        final ShareAdapter adapter;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.ivPicture)
        ImageView ivPicture;
        @Bind(R.id.ivCheck)
        ImageView ivCheck;

        public FriendVH(ShareAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View view) {
            Log.d(TAG, "onClick");
            // getLayoutPosition indexes the shared list. For example, a tap on row 4 whose flag is
            // false sets it to true, and row 4 is redrawn with the done icon.
            adapter.items.get(getLayoutPosition()).getFriend().setRequested(!adapter.items.get(getLayoutPosition()).getFriend().getRequested());
            adapter.notifyItemChanged(getLayoutPosition());
            // The listener is called after the flag is flipped, so it sees the new state.
            adapter.mListener.onCategoryClick(view, getLayoutPosition());
        }

    }


}
