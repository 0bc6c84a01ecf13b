/*
 * Drives a RecyclerView feed of place notes, tips, an empty-state row and a trailing null entry
 * that shows as a loading spinner. getItemViewType maps each FeedItemModel's numeric type (6
 * empty, 5 note, 4 tip, null progress) to a view type, onCreateViewHolder inflates the matching
 * row and onBindViewHolder fills it. The list passed to the constructor is kept by reference and
 * changed in place, each change followed by the matching notify call and often by
 * onUpdateListOffset on the listener. deleteEvent queues removed event ids in the static
 * deleteIdsQueue, and undoEventRemoval reinserts the note and pops the last queued id.
 */
package ch.cyviren.cyviren.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.viewholders.EmptyVH;
import ch.cyviren.cyviren.adapter.viewholders.PlaceNoteVH;
import ch.cyviren.cyviren.adapter.viewholders.ProgressListVH;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.mvp.model.FeedItemModel;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.ui.FriendProfile;
import ch.cyviren.cyviren.ui.NotePictureDetail;
import ch.cyviren.cyviren.utils.DateUtil;
import ch.cyviren.cyviren.utils.PutPictures;
import ch.cyviren.cyviren.utils.TipUtil;
import ch.cyviren.cyviren.view.behavior.LikeDoubleTapListener;
import ch.cyviren.cyviren.widget.EventOverflowMenu;

import java.util.ArrayList;
import java.util.List;

public class PlaceMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements EventOverflowMenu.OnClickListener{
    private static final String TAG = PlaceMainAdapter.class.getSimpleName();

    /**
     * Fallback place for notes whose event carries no place of its own.
     */
    Place placeAdded;
    Context mContext;
    /**
     * Receives list offset updates, undo feedback and feedback messages from the mutating methods.
     */
    OnItemClickListener mListener;

    /**
     * These four values are the only view types getItemViewType returns and onCreateViewHolder
     * accepts.
     */
    private final int ITEM_PROG = 0;
    private final int ITEM_FEED_PLACE_NOTE = 1;
    private final int ITEM_FEED_TIP = 2;
    private final int ITEM_FEED_EMPTY = 3;

    private List<FeedItemModel> feedItems;

    /**
     * Static, so one queue is shared by every adapter instance; ids are appended in deletion order
     * and undoEventRemoval removes from the end.
     */
    public static List<String> deleteIdsQueue = new ArrayList<>();

