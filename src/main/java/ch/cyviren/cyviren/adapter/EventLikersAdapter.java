/*
 * Lists users who liked an event, each row showing a name, an avatar and a follow button whose
 * look follows the model's friend and requested flags. A null entry in the shared model list
 * stands for a loading row drawn with ProgressListVH, kept at the end by addItem and
 * removeProgressItem. Tapping the add button sends a friendship request through RestClient and
 * updates the model at once. On failure, requestAddUser calls back into updateSuggestion to undo
 * and into the OnItemClickListener to report.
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

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.viewholders.ProgressListVH;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.database.DatabaseHandler;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.response.PostUserFriendship;
import ch.cyviren.cyviren.ui.FriendProfile;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EventLikersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int ITEM_PROG = 0;
    private final int ITEM_FOLLOWER = 1;
    static final String TAG = EventLikersAdapter.class.getSimpleName();
    Context mContext;
    List<UserModel> models;
    /**
     * Receives REST failures from friendship requests; it is called without a null check, so it
     * must be set whenever a request can fail.
     */
    OnItemClickListener listener;

    /**
     * Lets the host display a REST error with a message resource and an optional action button.
     */
    public interface OnItemClickListener {
        void showErrorExternal(RestErrorEvent event, int messageRes,
                               View.OnClickListener listener, int actionRes);
    }

    public EventLikersAdapter(Context context, List<UserModel> models, OnItemClickListener listener) {
        this.mContext = context;
        this.models = models;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any other type, but getItemViewType only yields ITEM_PROG or
        // ITEM_FOLLOWER.
        RecyclerView.ViewHolder vh = null;
        View view;
        if (viewType == ITEM_PROG) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_progress_around, parent, false);
            vh = new ProgressListVH(view);
        } else if (viewType == ITEM_FOLLOWER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_liker, parent, false);
            vh = new FollowerVH(this, view);
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // A null model marks the loading row.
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
     * Drops a trailing loading row before appending. Example: [a, b, null] becomes [a, b], then
     * [a, b, c], and the insertion is reported at index 2.
     */
    public void addItem(UserModel model) {
        removeProgressItem();
        models.add(model);
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        if (holder instanceof ProgressListVH) {
            ProgressListVH progressListVH = ((ProgressListVH) holder);
            progressListVH.progressBar.setIndeterminate(true);
        } else if (holder instanceof FollowerVH) {
            final FollowerVH FollowerVH = ((FollowerVH) holder);

            final UserModel model = models.get(i);

            FollowerVH.tvName.setText(model.getName());
            FollowerVH.tvSubtitle.setVisibility(View.GONE);
            model.putFriendAvatar(mContext, FollowerVH.ivIcon);

            // The container opens the profile for a result, whereas a tap elsewhere on the row
            // goes through FollowerVH.onClick, which starts it without one.
            FollowerVH.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FriendProfile.startActivityForResult(mContext, model);
                }
            });

            // Visibility is set both ways because holders are recycled; the button is hidden when
            // DatabaseHandler.isUser matches the row's id.
            if (DatabaseHandler.isUser(model.getId()))
                FollowerVH.chkSelected.setVisibility(View.GONE);
            else FollowerVH.chkSelected.setVisibility(View.VISIBLE);

            // Checked as friend first, then pending, else addable. Each branch sets listener,
            // background and icon together, so a recycled row carries nothing over.
            if (model.getIsFriend()) {
                // Clearing the listener stops a recycled button from still sending requests once
                // the user is a friend or pending.
                FollowerVH.chkSelected.setOnClickListener(null);
                FollowerVH.chkSelected.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_solid_style_accent));
                FollowerVH.chkSelected.setImageDrawable(
                        new IconicsDrawable(mContext)
                                .icon(GoogleMaterial.Icon.gmd_done)
                                .color(ContextCompat.getColor(mContext, R.color.white_row))
                                .sizeDp(16));
            } else if (model.getRequested()) {
                FollowerVH.chkSelected.setOnClickListener(null);
                FollowerVH.chkSelected.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_transparent_style));
                FollowerVH.chkSelected.setImageDrawable(
                        new IconicsDrawable(mContext)
                                .icon(GoogleMaterial.Icon.gmd_query_builder)
                                .color(ContextCompat.getColor(mContext, R.color.requested_tint))
                                .sizeDp(16));
            } else {
                FollowerVH.chkSelected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsManager.sendEvent(
                                "friends",
                                "Friends",
                                "friends_finding_add");
                        Log.d(TAG, "Send Request to " + model.getName());

                        // envoi à l api ajout freind
                        requestAddUser(model.getId());
                        // Updated before the server replies. A public account becomes a friend at
                        // once and a private one becomes pending. A failed request is reported
                        // through the listener, and unless it is a 409 (already friend or
                        // pending) the row goes back to addable.
                        if (model.getIsPublic()) model.setIsFriend(true);
                        else model.setRequested(true);
                        // Rebinds this row so the button redraws in its new state.
                        notifyItemChanged(i);
                    }
                });
                FollowerVH.chkSelected.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_border_style_transparent_accent));
                FollowerVH.chkSelected.setImageDrawable(
                        new IconicsDrawable(mContext)
                                .icon(GoogleMaterial.Icon.gmd_add)
                                .color(ContextCompat.getColor(mContext, R.color.accent_secondary))
                                .sizeDp(16));
            }
        }
    }

    final void requestAddUser(final String sourceId) {
        // A fresh client is built for every request.
        RestClient client = new RestClient(mContext);

        client.getApiService().sendFriendship(sourceId, new Callback<PostUserFriendship>() {
            @Override
            public void success(PostUserFriendship get, Response response) {
                // Nothing changes on success, because the row was already updated when tapped.
                Log.d(TAG, "Add User - success");
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "Add User - failure");
                RestErrorEvent restError = new RestErrorEvent(error);
                // Status 409 gets its own message, and other failures use the event's error
                // resource. No action is passed, so the -1 action text is never read.
                if (restError.getError() == 409)
                    listener.showErrorExternal(restError, R.string.error_friendship_exists, null, -1);
                else {
                    // Resets the matching row to addable and redraws it.
                    updateSuggestion(sourceId, false);
                    listener.showErrorExternal(restError, restError.getErrorRes(), null, -1);
                }
            }
        });
    }


    /**
     * Updates the first row whose id equals sourceId, skipping the null loading row and null ids,
     * then redraws it and stops. true makes a public account a friend and a private one pending;
     * false clears both flags. With no match, nothing changes.
     */
    public void updateSuggestion(String sourceId, boolean isFriend) {
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i) != null && models.get(i).getId() != null && models.get(i).getId().equals(sourceId)) {
                if (isFriend) {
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
                return;
            }
        }
    }

    /**
     * Removes the last entry only when it is the null loading row; on an empty list the position
     * is -1 and nothing happens.
     */
    public void removeProgressItem() {
        int position = getItemCount() - 1;
        if (position >= 0 && models.get(position) == null) {
            models.remove(position);
            notifyItemRemoved(position);
        }
    }


    @SuppressWarnings("unused")
    public static class FollowerVH extends RecyclerView.ViewHolder implements View.OnClickListener {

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

        /**
         * Gives the click handler access to the adapter's context and model list.
         */
        final EventLikersAdapter adapter;

        public FollowerVH(EventLikersAdapter adapter, View v) {
            super(v);
            this.adapter = adapter;
            v.setOnClickListener(this);
            ButterKnife.bind(this, v);
        }

        @Override
        public void onClick(View view) {
            // Uses the layout position at click time, so the profile opened matches the row as
            // currently drawn.
            FriendProfile.startActivity(adapter.mContext, adapter.models.get(getLayoutPosition()));
        }
    }


}
