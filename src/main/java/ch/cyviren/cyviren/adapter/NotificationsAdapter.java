/*
 * Shows a list of notification activities in a RecyclerView and picks a card layout for each row
 * from the activity's type string; for announcements, it also looks at whether the activity has a
 * source or a place. getItemViewType chooses the view type, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fills that holder from the activity at the same
 * position. A null entry in the list stands for a loading row: it maps to the progress view type,
 * and removeProgressItem and addItem remove it from the end. Unseen activities get a highlighted
 * background until checkAndUpdateWasSeen marks them as seen and asks for a rebind.
 */
package ch.cyviren.cyviren.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.viewholders.ProgressListVH;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.database.TypeInfo;
import ch.cyviren.cyviren.rest.entities.Activity;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.service.DataSingleton;
import ch.cyviren.cyviren.ui.PlaceMain;
import ch.cyviren.cyviren.utils.DateUtil;
import ch.cyviren.cyviren.utils.DrawableUtil;
import ch.cyviren.cyviren.utils.PutPictures;
import ch.cyviren.cyviren.utils.TypesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This class enables to create the Adapter for the notifications RecyclerView.
 */
public class NotificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = NotificationsAdapter.class.getSimpleName();

    /**
     * Used for strings, colors, the picture helpers and opening the place screen from a click.
     */
    Context mContext;
    /**
     * The constructor replaces this with the caller's list. The adapter then reads and changes
     * that same list object, so the caller sees removals, additions and clear.
     */
    List<Activity> items = new ArrayList<>();

    /**
     * View type ids that getItemViewType returns and onCreateViewHolder switches on. ITEM_PROG
     * also serves as the first-step code for place_recommendation inside getItemViewType before it
     * is remapped.
     */
    private final static int ITEM_PROG = 0;
    private final static int VIEW_NOTIF_PLACE_RECOMMENDATION = 1;
    private final static int VIEW_NOTIF_FRIEND_MEMORIZATION = 2;
    private final static int VIEW_TYPE_CONTACT_JOINED = 3;
    private final static int VIEW_TYPE_FRIEND_ACCEPTANCE = 4;
    private final static int VIEW_TYPE_FOLLOWER_NEW = 5;
    private final static int VIEW_TYPE_EVENT_LIKE = 9;
    private final static int VIEW_TYPE_ANNOUNCEMENT_USER = 7;
    private final static int VIEW_TYPE_ANNOUNCEMENT_PLACE = 8;
    private final static int VIEW_EMPTY = 10;

    /**
     * The list must not be null, because getItemCount and every other method read it directly.
     */
    public NotificationsAdapter(Context context, List<Activity> items) {
        this.mContext = context;
        this.items = items;
    }

    /**
     * This method enables to create the view holder depending on the type of card.
     *
     * @param parent   The parent view group.
     * @param viewType The type of card to create.
     * @return The view holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        // The progress row has its own layout and holder, the empty row uses card_empty and event
        // likes use card_notification_note. Every other type shares card_notification.
        if (viewType == ITEM_PROG) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressListVH(v1);
        } else if (viewType == VIEW_NOTIF_PLACE_RECOMMENDATION) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_notification, parent, false);
            vh = new PlaceRecommendationVH(v1);
        } else if (viewType == VIEW_NOTIF_FRIEND_MEMORIZATION) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_notification, parent, false);
            vh = new FriendMemorizationVH(v1);
        } else if (viewType == VIEW_TYPE_CONTACT_JOINED) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_notification, parent, false);
            vh = new ContactJoinedVH(v1);
        } else if (viewType == VIEW_TYPE_FRIEND_ACCEPTANCE) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_notification, parent, false);
            vh = new FriendAcceptanceVH(v1);
        } else if (viewType == VIEW_TYPE_FOLLOWER_NEW) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_notification, parent, false);
            vh = new FollowerNewVH(v1);
        } else if (viewType == VIEW_TYPE_EVENT_LIKE) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_notification_note, parent, false);
            vh = new EventLikeVH(v1);
        } else if (viewType == VIEW_TYPE_ANNOUNCEMENT_USER) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_notification, parent, false);
            vh = new AnnouncementUserVH(v1);
        } else if (viewType == VIEW_TYPE_ANNOUNCEMENT_PLACE) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_notification, parent, false);
            vh = new AnnouncementPlaceVH(v1);
        } else if (viewType == VIEW_EMPTY) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_empty, parent, false);
            vh = new EmptyVH(v1);
        } else {
            // getItemViewType as written returns only the handled types, so this is reached only
            // for some other view type value.
            throw new RuntimeException("No type that matches the type " + viewType);
        }
        return vh;
    }

    /**
     * Returns ITEM_PROG for a null entry, which is the loading row. For other entries, the two
     * switches together send each known type string to its own view type. For example,
     * "friend_memorized" becomes VIEW_NOTIF_PLACE_RECOMMENDATION (1) in the first switch and then
     * VIEW_NOTIF_FRIEND_MEMORIZATION (2) in the second. An unknown string becomes VIEW_EMPTY in
     * both.
     */
    @Override
    public int getItemViewType(int position) {
        Activity activity = getItem(position);
        // Kept only when the entry is null. Every non-null entry is reassigned below.
        int itemType = ITEM_PROG;

        if (activity != null) {

            // The activity type is first mapped to an intermediate index, then to the view type.
            switch (activity.getType()) {
                case "place_recommendation":
                    itemType = ITEM_PROG;
                    break;
                case "friend_memorized":
                    itemType = VIEW_NOTIF_PLACE_RECOMMENDATION;
                    break;
                case "contact_joined":
                    itemType = VIEW_NOTIF_FRIEND_MEMORIZATION;
                    break;
                case "friend_acceptance":
                    itemType = VIEW_TYPE_CONTACT_JOINED;
                    break;
                case "follower_new":
                    itemType = VIEW_TYPE_FRIEND_ACCEPTANCE;
                    break;
                case "announcement":
                    itemType = VIEW_TYPE_FOLLOWER_NEW;
                    break;
                case "event_like":
                    itemType = VIEW_TYPE_EVENT_LIKE;
                    break;
                default:
                    itemType = VIEW_EMPTY;
                    break;
            }

            // Shifts each first-step code up to the next type. place_recommendation starts at 0
            // and ends at 1, event_like stays at 9, and an unknown type stays at 10.
            switch (itemType) {
                case ITEM_PROG:
                    itemType = VIEW_NOTIF_PLACE_RECOMMENDATION;
                    break;
                case VIEW_NOTIF_PLACE_RECOMMENDATION:
                    itemType = VIEW_NOTIF_FRIEND_MEMORIZATION;
                    break;
                case VIEW_NOTIF_FRIEND_MEMORIZATION:
                    itemType = VIEW_TYPE_CONTACT_JOINED;
                    break;
                case VIEW_TYPE_CONTACT_JOINED:
                    itemType = VIEW_TYPE_FRIEND_ACCEPTANCE;
                    break;
                case VIEW_TYPE_FRIEND_ACCEPTANCE:
                    itemType = VIEW_TYPE_FOLLOWER_NEW;
                    break;
                case VIEW_TYPE_FOLLOWER_NEW:
                    // Announcements pick their card from the data. A source user wins over a
                    // place, and an announcement with neither shows the empty card.
                    if (activity.getSource() != null) {
                        itemType = VIEW_TYPE_ANNOUNCEMENT_USER;
                    } else if (activity.getPlace() != null) {
                        itemType = VIEW_TYPE_ANNOUNCEMENT_PLACE;
                    } else {
                        itemType = VIEW_EMPTY;
                    }
                    break;
                case VIEW_TYPE_EVENT_LIKE:
                    itemType = VIEW_TYPE_EVENT_LIKE;
                    break;
                default:
                    itemType = VIEW_EMPTY;
                    break;
            }
        }
        return itemType;
    }

    /**
     * This method handles the data that will populate every card.
     *
     * @param holder   The holder on which the data are.
     * @param position The position of the card in the RecyclerView.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Progress and empty holders match no branch and get no data. Each branch reads the
        // activity at position again, so the list must still match what getItemViewType saw for
        // that position.
        if (holder instanceof PlaceRecommendationVH) {
            Activity activity = items.get(position);
            PlaceRecommendationVH vh = (PlaceRecommendationVH) holder;
            // Set on every bind in both directions, because a recycled holder would otherwise keep
            // the previous row's color.
            if (!activity.getWasSeen()) {
                vh.cvBackground.setBackgroundColor(ContextCompat.getColor(mContext, R.color.card_didnt_seen));
            } else {
                vh.cvBackground.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorCardBack));
            }

            if (activity.getSource() != null) {

                // The source's picture and name are handed to PutPictures for the avatar view.
                PutPictures putPicture = new PutPictures(mContext);
                putPicture.putFromPicture(activity.getSource().getPicture(), activity.getSource().getName(), vh.ivFromAvatar);

                if (activity.getSource().getName() != null) {
                    // setText replaces any earlier text, so the appends below build the title
                    // fresh: the source name, then the colored tag, then the place name. When the
                    // source name is null, the title is not touched.
                    vh.tvTitle.setText(activity.getSource().getName());
                    // The spaces on both sides separate the tag from the name before it and the
                    // place name after it.
                    Spannable wordtoSpan = new SpannableString(" " + mContext.getResources().getString(R.string.inform_tag_recommend) + " ");
                    wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.chevronColor)), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    vh.tvTitle.append(wordtoSpan);

                    if (activity.getPlace() != null) {
                        if (activity.getPlace().getName() != null) {
                            vh.tvTitle.append(activity.getPlace().getName());
                        }
                    }
                }
            }
            // The time text is written only when a creation date exists; DateUtil turns that date
            // into a time-ago string.
            if (activity.getCreatedAt() != null) {
                vh.tvTime.setText(DateUtil.getTimeAgo(mContext, activity.getCreatedAt()));
            }
            vh.ivAccessTime.setImageDrawable(DrawableUtil.getAccessTimeNotification(mContext));

        } else if (holder instanceof FriendMemorizationVH) {
            Activity activity = items.get(position);
            FriendMemorizationVH vh = (FriendMemorizationVH) holder;

            if (!activity.getWasSeen()) {
                vh.cvBackground.setBackgroundColor(ContextCompat.getColor(mContext, R.color.card_didnt_seen));
            } else {
                vh.cvBackground.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorCardBack));
            }

            if (activity.getSource() != null) {

                PutPictures putPicture = new PutPictures(mContext);
                putPicture.putFromPicture(activity.getSource().getPicture(), activity.getSource().getName(), vh.ivFromAvatar);

                if (activity.getSource().getName() != null) {
                    vh.tvTitle.setText(activity.getSource().getName());
                    // Same title pattern as the recommendation card, using the memorize tag.
                    Spannable wordtoSpan = new SpannableString(" " + mContext.getResources().getString(R.string.inform_tag_memorize) + " ");
                    wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.chevronColor)), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    vh.tvTitle.append(wordtoSpan);

                    if (activity.getPlace() != null) {
                        if (activity.getPlace().getName() != null) {
                            vh.tvTitle.append(activity.getPlace().getName());
                        }
                    }
                }
            }
            if (activity.getCreatedAt() != null) {
                vh.tvTime.setText(DateUtil.getTimeAgo(mContext, activity.getCreatedAt()));
            }
            vh.ivAccessTime.setImageDrawable(DrawableUtil.getAccessTimeNotification(mContext));
        } else if (holder instanceof ContactJoinedVH) {
            Activity activity = items.get(position);
            ContactJoinedVH vh = (ContactJoinedVH) holder;

            if (!activity.getWasSeen()) {
                vh.cvBackground.setBackgroundColor(ContextCompat.getColor(mContext, R.color.card_didnt_seen));
            } else {
                vh.cvBackground.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorCardBack));
            }

            if (activity.getSource() != null) {

                PutPictures putPicture = new PutPictures(mContext);
                putPicture.putFromPicture(activity.getSource().getPicture(), activity.getSource().getName(), vh.ivFromAvatar);

                if (activity.getSource().getName() != null) {
                    vh.tvTitle.setText(activity.getSource().getName());
                    // Only a leading space here, because nothing is appended after this tag.
                    Spannable wordtoSpan = new SpannableString(" " + mContext.getResources().getString(R.string.inform_tag_contact_joined));
                    wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.chevronColor)), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    vh.tvTitle.append(wordtoSpan);
                }
            }
            if (activity.getCreatedAt() != null) {
                vh.tvTime.setText(DateUtil.getTimeAgo(mContext, activity.getCreatedAt()));
            }
            vh.ivAccessTime.setImageDrawable(DrawableUtil.getAccessTimeNotification(mContext));
        } else if (holder instanceof FriendAcceptanceVH) {
            Activity activity = items.get(position);
            FriendAcceptanceVH vh = (FriendAcceptanceVH) holder;

            if (!activity.getWasSeen()) {
                vh.cvBackground.setBackgroundColor(ContextCompat.getColor(mContext, R.color.card_didnt_seen));
            } else {
                vh.cvBackground.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorCardBack));
            }

            if (activity.getSource() != null) {

                PutPictures putPicture = new PutPictures(mContext);
                putPicture.putFromPicture(activity.getSource().getPicture(), activity.getSource().getName(), vh.ivFromAvatar);

                if (activity.getSource().getName() != null) {
                    vh.tvTitle.setText(activity.getSource().getName());
                    // Same as the contact joined card, with the acceptance tag and no place name.
                    Spannable wordtoSpan = new SpannableString(" " + mContext.getResources().getString(R.string.inform_tag_contact_accept));
                    wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.chevronColor)), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    vh.tvTitle.append(wordtoSpan);
                }
            }
            if (activity.getCreatedAt() != null) {
                vh.tvTime.setText(DateUtil.getTimeAgo(mContext, activity.getCreatedAt()));
            }
            vh.ivAccessTime.setImageDrawable(DrawableUtil.getAccessTimeNotification(mContext));
        } else if (holder instanceof FollowerNewVH) {
            Activity activity = items.get(position);
            FollowerNewVH vh = (FollowerNewVH) holder;

            if (!activity.getWasSeen()) {
                vh.cvBackground.setBackgroundColor(ContextCompat.getColor(mContext, R.color.card_didnt_seen));
            } else {
                vh.cvBackground.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorCardBack));
            }

            if (activity.getSource() != null) {

                PutPictures putPicture = new PutPictures(mContext);
                putPicture.putFromPicture(activity.getSource().getPicture(), activity.getSource().getName(), vh.ivFromAvatar);

                if (activity.getSource().getName() != null) {
                    vh.tvTitle.setText(activity.getSource().getName());
                    // The follower title ends with the tag; no place is appended.
                    Spannable wordtoSpan = new SpannableString(" " + mContext.getResources().getString(R.string.inform_tag_follower_new));
                    wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.chevronColor)), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    vh.tvTitle.append(wordtoSpan);
                }
            }
            if (activity.getCreatedAt() != null) {
                vh.tvTime.setText(DateUtil.getTimeAgo(mContext, activity.getCreatedAt()));
            }
            vh.ivAccessTime.setImageDrawable(DrawableUtil.getAccessTimeNotification(mContext));
        } else if (holder instanceof EventLikeVH) {
            Activity activity = items.get(position);
            EventLikeVH vh = (EventLikeVH) holder;

            if (!activity.getWasSeen()) {
                vh.cvBackground.setBackgroundColor(ContextCompat.getColor(mContext, R.color.card_didnt_seen));
            } else {
                vh.cvBackground.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorCardBack));
            }

            // The title for an event like ends with the event's place name, not the activity's
            // place.
            if (activity.getSource() != null) {

                PutPictures putPicture = new PutPictures(mContext);
                putPicture.putFromPicture(activity.getSource().getPicture(), activity.getSource().getName(), vh.ivFromAvatar);

                if (activity.getSource().getName() != null) {
                    vh.tvTitle.setText(activity.getSource().getName());
                    Spannable wordtoSpan = new SpannableString(" " + mContext.getResources().getString(R.string.inform_tag_event_like) + " ");
                    wordtoSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.chevronColor)), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    vh.tvTitle.append(wordtoSpan);

                    // Each link in the event, place and name chain is checked, so a missing part
                    // leaves the title ending with the tag.
                    if (activity.getEvent() != null && activity.getEvent().getPlace() != null && activity.getEvent().getPlace().getName() != null) {
                        vh.tvTitle.append(activity.getEvent().getPlace().getName());
                    }
                }
            }

            // When the event has at least one picture, the first is shown with a heart and the
            // like count. Otherwise all three are cleared, so a recycled holder does not show
            // another row's event.
            if (activity.getEvent() != null && activity.getEvent().getPictures().size() != 0) {
                PutPictures putPicture = new PutPictures(mContext);
                putPicture.putNotePicture(activity.getEvent().getPictures().get(0), vh.ivEvent);
                vh.ivHearth.setImageDrawable(DrawableUtil.getHeartNotification(mContext));
                vh.tvNumLike.setText("" + activity.getEvent().getNumLikes());
            } else {
                vh.ivEvent.setImageDrawable(null);
                vh.ivHearth.setImageDrawable(null);
                vh.tvNumLike.setText(null);
            }
            if (activity.getCreatedAt() != null) {
                vh.tvTime.setText(DateUtil.getTimeAgo(mContext, activity.getCreatedAt()));
            }
            vh.ivAccessTime.setImageDrawable(DrawableUtil.getAccessTimeNotification(mContext));
        } else if (holder instanceof AnnouncementUserVH) {
            Activity activity = items.get(position);
            AnnouncementUserVH vh = (AnnouncementUserVH) holder;

            if (!activity.getWasSeen()) {
                vh.cvBackground.setBackgroundColor(ContextCompat.getColor(mContext, R.color.card_didnt_seen));
            } else {
                vh.cvBackground.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorCardBack));
            }

            // Announcements show no source name; the avatar comes from the source, and the title
            // is the message alone.
            if (activity.getSource() != null) {

                PutPictures putPicture = new PutPictures(mContext);
                putPicture.putFromPicture(activity.getSource().getPicture(), activity.getSource().getName(), vh.ivFromAvatar);
            }

            // The whole message is colored, from index 0 to its length.
            if (activity.getMessage() != null) {
                Spannable wordtoSpan = new SpannableString(activity.getMessage());
                wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.chevronColor)), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                vh.tvTitle.setText(wordtoSpan);
            }

            if (activity.getCreatedAt() != null) {
                vh.tvTime.setText(DateUtil.getTimeAgo(mContext, activity.getCreatedAt()));
            }
            vh.ivAccessTime.setImageDrawable(DrawableUtil.getAccessTimeNotification(mContext));

        } else if (holder instanceof AnnouncementPlaceVH) {
            Activity activity = items.get(position);
            AnnouncementPlaceVH vh = (AnnouncementPlaceVH) holder;

            if (!activity.getWasSeen()) {
                vh.cvBackground.setBackgroundColor(ContextCompat.getColor(mContext, R.color.card_didnt_seen));
            } else {
                vh.cvBackground.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorCardBack));
            }

            // A place announcement takes its avatar from the place's logo instead of a user
            // picture.
            if (activity.getPlace() != null) {
                Place place = activity.getPlace();
                // The place's first type id selects the type info, which is passed to putLogo
                // along with the main color and the name.
                String typeID = TypesUtil.getFirstTypeId(place.getTypesIds());
                TypeInfo typeInfo = TypesUtil.getType(typeID);
                String mainColor = place.getMainColor();

                // Stays null when the place has no logo or the logo has no normal size; putLogo
                // still receives the color, type info and name.
                String logoUrl = null;
                if (place.getLogo() != null) {
                    if (place.getLogo().getNormal() != null) {
                        logoUrl = place.getLogo().getNormal();
                    }
                }

                PutPictures putPictures = new PutPictures(mContext);
                putPictures.putLogo(logoUrl, vh.ivFromAvatar, mainColor, typeInfo, place.getName());
            }

            if (activity.getMessage() != null) {
                Spannable wordtoSpan = new SpannableString(activity.getMessage());
                wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.chevronColor)), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                vh.tvTitle.setText(wordtoSpan);
            }

            if (activity.getCreatedAt() != null) {
                vh.tvTime.setText(DateUtil.getTimeAgo(mContext, activity.getCreatedAt()));
            }
            vh.ivAccessTime.setImageDrawable(DrawableUtil.getAccessTimeNotification(mContext));

        }
    }

    /**
     * Holds the five views shared by the card_notification cards, bound by ButterKnife from the
     * view's ids.
     */
    class FriendAcceptanceVH extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_access_time)
        ImageView ivAccessTime;
        @Bind(R.id.iv_from_avatar)
        ImageView ivFromAvatar;
        @Bind(R.id.cv_background)
        View cvBackground;

        public FriendAcceptanceVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The only holder here that reacts to clicks; the whole card is the click target.
     */
    class AnnouncementPlaceVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_access_time)
        ImageView ivAccessTime;
        @Bind(R.id.iv_from_avatar)
        ImageView ivFromAvatar;
        @Bind(R.id.cv_background)
        View cvBackground;

        public AnnouncementPlaceVH(View view) {
            super(view);
            view.setOnClickListener(this);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION while the holder has no current adapter
            // position, for example during a removal, and the click is then ignored.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // The entry at pos is non-null here, because this holder is created only for
            // announcement rows, and those come from non-null activities.
            Activity activity = items.get(pos);
            if (activity.getPlace() != null) {
                // Logs the tap with the place id before opening the place screen without extra
                // data.
                AnalyticsManager.sendEvent("notification_center", "Notification",
                        "notification_center_announcement_place", activity.getPlace().getId());
                PlaceMain.startActivity(mContext, activity.getPlace(), null);
            }
            // Marks the card as seen even when no place was opened.
            checkAndUpdateWasSeen(activity, pos);
        }
    }

    /**
     * Unlike the place announcement holder, this one sets no click listener, so tapping it does
     * not mark the card as seen.
     */
    class AnnouncementUserVH extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_access_time)
        ImageView ivAccessTime;
        @Bind(R.id.iv_from_avatar)
        ImageView ivFromAvatar;
        @Bind(R.id.cv_background)
        View cvBackground;

        public AnnouncementUserVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class FollowerNewVH extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_access_time)
        ImageView ivAccessTime;
        @Bind(R.id.iv_from_avatar)
        ImageView ivFromAvatar;
        @Bind(R.id.cv_background)
        View cvBackground;

        public FollowerNewVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ContactJoinedVH extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_access_time)
        ImageView ivAccessTime;
        @Bind(R.id.iv_from_avatar)
        ImageView ivFromAvatar;
        @Bind(R.id.cv_background)
        View cvBackground;

        public ContactJoinedVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class FriendMemorizationVH extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_access_time)
        ImageView ivAccessTime;
        @Bind(R.id.iv_from_avatar)
        ImageView ivFromAvatar;
        @Bind(R.id.cv_background)
        View cvBackground;

        public FriendMemorizationVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Has no bound fields, and onBindViewHolder leaves it as inflated.
     */
    class EmptyVH extends RecyclerView.ViewHolder {
        public EmptyVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Adds the event picture, heart icon and like count from card_notification_note to the five
     * shared views.
     */
    class EventLikeVH extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_access_time)
        ImageView ivAccessTime;
        @Bind(R.id.iv_from_avatar)
        ImageView ivFromAvatar;
        @Bind(R.id.cv_background)
        View cvBackground;
        @Bind(R.id.iv_event)
        ImageView ivEvent;
        /**
         * The heart image is the view with id iv_notification.
         */
        @Bind(R.id.iv_notification)
        ImageView ivHearth;
        @Bind(R.id.tv_num_like)
        TextView tvNumLike;

        public EventLikeVH (View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * This class lists all the views of the place recommendation card.
     */
    class PlaceRecommendationVH extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_access_time)
        ImageView ivAccessTime;
        @Bind(R.id.iv_from_avatar)
        ImageView ivFromAvatar;
        @Bind(R.id.cv_background)
        View cvBackground;

        public PlaceRecommendationVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This method enables to change the state of the post if it has been seen.
     *
     * @param activity The activity which represents the post.
     * @param pos      The position in the RecyclerView of the card.
     */
    final void checkAndUpdateWasSeen(Activity activity, int pos) {
        // Only an unseen activity is changed and rebound: notifyItemChanged makes onBindViewHolder
        // repaint the card with the seen background. An activity already seen triggers nothing.
        if (!activity.getWasSeen()) {
            activity.setWasSeen(true);
            notifyItemChanged(pos);
        }
    }

    /**
     * Replaces each non-null item's place with the one DataSingleton.retrievePlace returns for it,
     * and keeps the old place when the result is null. Null loading rows are skipped. No notify
     * call is made here, so rows on screen show the new place on their next bind.
     */
    public void syncData() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null) {
                Place place = DataSingleton.retrievePlace(items.get(i).getPlace());
                if (place != null) {
                    items.get(i).setPlace(place);
                }
            }
        }
    }

    /**
     * This method get the number of items in the RecyclerView.
     *
     * @return The number of items in the RecyclerView.
     */
    @Override
    public int getItemCount() {
        // Counts the null loading row too, when one is present.
        return items.size();
    }

    /**
     * This method returns the item at the given position.
     *
     * @return The item depending of its position.
     */
    public Activity getItem(int position) {
        // Returns null for the loading row. A position outside the list throws from the list
        // itself.
        return items.get(position);
    }

    public void removeProgressItem() {
        // A null last entry is the loading row. For example, [a, b, null] gives lastItemPos 2, so
        // that entry is removed and a removal at 2 is notified. An empty list gives -1 and nothing
        // happens, and a non-null last item is kept.
        int lastItemPos = getItemCount() - 1;
        if (lastItemPos >= 0) {
            if (items.get(lastItemPos) == null) {
                items.remove(lastItemPos);
                notifyItemRemoved(lastItemPos);
            }
        }
    }

    public void addItem(Activity item) {
        // Removing the loading row first keeps new items from landing after it. For example,
        // adding c to [a, null] removes the null at 1, puts c at 1 and notifies an insertion at 1.
        // Passing null adds a new loading row at the end.
        removeProgressItem();
        items.add(item);
        notifyItemInserted(getItemCount() - 1);
    }

    public void clear() {
        // Empties the caller's list as well, then has every row redrawn.
        items.clear();
        notifyDataSetChanged();
    }
}