    public PlaceMainAdapter(Context context, List<FeedItemModel> list,
                            Place placeAdded, OnItemClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
        this.feedItems = list;
        this.placeAdded = placeAdded;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == ITEM_PROG) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_progressbar, parent, false);
            viewHolder = new ProgressListVH(v1);
        } else if(viewType == ITEM_FEED_PLACE_NOTE){
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_place_note, parent, false);
            viewHolder = new PlaceNoteVH(v1);
        } else if(viewType == ITEM_FEED_TIP) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tip_placemem, parent, false);
            viewHolder = new TipVH(v1);
        } else if(viewType == ITEM_FEED_EMPTY){
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_empty, parent, false);
            viewHolder = new EmptyVH(v1);
        }else {
            // Unreachable through getItemViewType, which only yields the four handled types.
            throw new RuntimeException("No type that matches the type " + viewType);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the progress marker that addItems appends after each page.
        if (getItem(position) == null) {
            return ITEM_PROG;
        } else if(getItem(position).getType() == 6){
            // empty feed entry
            return ITEM_FEED_EMPTY;
        } else if(getItem(position).getType() == 5){
            // place note entry
            return ITEM_FEED_PLACE_NOTE;
        } else if(getItem(position).getType() == 4){
            // tip entry
            return ITEM_FEED_TIP;
        } else {
            // Any other type, for example 3, is only logged and falls through to the place note
            // row below, whose binding then reads the item's event.
            Log.d(TAG, "Should never happen");
        }
        return ITEM_FEED_PLACE_NOTE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        if (holder instanceof ProgressListVH) {
            Log.d(TAG, "type: ProgressVH");
            ((ProgressListVH) holder).progressBar.setIndeterminate(true);
        }
        else if(holder instanceof TipVH){
            Log.d(TAG, "type: TipVH");

            TipVH tipHViewHolderMe = (TipVH) holder;
            // The tip row shows the tip value stored on the item through the shared tip helper.
            TipUtil.displayTip(mContext, tipHViewHolderMe.tip, getItem(position).getTip(), false);

        } else if(holder instanceof PlaceNoteVH) {
            Log.d(TAG, "type: PlaceNoteVH");
            final PlaceNoteVH memoryVH = (PlaceNoteVH) holder;
            final Place place;

            // Prefers the event's own place and falls back to placeAdded, so place is null only
            // when both are null.
            if(getItem(position).getEvent().getPlace() != null) {
                Log.d(TAG, "getEvent place");
                place = getItem(position).getEvent().getPlace();
                Log.d(TAG, "getEvent place id" + getItem(position).getEvent().getPlace().getId());
                Log.d(TAG, "getEvent place name" + getItem(position).getEvent().getPlace().getName());
            } else {
                Log.d(TAG, "getEvent placeAdded");
                place = placeAdded;
            }
            final EventModel event = getItem(position).getEvent();
            event.getUser();

            // Opens the picture detail with the event plus place name and id; the tap does nothing
            // when no place is known.
            memoryVH.polaroid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //go to the full Preview
                    if (place != null) {
                        AnalyticsManager.sendEvent("place_main", "Memories", "place_main_memory_picture_detail");
                        Intent i = new Intent(mContext, NotePictureDetail.class);
                        i.putExtra("event_model", event);
                        i.putExtra("place_name", place.getName());
                        i.putExtra("place_id", place.getId());
                        mContext.startActivity(i);
                    }
                }
            });

            memoryVH.tvDate.setText(DateUtil.getTimeAgo(mContext, getItem(position).getEvent().getCreatedAt()));

            // Avatar comes from the event user's picture, with the user's name also passed to the
            // picture helper.
            new PutPictures(mContext).putFromPicture(getItem(position).getEvent().getUser().getPicture(),
                    getItem(position).getEvent().getUser().getName(),memoryVH.ivFromAvatar);

            memoryVH.ivFromAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsManager.sendEvent("place_main", "User", "place_main_memory_friend_profile");
                    UserModel userModel = UserModel.toModel(event.getUser());
                    userModel.setIsFriend(true);
                    FriendProfile.startActivity(mContext, userModel);
                }
            });

            memoryVH.tvHeaderInfos.setText(getItem(position).getEvent().getUser().getName());

            // The like handler and overflow menu receive the position captured at bind time.
            LikeDoubleTapListener.handleLikeView(mContext, mListener, memoryVH, event, position);
            // Passing this adapter as the menu listener routes menu actions back into deleteEvent
            // and showError.
            EventOverflowMenu.handleOverflowMenu(mContext,this, memoryVH.ibOverflow,
                UserModel.toModel(event.getUser()), event, position);

            memoryVH.tvHeaderInfos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsManager.sendEvent("place_main", "User", "place_main_memory_friend_profile");
                    UserModel userModel = UserModel.toModel(event.getUser());
                    userModel.setIsFriend(true);
                    FriendProfile.startActivity(mContext, userModel);
                }
            });

            // The header action text is always hidden in this feed.
            memoryVH.tvHeaderAction.setVisibility(View.GONE);

            //don't show the comment, if there is none
            if (getItem(position).getEvent().getContent() != null) {
                //show comment text view
                memoryVH.tvNoteComment.setVisibility(View.VISIBLE);
                //set the comment text
                memoryVH.tvNoteComment.setText(getItem(position).getEvent().getContent());
            } else {
                //get rid of the comment text view
                memoryVH.tvNoteComment.setVisibility(View.GONE);
            }

            //set the picture
            if (getItem(position).getEvent().getPictures() != null && getItem(position).getEvent().getPictures().size() != 0) {
                // Only the first picture is shown; null is passed when the event has no pictures
                // so the helper handles the missing image.
                new PutPictures(mContext).putNotePicture(getItem(position).getEvent().getPictures().get(0), memoryVH.ivNotePicture);

            } else {
                new PutPictures(mContext).putNotePicture(null, memoryVH.ivNotePicture);
            }

            //set and handle the place click
            if (place != null) {
                memoryVH.tvPlaceName.setText(place.getName());
                memoryVH.tvPlaceName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                // The paper curl is shown only when no place name could be set.
                memoryVH.vPaperCurl.setVisibility(View.GONE);
            } else {
                memoryVH.tvPlaceName.setText("");
                memoryVH.vPaperCurl.setVisibility(View.VISIBLE);
            }

        } else if(holder instanceof EmptyVH) {
            Log.d(TAG, "EmptyVH");
            ((EmptyVH) holder).tvTitle.setText(R.string.empty_note_main_place);
        }
    }

    @Override
    public void deleteEvent(EventModel event, int feedbackMsgId){

        // Linear search for the first entry whose event id equals the given event's id; null
        // items, events and ids are skipped, and the loop stops after one removal.
        for(int i = 0; i < feedItems.size(); i++){
            if(feedItems.get(i) != null && feedItems.get(i).getEvent() != null && feedItems.get(i).getEvent().getId() != null){
                if(feedItems.get(i).getEvent().getId().equals(event.getId())){
                    feedItems.remove(i);
                    notifyItemRemoved(i);
                    mListener.onUpdateListOffset();
                    break;
                }
            }
        }

        // The id is queued and undo feedback requested even when no matching entry was found.
        deleteIdsQueue.add(event.getId());
        mListener.onUndoFeedback(event, feedbackMsgId);
    }

    @Override
    public void showError(String msg){
        mListener.showFeedbackExternal(msg);
    }

    /**
     * Removes only the first non-null entry whose tip value is -3, whatever its type.
     */
    public void deleteSaveTip(){
        for(int i = 0; i < feedItems.size(); i++){
            // -3 marks the save tip
            if(feedItems.get(i) != null && feedItems.get(i).getTip() == -3){
                Log.d(TAG, "remove tip at position " + i);
                feedItems.remove(i);
                notifyItemRemoved(i);
                mListener.onUpdateListOffset();
                break;
            }
        }
    }

    /**
     * Removes every tip entry (type 4) whose tip is -3 or -1; i-- rechecks the slot the next entry
     * shifts into, e.g. [tip -1, tip -3, note] drops both tips.
     */
    public void deleteBothTip(){
        for(int i = 0; i < feedItems.size(); i++){
            if(feedItems.get(i) != null && feedItems.get(i).getType() == 4){
                if(feedItems.get(i).getTip() == -3 || feedItems.get(i).getTip() == -1) {
                    feedItems.remove(i);
                    notifyItemRemoved(i);
                    mListener.onUpdateListOffset();
                    i--;
                }
            }
        }
    }

    /**
     * Drops the old trailing progress marker, appends the page and a new null marker, then
     * notifies from the old end: size 10 with marker becomes 9, plus 5 items and a marker gives
     * 15, so the range is 9 to 6 items.
     */
    public void addItems(List<FeedItemModel> list){
        removeProgressItem();
        // For a null or empty page only the old marker is removed, so no spinner remains.
        if(list != null && list.size() != 0) {
            int length = feedItems.size();
            feedItems.addAll(list);
            feedItems.add(null);
            notifyItemRangeInserted(length, feedItems.size() - length);
        }
    }

    /**
     * Reinserts the note as type 5 at index, which must lie between 0 and the list size.
     */
    public void undoEventRemoval(EventModel event, int index){
        FeedItemModel feedItemModel = new FeedItemModel();
        feedItemModel.setEvent(event);
        // place note type
        feedItemModel.setType(5);
        feedItems.add(index, feedItemModel);
        notifyItemInserted(index);
        // Pops the most recently queued id rather than looking up this event's id.
        if(deleteIdsQueue.size() != 0){
            deleteIdsQueue.remove( deleteIdsQueue.size() - 1 );
        }
    }

    /**
     * Unlike addItem, the trailing progress marker is left in place.
     */
    public void addItemTop(FeedItemModel item){
        feedItems.add(0, item);
        notifyItemInserted(0);
    }

    /**
     * Removing the marker first keeps the new item last and leaves no spinner after it.
     */
    public void addItem(FeedItemModel item) {
        removeProgressItem();
        feedItems.add(item);
        notifyItemInserted(feedItems.size() - 1);
    }

    /**
     * Replaces the event on every entry with the same id and rebinds each; there is no break, so
     * duplicates all update, and item must carry a non-null event.
     */
    public void fadeNotePicture(FeedItemModel item){
        for(int i = 0; i < feedItems.size(); i++){
            if(feedItems.get(i) != null && feedItems.get(i).getEvent() != null && feedItems.get(i).getEvent().getId() != null){
                if(feedItems.get(i).getEvent().getId().equals(item.getEvent().getId())){
                    Log.d(TAG, "added picture");
                    feedItems.get(i).setEvent(item.getEvent());
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Only the last entry is checked for being the null progress marker.
     */
    public void removeProgressItem() {
        int pos = getItemCount() - 1;
        if (pos >= 0 && feedItems.get(pos) == null) {
            feedItems.remove(pos);
            notifyItemRemoved(pos);
            mListener.onUpdateListOffset();
        }
    }

    @Override
    public int getItemCount() {
        return feedItems.size();
    }

    /**
     * ButterKnife.bind fills tip through the generated binder for this holder.
     */
    public class TipVH extends RecyclerView.ViewHolder {

        View tip;

        public TipVH(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public FeedItemModel getItem(int position) {
        return feedItems.get(position);
    }

    /**
     * Adds list, undo and message callbacks on top of the like listener's callbacks.
     */
    public interface OnItemClickListener extends LikeDoubleTapListener.OnItemClickListener {
        void onUpdateListOffset();
        void onUndoFeedback(EventModel event, int position);
        void showErrorExternal(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes);
        void showFeedbackExternal(String msg);
    }

    /**
     * Same matching as fadeNotePicture: every entry whose event id equals eventModel's id gets the
     * new event and is rebound.
     */
    public void updateEvent(EventModel eventModel) {
        for(int i = 0; i < feedItems.size(); i++) {
            if(feedItems.get(i) != null && feedItems.get(i).getEvent() != null && feedItems.get(i).getEvent().getId() != null && feedItems.get(i).getEvent().getId().equals(eventModel.getId())) {
                feedItems.get(i).setEvent(eventModel);
                notifyItemChanged(i);
            }
        }
    }
}
