/*
 * Feeds a RecyclerView with friend-search results: each null entry becomes a loading row and every
 * other entry becomes a suggestion row. getItemViewType picks the row kind, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills each suggestion row with a name, an
 * avatar and a status button. The list passed to the constructor is kept by reference, so addItem,
 * clear and updateSuggestion change the caller's list and then notify the view. Tapping the add
 * button calls the listener and flips the friend state locally, and updateSuggestion can later
 * overwrite that state.
 */
package ch.cyviren.cyviren.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import ch.cyviren.cyviren.mvp.model.FriendSearchModel;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.ui.FriendProfile;
import ch.cyviren.cyviren.view.TintedProgressBar;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.List;

/**
 * Adapter for display contact item
 */
public class SearchUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final String TAG = SearchUsersAdapter.class.getSimpleName();

    /**
     * Receives follow requests from the add button. It must be non-null by the time that button is
     * tapped, because it is called without a check.
     */
    OnItemClickListener mListener;
    /**
     * Used for drawables, colours, avatar loading and starting the profile screen, rather than the
     * parent's context.
     */
    Context mContext;
    private List<FriendSearchModel> items;

    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_SUGGESTION = 1;
    private static final int TYPE_LOADING = 2;

    public SearchUsersAdapter(Context context, List<FriendSearchModel> items, OnItemClickListener listener) {
        mContext = context;
        this.items = items;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever returns TYPE_SUGGESTION or TYPE_LOADING, so any other value
        // ends in the exception below.
        if (viewType == TYPE_SUGGESTION) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggested_user, parent, false);

            return new SuggestionVH(this, v1);
        } else if (viewType == TYPE_LOADING) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_loading, parent, false);

            return new ProgressVH(this, v1);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading row. For example, the list [user, user, null] shows two
        // suggestions followed by a spinner.
        if (items.get(position) == null) {
            return TYPE_LOADING;
        } else {
            return TYPE_SUGGESTION;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Loading rows need no binding, so only suggestion rows are filled.
        if (holder instanceof SuggestionVH) {
            final SuggestionVH vh = (SuggestionVH) holder;
            // Every non-null entry must carry a friend, since the lines below call methods on it
            // directly.
            final UserModel friend = items.get(position).getFriend();

            vh.tvName.setText(friend.getName());
            vh.tvSubtitle.setVisibility(View.GONE);
            friend.putFriendAvatar(mContext, vh.ivIcon);
            ((SuggestionVH) holder).container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FriendProfile.startActivityForResult(mContext, friend);
                        }
                    }
            );

            // Three states decide the button: already a friend gives a green check with no click
            // action, a pending request gives an orange clock with no click action, and neither
            // gives a light-blue plus that sends a request. Every branch sets or clears the
            // listener because a recycled holder keeps the listener from the row it showed before.
            if (friend.getIsFriend()) {
                vh.chkSelected.setOnClickListener(null);
                vh.chkSelected.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_green));
                vh.chkSelected.setImageDrawable(new IconicsDrawable(mContext)
                        .icon(GoogleMaterial.Icon.gmd_done)
                        .color(ContextCompat.getColor(mContext, R.color.white))
                        .sizeDp(14));
            } else if (friend.getRequested()) {
                vh.chkSelected.setOnClickListener(null);
                vh.chkSelected.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_orange));
                vh.chkSelected.setImageDrawable(new IconicsDrawable(mContext)
                        .icon(GoogleMaterial.Icon.gmd_query_builder)
                        .color(ContextCompat.getColor(mContext, R.color.orange))
                        .sizeDp(14));
            } else {

                vh.chkSelected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tap is reported to analytics before the request is passed to the
                        // listener.
                        AnalyticsManager.sendEvent("friends", "Friends", "friends_finding_add");

                        Log.d(TAG, "Send Request to " + friend.getName());
                        mListener.onFollowerUserClick(friend.getId());

                        // The local state changes at once: a public user counts as a friend and a
                        // private one as requested. The rebind that follows then shows the green
                        // or orange state.
                        if (friend.getIsPublic()) {
                            friend.setIsFriend(true);
                        } else {
                            friend.setRequested(true);
                        }
                        notifyItemChanged(position);
                    }
                });
                vh.chkSelected.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_light_blue));
                vh.chkSelected.setImageDrawable(new IconicsDrawable(mContext)
                        .icon(GoogleMaterial.Icon.gmd_add)
                        .color(ContextCompat.getColor(mContext, R.color.blue_light))
                        .sizeDp(14));
            }
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends at the end. For example, with 3 items the new one lands at position 3 and
     * notifyItemInserted(3) is sent; appending null adds a loading row.
     */
    public void addItem(FriendSearchModel model) {
        items.add(model);
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Empties the shared list and redraws every row.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Applies a result to the first suggestion whose friend id equals userId. When friend is true,
     * a public user becomes a friend and a private one becomes requested; when it is false, both
     * flags are reset. Entries that are null, not of type 1 or without a friend are skipped, and
     * nothing changes if no id matches.
     */
    public void updateSuggestion(String userId, boolean friend) {

        for (int i = 0; i < items.size(); i++) {

            if (items.get(i) != null && items.get(i).getType() == 1 && items.get(i).getFriend() != null) {

                UserModel user = items.get(i).getFriend();

                if (user.getId() != null && user.getId().equals(userId)) {

                    if (friend) {
                        if (user.getIsPublic()) {
                            user.setIsFriend(true);
                            user.setRequested(false);
                        } else {
                            user.setIsFriend(false);
                            user.setRequested(true);
                        }
                    } else {
                        user.setRequested(false);
                        user.setIsFriend(false);
                    }

                    notifyItemChanged(i);
                    Log.d(TAG, "item changed at " + i);

                    // Stops after the first match, so a duplicate id further down is left
                    // unchanged.
                    return;
                }
            }
        }
    }

    /**
     * Holds one suggestion row. ButterKnife.bind in the constructor fills the annotated fields
     * from itemView.
     */
    public static class SuggestionVH extends RecyclerView.ViewHolder {
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvSubtitle)
        TextView tvSubtitle;
        @Bind(R.id.ivIcon)
        ImageView ivIcon;
        @Bind(R.id.chkSelected)
        ImageButton chkSelected;
        @Bind(R.id.container)
        View container;

        final SearchUsersAdapter adapter;

        public SuggestionVH(SearchUsersAdapter adapter, View itemView) {
            super(itemView);

            this.adapter = adapter;

            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holds a loading row, whose only bound view is the progress bar.
     */
    public static class ProgressVH extends RecyclerView.ViewHolder {
        @Bind(R.id.progressBar)
        TintedProgressBar progressBar;

        final SearchUsersAdapter adapter;

        public ProgressVH(SearchUsersAdapter adapter, View itemView) {
            super(itemView);

            this.adapter = adapter;

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Listener for click handling.
     */
    public interface OnItemClickListener {
        /**
         * Called with the id of the user whose add button was tapped, before the local friend
         * state is changed.
         */
        void onFollowerUserClick(String userId);

        void showErrorExternal(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes);
    }
}
