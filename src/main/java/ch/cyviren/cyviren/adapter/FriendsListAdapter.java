/*
 * A RecyclerView adapter that shows a search header at adapter position 0, followed by one
 * swipeable row for each UserModel in items, so every adapter position is one more than its list
 * index. Swiping a friend's row reveals a delete button and tints the row as it opens. Deleting
 * sets the user's friend flag to false, which hides the row on rebind, queues the id in
 * deleteIdsQueue and calls the listener's onUndoFeedback. undoFriendDelete restores the flag and
 * drops the most recently queued id. Tapping the header opens friend search, and tapping a row
 * opens that friend's profile.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.ui.FriendProfile;
import ch.cyviren.cyviren.ui.SearchFriends;
import ch.cyviren.cyviren.utils.ColorUtil;
import ch.cyviren.cyviren.utils.PutPictures;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

public class FriendsListAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    static final String TAG = FriendsListAdapter.class.getSimpleName();
    private final static int VIEW_SEARCH = 0;
    private final static int VIEW_ITEM = 1;
    /**
     * Converts adapter positions to list indices: adapter position 1 reads items.get(0), and
     * getItemCount adds it back.
     */
    private static final int OFFSET_HEADER = 1;
    /**
     * A copy of the removed user's id, name and image, set by removeFriend before its friend flag
     * is cleared.
     */
    public UserModel deletedFriend;
    /**
     * A list index without the header offset, unlike the adapter positions passed to removeFriend
     * and undoFriendDelete.
     */
    public int deletedFriendPosition;
    OnItemClickListener mListener;
    Context mContext;
    public List<UserModel> items;
    /**
     * Ids are appended in deletion order, and undo removes only the last one, so each undo pairs
     * with the most recent delete.
     */
    public List<String> deleteIdsQueue = new ArrayList<>();

    public FriendsListAdapter(Context context, List<UserModel> data, OnItemClickListener listener) {
        this.mContext = context;
        this.items = data;
        this.mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionSearch(position) ? VIEW_SEARCH : VIEW_ITEM;
    }

    private boolean isPositionSearch(int position) {
        return position == 0;
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        if (viewType == VIEW_ITEM) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_friend, parent, false);

            viewHolder = new SimpleViewHolder(view);
        } else if (viewType == VIEW_SEARCH) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_friend_search, parent, false);

            viewHolder = new SearchViewHolder(view);
        } else {
            // Only reachable if a view type arrives that getItemViewType never returns.
            throw new RuntimeException("No type that matches the type " + viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {


        if (viewHolder instanceof SimpleViewHolder) {

            final SimpleViewHolder holder = ((SimpleViewHolder) viewHolder);
            // The header takes position 0, so subtract it before indexing; for example, position 3
            // reads items.get(2).
            final UserModel user = items.get(position - OFFSET_HEADER);

            if (!user.getIsFriend()) {

                Log.d(TAG, "NOT A FRIEND");
                // The row stays in the adapter, but with the swipe layout GONE it takes no space,
                // which is how a deleted friend disappears until undo.
                holder.swipeLayout.setVisibility(View.GONE);


            } else {

                holder.swipeLayout.setVisibility(View.VISIBLE);
                holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
                // Holders are recycled, so the listener from an earlier bind must come off first;
                // otherwise listeners would pile up and earlier ones would keep acting on the
                // reused views.
                holder.swipeLayout.removeSwipeListener(holder.swipeListener);
                holder.swipeListener = new SimpleSwipeListener() {
                    @Override
                    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {


                        Log.d(TAG, "offset: " + leftOffset);
                        // fade the pressed background in while the row is swiped open
                        double ratio = Math.abs(leftOffset) / 144f;
                        Log.d(TAG, "ratio: " + ratio);
                        // A new drawable is built on every update, so the alpha set below affects
                        // only this frame's background.
                        Drawable background = new ColorDrawable(mContext.getResources().getColor(R.color.list_background_pressed));

                        // The offset is taken in either direction, so a leftOffset of -72 gives
                        // ratio 0.5 and alpha (int)(255 * 0.5) = 127, and any offset of 144 or
                        // more clamps to 255.
                        if (ratio >= 1) {

                            background.setAlpha(255);
                        } else {

                            background.setAlpha((int) (255 * ratio));
                        }

                        // The name switches to the light text colour once the offset reaches 14.4,
                        // which is a ratio of 0.1.
                        if (ratio >= 0.1) holder.tvName.setTextColor(mContext.getResources().getColor(R.color.default_text_light));
                        else holder.tvName.setTextColor(mContext.getResources().getColor(R.color.default_text));

                        holder.row.setBackgroundDrawable(background);
                        holder.buttonDelete.setBackgroundDrawable(background);
                    }

                    @Override
                    public void onClose(SwipeLayout layout) {
                        Log.d(TAG, "onCose");
                        // Resets the colours that onUpdate and onOpen changed, so a recycled
                        // closed row does not keep the pressed look.
                        holder.row.setBackgroundColor(mContext.getResources().getColor(R.color.default_text_light));
                        holder.tvName.setTextColor(mContext.getResources().getColor(R.color.default_text));
                        holder.buttonDelete.setBackgroundColor(mContext.getResources().getColor(R.color.default_text_light));
                    }

                    @Override
                    public void onOpen(SwipeLayout layout) {
                        Log.d(TAG, "onOpen");
                        holder.row.setBackgroundColor(mContext.getResources().getColor(R.color.list_background_pressed));
                        holder.buttonDelete.setBackgroundColor(mContext.getResources().getColor(R.color.list_background_pressed));
                    }
                };
                holder.swipeLayout.addSwipeListener(holder.swipeListener);

                holder.row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsManager.sendEvent("friends_list", "Friends", "friends_list_profile");
                        FriendProfile.startActivity(mContext, user);
                    }
                });

                holder.buttonDelete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AnalyticsManager.sendEvent("friends_list", "Friends", "friends_list_delete");
                        holder.swipeLayout.close();
                        // position is the adapter position captured at bind time, including the
                        // header offset, and removeFriend uses it for notifyItemChanged and passes
                        // it to the listener.
                        FriendsListAdapter.this.removeFriend(user, position);
                    }
                });
                holder.tvName.setText(user.getName());
                new PutPictures(mContext).putFromPicture(user.getImage(), user.getName(), holder.ivAvatar);
                // Registers this row with the swipe library's item manager under its adapter
                // position, so open or closed state follows the position across rebinds.
                mItemManger.bindView(holder.itemView, position);
            }

        } else {
            SearchViewHolder holder = (SearchViewHolder) viewHolder;
            ColorUtil.tintIcon(holder.ivIcon, mContext.getResources().getColor(R.color.white_dark_background), mContext.getResources().getDrawable(R.drawable.contact_icon));
        }

    }

    @Override
    public int getItemCount() {
        return items.size() + OFFSET_HEADER; // plus one for the search header
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe layout id, which matches the @Bind on
        // SimpleViewHolder.swipeLayout.
        return R.id.swipe;
    }


    /**
     * Finds the user by id with a linear scan and acts only on the first match; if no id matches,
     * nothing changes and no undo is offered.
     */
    public void removeFriend(final UserModel user, final int position) {

        for (int i = 0; i < items.size(); i++) {

            if (items.get(i).getId().equals(user.getId())) {
                deletedFriend = new UserModel();
                deletedFriend.setId(items.get(i).getId());
                deletedFriend.setName(items.get(i).getName());
                deletedFriend.setImage(items.get(i).getImage());
                deletedFriendPosition = i;
                user.setIsFriend(false);
                // Rebinding the row sends it through the not-a-friend branch, which hides it.
                notifyItemChanged(position);
                deleteIdsQueue.add(user.getId());
                mListener.onUndoFeedback(user, position);
                break;
            }
        }
    }

    public void clear() {

        // items is the same list object given to the constructor, so this also empties the
        // caller's list; afterwards getItemCount returns 1 and only the header remains.
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Expects the adapter position that was passed to onUndoFeedback, because notifyItemChanged
     * works on adapter positions.
     */
    public void undoFriendDelete(UserModel user, int position) {

        user.setIsFriend(true);
        notifyItemChanged(position);

        // The guard stops an undo with an empty queue from calling remove(-1); the removed id is
        // the last one queued, whichever user is passed in.
        if (deleteIdsQueue.size() != 0) {
            deleteIdsQueue.remove(deleteIdsQueue.size() - 1);
        }

    }

    public interface OnItemClickListener {

        void onUndoFeedback(UserModel user, int position);

        void showErrorExternal(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes);
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.swipe)
        SwipeLayout swipeLayout;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.buttonDelete)
        ImageButton buttonDelete;

        @Bind(R.id.ivAvatar)
        ImageView ivAvatar;

        @Bind(R.id.row)
        View row;

        SimpleSwipeListener swipeListener;


        public SimpleViewHolder(View view) {

            super(view);

            // Fills the @Bind fields from the inflated item_friend layout; they are null before
            // this call.
            ButterKnife.bind(this, view);

        }
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.ivIcon)
        ImageView ivIcon;

        public SearchViewHolder(View view) {

            super(view);

            // The whole header view handles the tap, not just the icon.
            view.setOnClickListener(this);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onClick(View v) {

            Log.d(TAG, "onSearchClick");
            AnalyticsManager.sendEvent("friends_list", "Friends", "friends_list_search");
            // Passes the full items list, including users whose friend flag has been cleared.
            SearchFriends.startActivity(mContext, items, R.string.search_friends_hint, true);
        }
    }

}
