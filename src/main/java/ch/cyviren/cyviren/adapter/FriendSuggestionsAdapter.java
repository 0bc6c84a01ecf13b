/*
 * Feeds a RecyclerView with a friends screen. Adapter position 0 is always a search row, and each
 * later position p shows items[p - 1], with its row kind chosen from the item's numeric type code
 * and whether it holds a friend. Suggestion rows offer an add-friend button and request rows offer
 * accept and decline buttons. The link row prompts to attach a Facebook or email identity,
 * depending on the identities list. Taps call the REST service asynchronously and report results
 * through OnItemClickListener, while the public helpers mutate the shared items list and notify
 * the view.
 */
package ch.cyviren.cyviren.adapter;

import ch.cyviren.cyviren.utils.C;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.mvp.model.ModelFriendReqTab;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Identity;
import ch.cyviren.cyviren.rest.entities.response.PostUserFriendship;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.ui.FriendProfile;
import ch.cyviren.cyviren.ui.MatchEmail;
import ch.cyviren.cyviren.ui.SearchUsers;
import ch.cyviren.cyviren.ui.onboarding.FacebookInfo;
import ch.cyviren.cyviren.utils.PutPictures;
import ch.cyviren.cyviren.view.TintedProgressBar;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FriendSuggestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; they are
     * separate from the negative type codes stored on each ModelFriendReqTab.
     */
    private static final int TYPE_EMPTY = 2;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_REQUEST = 4;
    private static final int TYPE_SEARCH = 3;
    private static final int TYPE_SECTION_TITLE_SUGG = 5;
    private static final int TYPE_SECTION_TITLE_REQ = 6;
    private static final int TYPE_LOADING = 7;
    private static final int TYPE_REQUEST_ACCEPTED = 8;
    static final String TAG = FriendSuggestionsAdapter.class.getSimpleName();
    /**
     * Count of fixed rows before the items, namely the search row. Items index i sits at adapter
     * position i + HEADER_COUNT, so 3 items give 4 rows and position 2 shows items[1].
     */
    private static final int HEADER_COUNT = 1;

    Context mContext;
    /**
     * The constructor replaces both initial lists with the caller's own references, so the add,
     * remove and clear methods below change the caller's lists too.
     */
    private List<Identity> identities = new ArrayList<>();
    private List<ModelFriendReqTab> items = new ArrayList<>();
    /**
     * Receives error reports and accept or decline outcomes from the REST callbacks, which call it
     * directly, so it must be set before any request completes.
     */
    OnItemClickListener mListener;

    /**
     * Callbacks to the screen hosting the list. In this class showErrorExternal always receives a
     * null action listener and -1 as the action resource, and onRequestStateChanged receives the
     * request id of the accepted or declined request.
     */
    public interface OnItemClickListener {
        void showErrorExternal(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes);
        void onRequestStateChanged(boolean accepted, String userId);

    }

    public FriendSuggestionsAdapter(Context context, List<ModelFriendReqTab> items, List<Identity> identities, OnItemClickListener mListener) {
        mContext = context;
        this.identities = identities;
        this.items = items;
        this.mListener = mListener;
    }

    /**
     * Inflates the layout for the code returned by getItemViewType. TYPE_FOOTER produces the
     * Facebook/email link row (VHHeader), and TYPE_REQUEST_ACCEPTED reuses VHItem with its own
     * layout. That layout must therefore contain every view VHItem binds, or ButterKnife throws
     * while creating the holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_friend_item, parent, false);
            vh = new VHItem(v);
        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_friend_item_header, parent, false);
            vh = new VHHeader(v);
        } else if (viewType == TYPE_EMPTY) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_empty_view, parent, false);
            vh = new VHEmpty(v);
        } else if (viewType == TYPE_SECTION_TITLE_SUGG) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_section_title, parent, false);
            vh = new SectionTitleSuggVH(v);
        } else if (viewType == TYPE_SECTION_TITLE_REQ) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_section_title, parent, false);
            vh = new SectionTitleReqVH(v);
        } else if (viewType == TYPE_SEARCH) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_friend_item_search, parent, false);
            vh = new SearchViewHolder(v);
        } else if (viewType == TYPE_REQUEST) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_friend_item_request, parent, false);
            vh = new VHRequest(v);
        }else if (viewType == TYPE_REQUEST_ACCEPTED) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_friend_item_accepted, parent, false);
            vh = new VHItem(v);
        }else  if (viewType == TYPE_LOADING) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_progress, parent, false);
            vh = new ProgressVH(v);
        } else {
            // Reached only for a code not listed above, so a mismatch with getItemViewType fails
            // here at once instead of producing an unbound row.
            throw new RuntimeException("No type that matches the type " + viewType);
        }

        return vh;
    }

    /**
     * Holder for suggestion rows and accepted-request rows. chkSelected is the
     * add/friends/requested button, whose look and click behavior onBindViewHolder resets on every
     * bind.
     */
    public class VHItem extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.chkSelected)
        Button chkSelected;
        @Bind(R.id.friendContainer)
        View friendContainer;

        public VHItem(View view) {
            super(view);
            // ButterKnife.bind fills the annotated fields through the matching ViewBinder, so the
            // fields stay null until this line runs.
            ButterKnife.bind(this, view);

        }

    }

    /**
     * Has no views to fill; onBindViewHolder leaves it as inflated.
     */
    public class VHEmpty extends RecyclerView.ViewHolder {

        public VHEmpty(View view) {
            super(view);
        }
    }

    public class ProgressVH extends RecyclerView.ViewHolder {
        @Bind(R.id.progress_bar)
        TintedProgressBar progressBar;

        public ProgressVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Holder for the identity link row. onBindViewHolder hides the link container once both
     * Facebook and email identities exist.
     */
    public class VHHeader extends RecyclerView.ViewHolder {

        @Bind(R.id.link_container)
        View link;
        @Bind(R.id.iv_icon_header)
        ImageView ivIcon;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_subtitle)
        TextView tvSubtitle;
        @Bind(R.id.btLink)
        ToggleButton btLink;

        public VHHeader(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public class VHRequest extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.chkDecline)
        ImageButton btDecline;
        @Bind(R.id.chkAccept)
        ImageButton btAccept;
        @Bind(R.id.friendContainer)
        View friendContainer;

        public VHRequest(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public class SectionTitleSuggVH extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;

        public SectionTitleSuggVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public class SectionTitleReqVH extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;

        public SectionTitleReqVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Fixed row at position 0. Its click handler is attached once here, not in onBindViewHolder,
     * because it needs no per-position data.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.iv_icon_header)
        ImageView ivIcon;
        @Bind(R.id.tv_title)
        TextView tvTitle;

        public SearchViewHolder(View view) {
            super(view);
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onClick(View v) {
            Log.d(TAG, "onSearchClick");
            AnalyticsManager.sendEvent("friends", "Friends", "friends_finding_search");
            SearchUsers.startActivity(mContext);
        }

    }

    /**
     * Dispatches on the holder class rather than the view type, so the VHItem branch serves both
     * TYPE_ITEM and TYPE_REQUEST_ACCEPTED rows. Item rows read items[position - HEADER_COUNT].
     * VHEmpty and ProgressVH holders match no branch and are left untouched.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof VHItem) {
            final VHItem vh = (VHItem) viewHolder;
            // For a type -1 item, getItemViewType has already sent the friendless case to the
            // suggestion title, so a TYPE_ITEM row always has a friend here.
            final UserModel friend = items.get(position - HEADER_COUNT).getFriend();

            vh.tvName.setText(friend.getName());
            PutPictures putPictures = new PutPictures(mContext);
            putPictures.putFromPicture(friend.getImage(), friend.getName(), vh.ivIcon);

            vh.friendContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsManager.sendEvent("friends", "Friends", "friends_finding_profile");
                    FriendProfile.startActivityForResult(mContext, friend);
                }
            });

            // Three button states, checked in this order: already a friend (green, not clickable),
            // request pending (orange, not clickable), otherwise an add button. Each branch sets
            // the listener, text, color, background and icon, because a recycled holder keeps
            // whatever the previous row set. Clearing the listener stops a reused button from
            // sending a request for another user.
            if (friend.getIsFriend()) {
                vh.chkSelected.setOnClickListener(null);
                vh.chkSelected.setText(R.string.friends);
                vh.chkSelected.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                vh.chkSelected.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_shape_rect_active));
                vh.chkSelected.setCompoundDrawablesWithIntrinsicBounds(new IconicsDrawable(mContext).icon(GoogleMaterial.Icon.gmd_done).color(ContextCompat.getColor(mContext, R.color.green)).sizeDp(14), null, null, null);

            } else if (friend.getRequested()) {
                vh.chkSelected.setOnClickListener(null);

                vh.chkSelected.setText(R.string.requested);
                vh.chkSelected.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
                vh.chkSelected.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_shape_rect_orange));
                vh.chkSelected.setCompoundDrawablesWithIntrinsicBounds(new IconicsDrawable(mContext).icon(GoogleMaterial.Icon.gmd_query_builder).color(ContextCompat.getColor(mContext, R.color.orange)).sizeDp(14), null, null, null);


            } else {
                // Tapping Add sends the request and updates the friend at once, without waiting
                // for the reply: a public profile becomes a friend, and a private one becomes
                // requested. notifyItemChanged then rebinds the row into one of the two
                // non-clickable states. If the call fails with anything but 409, requestAddUser
                // clears both flags again.
                vh.chkSelected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsManager.sendEvent("friends", "Friends", "friends_finding_add");
                        Log.d(TAG, "Send Request to " + friend.getName());

                        requestAddUser(friend.getId());

                        if (friend.getIsPublic()) {
                            friend.setIsFriend(true);
                        } else {
                            friend.setRequested(true);
                        }
                        notifyItemChanged(position);

                    }
                });


                vh.chkSelected.setText(R.string.add_friend);
                vh.chkSelected.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
                vh.chkSelected.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_shape_rect));
                vh.chkSelected.setCompoundDrawablesWithIntrinsicBounds(new IconicsDrawable(mContext).icon(GoogleMaterial.Icon.gmd_add).color(ContextCompat.getColor(mContext, R.color.blue)).sizeDp(14), null, null, null);


            }
        } else if (viewHolder instanceof VHHeader) {
            final VHHeader vh = (VHHeader) viewHolder;
            // The prompt shows for the first identity kind the user lacks, with Facebook before
            // email. With only an "email" identity, displayFacebook stays true and the Facebook
            // prompt shows; with only "facebook", the email prompt shows; with both, the row is
            // hidden.
            boolean displayFacebook = true;
            boolean displayEmail = true;

            for (int i = 0; i < identities.size(); i++) {
                if (identities.get(i).getType().equals("email")) {
                    displayEmail = false;
                } else if (identities.get(i).getType().equals("facebook")) {
                    displayFacebook = false;
                }
            }
            // Final copies so the click listener created below can capture the flags.
            final boolean finalDisplayFacebook = displayFacebook;
            final boolean finalDisplayEmail = displayEmail;

            //facebook
            if (displayFacebook) {
                vh.ivIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_facebook));
                vh.tvTitle.setText(R.string.connect);
                vh.tvSubtitle.setText(R.string.connect_social_network);
                vh.link.setVisibility(View.VISIBLE);

                //email
            } else if (displayEmail) {
                vh.ivIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_envelope));
                vh.tvTitle.setText(R.string.connect);
                vh.tvSubtitle.setText(R.string.connect_email);
                vh.link.setVisibility(View.VISIBLE);

                //hide
            } else {
                vh.link.setVisibility(View.GONE);

            }

            // Set even when the row is hidden. It starts the chosen flow with request code
            // C.RESULT_UPDATE_VIEW, and the cast requires mContext to be an Activity.
            vh.btLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalDisplayFacebook) {
                        Log.d(TAG, "Connect with Facebook");

                        Intent intent = new Intent(mContext, FacebookInfo.class);
                        intent.putExtra("attach_facebook_identitiy", true);
                        ((Activity) mContext).startActivityForResult(intent, C.RESULT_UPDATE_VIEW);

                    } else if (finalDisplayEmail) {
                        Log.d(TAG, "Connect with Email");
                        Intent intent = new Intent(mContext, MatchEmail.class);
                        ((Activity) mContext).startActivityForResult(intent, C.RESULT_UPDATE_VIEW);
                    }
                }
            });
        } else if (viewHolder instanceof VHRequest) {
            final VHRequest vh = (VHRequest) viewHolder;
            // Request rows always hold a friend, because getItemViewType tests for the friendless
            // request title first.
            final UserModel friend = items.get(position - HEADER_COUNT).getFriend();

            vh.tvName.setText(friend.getName());
            PutPictures putPictures = new PutPictures(mContext);
            putPictures.putFromPicture(friend.getImage(), friend.getName(), vh.ivIcon);

            vh.btAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsManager.sendEvent("friends", "Friends", "friends_finding_accept");
                    // The toast appears as soon as the user taps, before the server answers. The
                    // row is not changed here; acceptFriendship reports the outcome through the
                    // listener.
                    Toast.makeText(mContext, String.format(mContext.getString(R.string.sending_request_accepted), friend.getName()), Toast.LENGTH_SHORT).show();
                    acceptFriendship(friend.getRequestId());
                }
            });
            vh.btAccept.setImageDrawable(new IconicsDrawable(mContext).icon(GoogleMaterial.Icon.gmd_check).sizeDp(17).color(ContextCompat.getColor(mContext, R.color.green)));

            vh.btDecline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsManager.sendEvent("friends", "Friends", "friends_finding_ignore");
                    Toast.makeText(mContext, String.format(mContext.getString(R.string.sending_request_declined), friend.getName()), Toast.LENGTH_SHORT).show();
                    declineFriendship(friend.getRequestId());
                }
            });
            vh.btDecline.setImageDrawable(new IconicsDrawable(mContext).icon(GoogleMaterial.Icon.gmd_close).sizeDp(14).color(ContextCompat.getColor(mContext, R.color.red)));

            // Opens the profile with startActivity, whereas suggestion rows use
            // startActivityForResult.
            vh.friendContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FriendProfile.startActivity(mContext, friend);
                }
            });

        } else if (viewHolder instanceof SectionTitleReqVH) {
            // Both section-title holders share one layout; only the text set here tells them
            // apart.
            SectionTitleReqVH vh = (SectionTitleReqVH) viewHolder;
            vh.tvTitle.setText(R.string.friend_requests);
        } else if (viewHolder instanceof SectionTitleSuggVH) {
            SectionTitleSuggVH vh = (SectionTitleSuggVH) viewHolder;
            vh.tvTitle.setText(R.string.people_you_may_know);
        } else if (viewHolder instanceof SearchViewHolder) {
            SearchViewHolder vh = (SearchViewHolder) viewHolder;
            vh.tvTitle.setText(R.string.search_friends);
        }
    }

    /**
     * Never below 1, because the search row is counted even when items is empty; clear() therefore
     * leaves just that row.
     */
    @Override
    public int getItemCount() {
        return items.size() + HEADER_COUNT;
    }

    /**
     * The checks run in an order that matters. Position 0 is tested first, so no item lookup uses
     * index -1. Each section-title test comes before its item test, because a title is a type -1
     * or -2 item with no friend. A null item, or a type code no check matches, keeps the starting
     * TYPE_FOOTER and is drawn as the link row.
     */
    @Override
    public int getItemViewType(int position) {
        int type = TYPE_FOOTER;

        if (isPositionSearch(position))
            type = TYPE_SEARCH;
        else if (isPositionFooter(position))
            type = TYPE_FOOTER;
        else if (isLoadingPosition(position))
            type = TYPE_LOADING;
        else if (isRequestTitle(position))
            type = TYPE_SECTION_TITLE_REQ;
        else if (isRequest(position))
            type = TYPE_REQUEST;
        else if (isRequestAccepted(position))
            type = TYPE_REQUEST_ACCEPTED;
        else if (isSuggestionTitle(position))
            type = TYPE_SECTION_TITLE_SUGG;
        else if (isSuggestion(position))
            type = TYPE_ITEM;
        else if (isPositionEmpty())
            type = TYPE_EMPTY;


        return type;
    }

    // item types: -1 suggestion, -2 request, -3 link footer, -4 loading, -5 accepted request;
    // an item of type -1 or -2 without a friend is the section title
    private boolean isPositionFooter(int position) {
        // Callers must pass position >= 1, which getItemViewType ensures by testing position 0
        // first. The null check lets a null item return false instead of throwing.
        return items.size() != 0 && items.get(position - HEADER_COUNT) != null && items.get(position - HEADER_COUNT).getType() == -3;
    }

    private boolean isLoadingPosition(int position) {
        return items.size() != 0 && items.get(position - HEADER_COUNT) != null && items.get(position - HEADER_COUNT).getType() == -4;
    }

    private boolean isPositionSearch(int position) {
        return position == 0;
    }

    private boolean isRequest(int position) {
        return items.size() != 0 && items.get(position - HEADER_COUNT) != null && items.get(position - HEADER_COUNT).getType() == -2;
    }

    private boolean isRequestAccepted(int position) {
        return items.size() != 0 && items.get(position - HEADER_COUNT) != null && items.get(position - HEADER_COUNT).getType() == -5;
    }

    private boolean isRequestTitle(int position) {
        return items.size() != 0 && items.get(position - HEADER_COUNT) != null && items.get(position - HEADER_COUNT).getType() == -2 && items.get(position - HEADER_COUNT).getFriend() == null;
    }

    private boolean isSuggestion(int position) {
        return items.size() != 0 && items.get(position - HEADER_COUNT) != null && items.get(position - HEADER_COUNT).getType() == -1;
    }

    private boolean isSuggestionTitle(int position) {
        return items.size() != 0 && items.get(position - HEADER_COUNT) != null && items.get(position - HEADER_COUNT).getType() == -1 && items.get(position - HEADER_COUNT).getFriend() == null;
    }

    private boolean isPositionEmpty() {
        return items.size() == 0;
    }

    /**
     * Sends the request asynchronously with a new RestClient per call. Success only logs, since
     * the tap already updated the row. A 409 reply shows the already-added message and keeps the
     * updated row. Any other failure reverts the friend's flags by user id through
     * updateSuggestion and shows the error's own message.
     */
    final void requestAddUser(final String userId) {
        RestClient client = new RestClient(mContext);
        client.getApiService().sendFriendship(userId, new Callback<PostUserFriendship>() {
            @Override
            public void success(PostUserFriendship friendship, Response response) {
                Log.d(TAG, "Friend added!");
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "addUser - failure");
                RestErrorEvent errorEvent = new RestErrorEvent(error);
                if (errorEvent.getError() == 409) {
                    mListener.showErrorExternal(errorEvent, R.string.message_contact_already_added, null, -1);

                } else {
                    updateSuggestion(userId, false);
                    mListener.showErrorExternal(errorEvent, errorEvent.getErrorRes(), null, -1);

                }
            }
        });
    }

    /**
     * On success, tells the listener and lowers the stored pending-request count by one, never
     * below zero. Failures are reported through the listener.
     */
    final void acceptFriendship(final String requestId) {
        RestClient client = new RestClient(mContext);
        client.getApiService().acceptFriendship(requestId, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                Log.d(TAG, "onResponse: OK");
                mListener.onRequestStateChanged(true, requestId);
                AppPreferences preferences = new AppPreferences(mContext);
                // For example, a stored count of 3 is saved as 2, while 0 is left as it is.
                if (preferences.getNotificationRequestFriend() > 0){
                    AppPreferences appPreferences = new AppPreferences(mContext);
                    appPreferences.saveNotificationRequestFriend(preferences.getNotificationRequestFriend() - 1 );
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "error");
                RestErrorEvent errorEvent = new RestErrorEvent(error);
                mListener.showErrorExternal(errorEvent, errorEvent.getErrorRes(), null, -1);
            }
        });
    }

    /**
     * Finds every item whose friend has this user id and sets its flags. requested true makes a
     * public profile a friend and a private one a pending request; requested false clears both.
     * The loop does not stop at the first match, so duplicates all change, and each match is
     * redrawn at index + HEADER_COUNT. Titles and the link row have no friend and are skipped.
     */
    public void updateSuggestion(String userId, boolean requested) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && items.get(i).getFriend() != null) {
                UserModel friend = items.get(i).getFriend();
                if (friend.getId() != null && friend.getId().equals(userId)) {
                    if (requested) {
                        if (friend.getIsPublic()) {
                            friend.setIsFriend(true);
                            friend.setRequested(false);
                        } else {
                            friend.setIsFriend(false);
                            friend.setRequested(true);
                        }
                    } else {
                        friend.setRequested(false);
                        friend.setIsFriend(false);
                    }
                    notifyItemChanged(i + HEADER_COUNT);
                    Log.d(TAG, "item changed at " + i);
                }
            }
        }
    }

    /**
     * Removes the first pending request (type -2 with a friend) whose request id matches, then
     * counts the pending requests left. If none remain, the friendless type -2 title is removed
     * too, so [title, request A] becomes [] after removeRequest(A). Accepted rows (type -5) are
     * not counted. Each loop breaks after its removal, so shifted indices are never read.
     */
    public void removeRequest(String requestId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && items.get(i).getType() == -2 && items.get(i).getFriend() != null && items.get(i).getFriend().getRequestId() != null) {
                if (items.get(i).getFriend().getRequestId().equals(requestId)) {
                    items.remove(i);
                    notifyDataSetChanged();
                    Log.d(TAG, "item removed");
                    break;
                }
            }
        }

        int requestCount = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && items.get(i).getType() == -2 && items.get(i).getFriend() != null) {
                requestCount++;
            }
        }
        if (requestCount == 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) != null && items.get(i).getType() == -2 && items.get(i).getFriend() == null) {
                    items.remove(i);
                    notifyDataSetChanged();
                    Log.d(TAG, "title removed");
                    break;
                }

            }
        }

    }

    /**
     * Turns the matching pending request into type -5 instead of removing it. getItemViewType then
     * returns TYPE_REQUEST_ACCEPTED, and the row is redrawn with the accepted layout through
     * VHItem. The requests title stays in place.
     */
    public void requestAccepted(String requestId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && items.get(i).getType() == -2 && items.get(i).getFriend() != null && items.get(i).getFriend().getRequestId() != null) {
                if (items.get(i).getFriend().getRequestId().equals(requestId)) {
                    items.get(i).setType(-5);
                    notifyDataSetChanged();
                    Log.d(TAG, "item updated");
                    break;
                }
            }
        }
    }


    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the last item only when it is a loading item (type -4); any other last item leaves
     * the list untouched. The notification shifts the index by HEADER_COUNT, so a loading item at
     * index 4 is reported at adapter position 5.
     */
    public void removeProgressItem() {
        final int position = items.size() - 1;
        if (position != -1 && items.size() != 0 && items.get(position).getType() == -4) {
            items.remove(position);
            notifyItemRemoved(position + HEADER_COUNT);
        }
    }

    /**
     * After appending, the new item sits at index size - 1, which becomes adapter position size
     * once the search row is counted. Adding to 2 items, for example, gives index 2 and position
     * 3.
     */
    public void addItem(ModelFriendReqTab item) {
        items.add(item);
        notifyItemInserted(items.size());

    }

    /**
     * Appends a friendless type -3 item, which getItemViewType maps to TYPE_FOOTER, so it is drawn
     * as the Facebook/email link row.
     */
    public void addLinkItem() {
        ModelFriendReqTab item = new ModelFriendReqTab();
        item.setType(-3);

        this.items.add(item);
        notifyItemInserted(items.size());
    }


    /**
     * On success, tells the listener with accepted false; failures are reported through the
     * listener. Unlike accept,
     * the stored request count is left unchanged.
     */
    final void declineFriendship(final String requestId) {
        RestClient client = new RestClient(mContext);
        client.getApiService().declineFriendship(requestId, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                Log.d(TAG, "OK");
                mListener.onRequestStateChanged(false, requestId);

            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "error");
                RestErrorEvent errorEvent = new RestErrorEvent(error);
                mListener.showErrorExternal(errorEvent, errorEvent.getErrorRes(), null, -1);
            }
        });
    }

}
