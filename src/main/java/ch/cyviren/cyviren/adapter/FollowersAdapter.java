/*
 * Lists users with a follow button for each, plus null entries that are drawn as progress rows.
 * The adapter keeps the list passed in by its caller and changes it in place through addItem and
 * removeProgressItem. Tapping the follow button sends a friendship request and marks the user
 * right away, as friend if the profile is public and as requested otherwise. If the request then
 * fails with any error other than 409, updateSuggestion clears that mark. Every error goes to the
 * OnItemClickListener.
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
import ch.cyviren.cyviren.adapter.viewholders.ProgressListVH;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.response.PostUserFriendship;
import ch.cyviren.cyviren.ui.FriendProfile;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FollowersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int ITEM_PROG = 0, ITEM_FOLLOWER = 1;

    Context mContext;
    /**
     * The caller's list itself, not a copy; a null element marks a progress row.
     */
    List<UserModel> models;

    OnItemClickListener listener;

    static final String TAG = FollowersAdapter.class.getSimpleName();

    public interface OnItemClickListener {
        /**
         * The adapter always passes a null action listener and -1 as actionRes.
         */
        void showErrorExternal(RestErrorEvent event, int messageRes,
                               View.OnClickListener listener, int actionRes);
    }

    public FollowersAdapter(Context context, List<UserModel> data, OnItemClickListener listener) {
        mContext = context;
        models = data;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == ITEM_PROG) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_progress_follower, parent, false);
            vh = new ProgressListVH(view);
        } else if (viewType == ITEM_FOLLOWER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_follower, parent, false);
            vh = new FollowerVH(view);
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // A null model maps to a progress row and any other model to a follower row.
        return getItem(position) == null ? ITEM_PROG : ITEM_FOLLOWER;
    }

    public UserModel getItem(int position) {
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * A tap on the row opens the profile with startActivity, but a tap that lands on container is
     * handled by the listener set in onBindViewHolder, which uses startActivityForResult.
     */
    public class FollowerVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.tvTitle) TextView tvName;
        @Bind(R.id.tvSubtitle) TextView tvSubtitle;
        @Bind(R.id.ivIcon) ImageView ivIcon;
        @Bind(R.id.chkSelected) ImageButton chkSelected;
        @Bind(R.id.item) View container;

        public FollowerVH(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            FriendProfile.startActivity(mContext, models.get(getLayoutPosition()));
        }
    }

    /**
     * The trailing progress row is removed first so that the new follower lands at the end; it is
     * then notified at index size minus one.
     */
    public void addItem(UserModel follower) {
        removeProgressItem();
        models.add(follower);
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ProgressListVH) {
            ((ProgressListVH) holder).progressBar.setIndeterminate(true);
        } else if (holder instanceof FollowerVH) {
            FollowerVH followerVH = (FollowerVH) holder;

            final UserModel model = models.get(position);

            followerVH.tvName.setText(model.getName());
            followerVH.tvSubtitle.setVisibility(View.GONE);
            model.putFriendAvatar(mContext, followerVH.ivIcon);

            followerVH.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FriendProfile.startActivityForResult(mContext, model);
                }
            });

            // Hides the button on the row that belongs to the current user.
            if (DatabaseHandler.isUser(model.getId())) {
                followerVH.chkSelected.setVisibility(View.GONE);
            } else {
                followerVH.chkSelected.setVisibility(View.VISIBLE);
            }
            if (model.getIsFriend()) {
                // Holders are reused, so the friend and requested states clear any add listener
                // left from an earlier binding; these states have no tap action.
                followerVH.chkSelected.setOnClickListener(null);
                followerVH.chkSelected.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_friend));
                followerVH.chkSelected.setImageDrawable(new IconicsDrawable(mContext)
                        .icon(GoogleMaterial.Icon.gmd_done)
                        .color(ContextCompat.getColor(mContext, R.color.icons))
                        .sizeDp(16));
            } else if (model.getRequested()) {
                followerVH.chkSelected.setOnClickListener(null);
                followerVH.chkSelected.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_requested));
                followerVH.chkSelected.setImageDrawable(new IconicsDrawable(mContext)
                        .icon(GoogleMaterial.Icon.gmd_query_builder)
                        .color(ContextCompat.getColor(mContext, R.color.colorPrimary))
                        .sizeDp(16));
            } else {
                // Marks the model right away: public profiles become friends, others become
                // requested. It then rebinds this row so it shows the new state before the server
                // replies.
                followerVH.chkSelected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsManager.sendEvent("friends", "Friends", "friends_finding_add");
                        Log.d(TAG, "Send Request to " + model.getName());
                        requestAddUser(model.getId());
                        if (model.getIsPublic()) {
                            model.setIsFriend(true);
                        } else {
                            model.setRequested(true);
                        }
                        notifyItemChanged(position);
                    }
                });
                followerVH.chkSelected.setBackground(
                        ContextCompat.getDrawable(mContext, R.drawable.shape_follow));
                followerVH.chkSelected.setImageDrawable(new IconicsDrawable(mContext)
                        .icon(GoogleMaterial.Icon.gmd_add)
                        .color(ContextCompat.getColor(mContext, R.color.colorAccent_dark))
                        .sizeDp(16));
            }
        }
    }

    /**
     * A successful reply only logs. A 409 error shows the generic message and keeps the local
     * mark. Any other error clears the mark through updateSuggestion and shows the error's own
     * message.
     */
    final void requestAddUser(final String itemId) {
        new RestClient(mContext)
                .getApiService()
                .sendFriendship(itemId, new Callback<PostUserFriendship>() {
                    @Override
                    public void success(PostUserFriendship postUserFriendship, Response response) {
                        Log.d(TAG, "Add User - success");
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d(TAG, "Add User - failure");
                        RestErrorEvent errorEvent = new RestErrorEvent(error);
                        // 409: friendship already exists
                        if (errorEvent.getError() == 409) {
                            listener.showErrorExternal(
                                    errorEvent, R.string.error_generic, null, -1);
                        } else {
                            updateSuggestion(itemId, false);
                            listener.showErrorExternal(
                                    errorEvent, errorEvent.getErrorRes(), null, -1);
                        }
                    }
                });
    }

    /**
     * Updates only the first model whose id matches, skipping null rows and null ids. accepted
     * sets a public profile to friend and any other to requested; false clears both flags. If no
     * id matches, nothing changes.
     */
    public void updateSuggestion(String itemId, boolean accepted) {
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i) != null && models.get(i).getId() != null &&
                    models.get(i).getId().equals(itemId)) {
                if (accepted) {
                    if (models.get(i).getIsPublic()) {
                        models.get(i).setIsFriend(true);
                        models.get(i).setRequested(false);
                    } else {
                        models.get(i).setIsFriend(false);
                        models.get(i).setRequested(true);
                    }
                } else {
                    models.get(i).setRequested(false);
                    models.get(i).setIsFriend(false);
                }
                notifyItemChanged(i);
                Log.d(TAG, "item changed at " + i);
                break;
            }
        }
    }

    /**
     * Checks only the last entry; on an empty list position is -1 and nothing is removed.
     */
    public void removeProgressItem() {
        int position = getItemCount() - 1;
        if (position >= 0 && models.get(position) == null) {
            models.remove(position);
            notifyItemRemoved(position);
        }
    }
}
