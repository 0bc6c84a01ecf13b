/*
 * Shows suggested users as rows with a follow button, capped at three rows when in limited mode.
 * Binding fills in the name and avatar, then styles the button as either Follow or Requested from
 * the user's requested flag. Tapping Follow counts the request, sends a friendship call through
 * RestClient, marks the user as requested and rebinds the row. On success the user is removed from
 * the list, and the listener's onEmpty runs once the list is empty; on failure the listener's
 * showErrorExternal gets the error. The list passed in is held by reference, so removals here
 * change the caller's list too.
 */
package ch.cyviren.cyviren.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.response.PostUserFriendship;
import ch.cyviren.cyviren.ui.FriendProfile;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FriendSuggestionsHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The empty type is chosen only when the whole list is empty; otherwise every row is an item.
     */
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_ITEM = 0;
    static final String TAG = FriendSuggestionsHomeAdapter.class.getSimpleName();
    Context mContext;
    private List<UserModel> friendList;

    /**
     * When true, the row count is capped at three, tapping a row opens the friend profile, and a
     * different analytics event is sent.
     */
    boolean limited;


    /**
     * Counts Follow taps made through this adapter; it never goes down, even when a request later
     * fails.
     */
    long requestSend = 0;
    /**
     * The list size taken at construction, so callers can compare it with requestSend after rows
     * have been removed.
     */
    private long sizeAtFirst;

    public interface OnItemClickListener {
        void showErrorExternal(RestErrorEvent event, int messageRes, @Nullable View.OnClickListener listener, int actionRes);
        void onEmpty();
    }

    OnItemClickListener mListener;

    public FriendSuggestionsHomeAdapter(Context context, List<UserModel> data, boolean limited, OnItemClickListener listener) {
        super();
        this.mContext = context;
        this.friendList = data;
        this.sizeAtFirst = friendList.size();
        this.limited = limited;
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        // Any view type other than the two constants has no layout, so an exception is thrown
        // rather than returning a null holder.
        if (viewType == TYPE_ITEM) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mywicard_list_item, null);
            vh = new VHItem(v);
        } else if (viewType == TYPE_EMPTY) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_empty, null);
            vh = new VHEmpty(v);
        } else {
            throw new RuntimeException("No type that matches the type " + viewType);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof VHItem) {
            final VHItem holder = (VHItem) viewHolder;
            final UserModel user = getItem(position);
            final int positionClick = position;

            // Every bound suggestion is forced to non-friend before display, whatever value the
            // model held.
            user.setIsFriend(false);
            holder.tvName.setText(user.getName());
            holder.tvSubtitle.setVisibility(View.GONE);

            // Avatar
            user.putFriendAvatar(mContext, holder.ivIcon);

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row taps do nothing outside limited mode; only the Follow button reacts
                    // there.
                    if (limited){
                        FriendProfile.startActivity(mContext, user);
                    }
                }
            });

            // A user already requested gets an inert grey button: clearing the listener stops a
            // recycled holder from keeping an earlier Follow handler.
            if (user.getRequested()) {
                // Requested
                holder.chkSelected.setOnClickListener(null);
                holder.chkSelected.setText("Requested".toUpperCase());
                holder.chkSelected.setTextColor(ContextCompat.getColor(mContext, R.color.grey));
                holder.chkSelected.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_card_bg_requested));
                holder.chkSelected.setCompoundDrawablesWithIntrinsicBounds(new IconicsDrawable(mContext)
                    .icon(GoogleMaterial.Icon.gmd_query_builder)
                    .color(ContextCompat.getColor(mContext, R.color.grey))
                    .sizeDp(14), null, null, null);
            } else {
                // ADD FRIEND
                holder.chkSelected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Analytics
                        if (!limited) {
                            AnalyticsManager.sendEvent("signup_friend_suggestions", "Suggestions", "user_add");
                        } else {
                            AnalyticsManager.sendEventLight("home", "feed_request_send");
                        }
                        // This order matters: the request is started first, then the model is
                        // flagged and the row rebound, so the button switches to Requested at once
                        // without waiting for the server.
                        requestSend++;

                        Log.d(TAG, "Send Request to " + user.getName());
                        requestAddUser(user, positionClick);
                        user.setRequested(true);
                        notifyItemChanged(positionClick);
                    }
                });

                // Button colors style
                holder.chkSelected.setText("Follow".toUpperCase());
                holder.chkSelected.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
                holder.chkSelected.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_card_bg));

                holder.chkSelected.setCompoundDrawablesWithIntrinsicBounds(new IconicsDrawable(mContext)
                    .icon(GoogleMaterial.Icon.gmd_add)
                    .color(ContextCompat.getColor(mContext, R.color.primary))
                    .sizeDp(14), null, null, null);
            }

        }
    }

    /**
     * Removes the user and fixes up the visible rows. With limited mode and 5 users, nrFriend is
     * 3; after removal 4 remain and the count is still 3, so no removal is announced, and only the
     * rows from the removed position onward are refreshed.
     */
    final void removeAddedUser(UserModel user){
        int nrFriend = getItemCount();
        int positionFriend = friendList.indexOf(user);
        friendList.remove(user);
        if (getItemCount() < nrFriend) {
            notifyItemRemoved(positionFriend);
        }
        // Rebinds the rows that shifted. For example, removing position 1 from 3 visible rows
        // refreshes 2 rows starting at 1.
        notifyItemRangeChanged(positionFriend, getItemCount() - positionFriend);

        // Checks the underlying list rather than the capped count, so onEmpty fires only when no
        // suggestions are left at all.
        if (friendList.size() == 0){
            Log.d(TAG, "empty");
            if (mListener != null) mListener.onEmpty();
        }
    }


    @Override
    public int getItemCount() {
        // For example, in limited mode 5 users give 3 rows and 2 users give 2; outside limited
        // mode the full size is returned.
        if (limited && friendList.size() >= 3) {
            return 3;
        }
        return friendList.size();
    }

    @Override
    public int getItemViewType (int positions) {
        // The position argument is ignored, so the type depends only on whether the list is empty.
        return isPositionEmpty() ? TYPE_EMPTY : TYPE_ITEM;
    }

    private boolean isPositionEmpty() {
        return friendList.size() == 0;
    }


    private UserModel getItem(int position) {
        return friendList.get(position);
    }

    public class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.tvName) TextView tvName;
        @Bind(R.id.tvSubtitle) TextView tvSubtitle;
        @Bind(R.id.ivIcon) ImageView ivIcon;
        @Bind(R.id.chkSelected) Button chkSelected;
        @Bind(R.id.container) View container;

        public VHItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
        }
    }

    public class VHEmpty extends RecyclerView.ViewHolder {

        public VHEmpty(View itemView) {
            super(itemView);
        }
    }

    public long getRequestSend(){
        return requestSend;
    }

    public long getSizeAtFirst() {
        return sizeAtFirst;
    }

    /**
     * Sends the friendship request asynchronously. The row was already marked as requested by the
     * click handler, so success only has to drop the user from the list, while failure leaves the
     * row showing Requested.
     */
    final void requestAddUser(final UserModel user, final int position){
        new RestClient(mContext).getApiService().sendFriendship(user.getId(), new Callback<PostUserFriendship>() {
            @Override
            public void success(PostUserFriendship postUserFriendship, Response response) {
                Log.d(TAG, "Add User - success");

                removeAddedUser(user);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "Add User - failure");

                RestErrorEvent event = new RestErrorEvent(error);

                // 409 is treated as already added and is shown with a fixed generic message; any
                // other error uses the message resource the event maps it to.
                if (event.getError() == 409) {
                    // USER ALREADY ADDED
                    if (limited) {
                        mListener.showErrorExternal(event, R.string.home_friendsuggestions_adderror_generic, null, -1);
                    } else {
                        // SIGNUP
                        if (mListener != null) mListener.showErrorExternal(event, R.string.home_friendsuggestions_adderror_generic, null, -1);
                    }
                } else {
                    // In limited mode the listener is called without a null check; in signup mode
                    // the error is shown only if a listener was supplied.
                    if (limited) {
                        mListener.showErrorExternal(event, event.getErrorRes(), null, -1);
                    } else {
                        if (mListener != null) mListener.showErrorExternal(event, event.getErrorRes(), null, -1);
                    }
                }
            }
        });
    }
}
