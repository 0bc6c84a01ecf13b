/*
 * Backs a RecyclerView of a user's posts, where each row is a progress spinner, a tip, a place
 * note or an empty-state message. The shared feedItems list is the single source of rows: a null
 * entry stands for the trailing progress row, and every mutator edits the list and then sends the
 * matching notify call so the view stays in step. Place-note rows let the user memorize or forget
 * a place; the change is applied locally first, sent to the server, pushed to every row sharing
 * that place and cached in DataSingleton. Results and errors go back to the host through
 * OnItemClickListener, and deleted event ids wait in a static queue that undo pops from.
 */
package ch.cyviren.cyviren.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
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
import ch.cyviren.cyviren.rest.ApiService;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.User;
import ch.cyviren.cyviren.rest.entities.request.PostPlaceMemorizeRequest;
import ch.cyviren.cyviren.service.DataSingleton;
import ch.cyviren.cyviren.ui.NotePictureDetail;
import ch.cyviren.cyviren.ui.PlaceMain;
import ch.cyviren.cyviren.utils.DateUtil;
import ch.cyviren.cyviren.utils.FeedTextInfos;
import ch.cyviren.cyviren.utils.PlaceUtil;
import ch.cyviren.cyviren.utils.PutPictures;
import ch.cyviren.cyviren.utils.TipUtil;
import ch.cyviren.cyviren.utils.Utils;
import ch.cyviren.cyviren.view.behavior.LikeDoubleTapListener;
import ch.cyviren.cyviren.widget.EventOverflowMenu;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserPostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements EventOverflowMenu.OnClickListener {
    static final String TAG = UserPostsAdapter.class.getSimpleName();

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder. They are
     * separate from the FeedItemModel type codes 4, 5 and 6 that getItemViewType maps onto them.
     */
    private final int ITEM_PROG = 0;

    private final int ITEM_FEED_PLACE_NOTE = 1;
    private final int ITEM_FEED_TIP = 2;
    private final int ITEM_FEED_EMPTY = 3;

    /**
     * Holder for a tip row; ButterKnife binds the tip view from the inflated item_tip layout when
     * the holder is built.
     */
    public static class TipVH extends RecyclerView.ViewHolder {
        final UserPostsAdapter adapter;

        @Bind(R.id.tip) View tip;

        public TipVH(UserPostsAdapter adapter, View itemView) {
            super(itemView);

            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }
    }

    // OnItemClickListener
    public interface OnItemClickListener {
        void onUpdateListOffset();
        void onUndoFeedback(EventModel item, int position);
        void onUpdateMemCount(boolean anim);
        void showFeedbackExternal(String msg);
        void showErrorExternal(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes);
    }

    private List<FeedItemModel> feedItems;
    /**
     * Static, so all adapter instances share it. deleteEvent appends ids and undoEventRemoval pops
     * the most recent one, so undo relies on last-in-first-out order.
     */
    public static List<String> deleteIdsQueue = new ArrayList<>();
    OnItemClickListener mListener;
    private LikeDoubleTapListener.OnItemClickListener likeListener;
    Context mContext;
    /**
     * Fallback place for note rows whose event carries no place of its own.
     */
    Place placeAdded;

    public UserPostsAdapter(Context mContext, List<FeedItemModel> feedItems, Place placeAdded,
                            OnItemClickListener listener, LikeDoubleTapListener.OnItemClickListener likeListener) {
        this.mContext = mContext;
        this.mListener = listener;
        this.feedItems = feedItems;
        this.placeAdded = placeAdded;
        this.likeListener = likeListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        if (viewType == ITEM_PROG) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false);
            viewHolder = new ProgressListVH(view);
        } else if (viewType == ITEM_FEED_PLACE_NOTE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_note, parent, false);
            viewHolder = new PlaceNoteVH(view);
        } else if (viewType == ITEM_FEED_TIP) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tip, parent, false);
            viewHolder = new TipVH(this, view);
        } else if (viewType == ITEM_FEED_EMPTY) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            viewHolder = new EmptyVH(view);
        } else {
            throw new RuntimeException("No type that matches the type " + viewType);
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) == null) {
            return ITEM_PROG;
        } else if (getItem(position).getType() == 6) {
            return ITEM_FEED_EMPTY;
        } else if (getItem(position).getType() != 5) {
            if (getItem(position).getType() == 4) {
                return ITEM_FEED_TIP;
            }
        } else {
            return ITEM_FEED_PLACE_NOTE;
        }
        Log.d(TAG, "Should never happen");

        return ITEM_FEED_PLACE_NOTE;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ProgressListVH) {
            Log.d(TAG, "type: ProgressVH");
            ProgressListVH vh1 = (ProgressListVH) viewHolder;
            vh1.progressBar.setIndeterminate(true);
        } else if (viewHolder instanceof TipVH) {
            Log.d(TAG, "type: TipVH");
            TipVH vh = (TipVH) viewHolder;
            TipUtil.displayTip(mContext, vh.tip, getItem(position).getTip(), false);
        } else if (viewHolder instanceof PlaceNoteVH) {
            Log.d(TAG, "type: PlaceNoteVH");
            PlaceNoteVH vh = (PlaceNoteVH) viewHolder;
            // The event's own place wins; otherwise placeAdded is used, which may itself be null
            // and then disables the picture and place-name actions below.
            final Place place;
            if (getItem(position).getEvent().getPlace() != null) {
                Log.d(TAG, "getEvent place");
                place = getItem(position).getEvent().getPlace();
                Log.d(TAG, "getEvent place id" + getItem(position).getEvent().getPlace().getId());
                Log.d(TAG, "getEvent place name" + getItem(position).getEvent().getPlace().getName());
            } else {
                Log.d(TAG, "getEvent placeAdded");
                place = placeAdded;
            }
            final EventModel event = getItem(position).getEvent();
            final User user = event.getUser();

            // Opens the picture detail screen with the event and the place name and id. Nothing
            // happens when no place is known, because the extras need one.
            vh.polaroid.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (place != null) {
                        AnalyticsManager.sendEvent("profile", "Memories", "profile_memory_picture_detail");
                        Intent goToNextActivity = new Intent(mContext, NotePictureDetail.class);
                        goToNextActivity.putExtra("event_model", event);
                        goToNextActivity.putExtra("place_name", place.getName());
                        goToNextActivity.putExtra("place_id", place.getId());
                        mContext.startActivity(goToNextActivity); // Go to next activity
                    }
                }
            });

            vh.tvDate.setText(DateUtil.getTimeAgo(mContext, getItem(position).getEvent().getCreatedAt()));

            PutPictures pe = new PutPictures(mContext);
            pe.putFromPicture(getItem(position).getEvent().getUser().getPicture(),
                    getItem(position).getEvent().getUser().getName(), vh.ivFromAvatar);
            vh.tvHeaderInfos.setText(getItem(position).getEvent().getUser().getName());
            // Wires the overflow menu with this adapter as listener, so its choices come back
            // through deleteEvent and showError.
            EventOverflowMenu.handleOverflowMenu(mContext, this, vh.ibOverflow, UserModel.toModel(event.getUser()), event, position);

            vh.tvHeaderInfos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Falls back to "N/A" when any link in item, event, place, city or city name is
            // missing, so the type-specific template from FeedTextInfos is always filled with one
            // argument.
            if (getItem(position) == null || getItem(position).getEvent() == null || getItem(position).getEvent().getPlace() == null ||
                    getItem(position).getEvent().getPlace().getCity() == null || getItem(position).getEvent().getPlace().getCity().getName() == null) {
                vh.tvHeaderAction.setText(String.format(new FeedTextInfos(mContext, getItem(position).getType()).getText(), "N/A"));
            } else {
                vh.tvHeaderAction.setText(String.format(new FeedTextInfos(mContext, getItem(position).getType()).getText(),
                        getItem(position).getEvent().getPlace().getCity().getName()));
            }

            LikeDoubleTapListener.handleLikeView(mContext, likeListener, vh, event, position);

            // Set cbody
            if (getItem(position).getEvent().getContent() != null) {
                vh.tvNoteComment.setVisibility(View.VISIBLE);
                vh.tvNoteComment.setText(getItem(position).getEvent().getContent());
            } else {
                vh.tvNoteComment.setVisibility(View.GONE);
            }

            // NOTE content to put in here
            if (getItem(position).getEvent().getPictures() != null && getItem(position).getEvent().getPictures().size() != 0) {
                new PutPictures(mContext).putNotePicture(getItem(position).getEvent().getPictures().get(0), vh.ivNotePicture);
            } else {
                new PutPictures(mContext).putNotePicture(null, vh.ivNotePicture);
            }

            if (place != null) {
                vh.tvPlaceName.setText(place.getName());
                vh.tvPlaceName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsManager.sendEvent("profile", "User", "feed_memory_place");
                        PlaceMain.startActivity(mContext, place, user.getId());
                    }
                });

                // The curl drawable reflects the place's current memorized flag.
                handlePaperCurl(vh.vPaperCurl, place.getIsMem());

                vh.vPaperCurl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // update before results
                        if (Utils.isNetworkConnected(mContext)) {
                            // The flag flips before the request is sent, so the UI shows the new
                            // state right away. A later server failure only reports an error and
                            // leaves the flag as set here.
                            place.setIsMem(!place.getIsMem());
                            handleStateSaved(place.getId(), place.getName(), user.getId(), place.getIsMem());
                            if (place.getIsMem()) {
                                AnalyticsManager.sendEvent("profile", "Place", "profile_memory_bookmark_save");
                            } else {
                                AnalyticsManager.sendEvent("profile", "Place", "profile_memory_bookmark_delete");
                            }
                        } else {
                            // With no network the flag is left unchanged and only the connection
                            // error is shown.
                            mListener.showErrorExternal(null, Utils.getIsNetworkConnectedRes(), null, -1);
                        }
                    }
                });
            }
        } else if (viewHolder instanceof EmptyVH) {
            Log.d(TAG, "EmptyVH");
            EmptyVH vh = (EmptyVH) viewHolder;
            vh.tvTitle.setText(R.string.mem_empty);
        }
    }

    private void handlePaperCurl(View v, boolean saved) {
        if (!saved) {
            v.setBackground(mContext.getResources().getDrawable(R.drawable.ic_paper_curl_unmem));
        } else {
            v.setBackground(mContext.getResources().getDrawable(R.drawable.ic_paper_curl_mem));
        }
    }

    /**
     * Sends the save or delete request for the place, then walks all rows and syncs every row
     * holding a place with the same id, caching it and redrawing that row. One place can appear in
     * many posts, so one tap updates them all. Rows without an event or place are skipped.
     */
    final void handleStateSaved(String placeId, String placeName, String refererUserId, boolean mem) {
        if (mem) {
            savePlace(placeId, refererUserId, placeName);
        } else {
            deletePlace(placeId, placeName);
        }
        for (int j = 0; j < feedItems.size(); j++){
            if (feedItems.get(j) != null && feedItems.get(j).getEvent() != null &&
                    feedItems.get(j).getEvent().getPlace() != null) {
                Place place = feedItems.get(j).getEvent().getPlace();
                if (place.getId().equals(placeId)) {
                    feedItems.get(j).getEvent().setPlace(PlaceUtil.syncPlace(mem, place));
                    cachePlace(place);
                    notifyItemChanged(j);
                }
            }
        }
    }

    private void cachePlace(Place place) {
        DataSingleton.addPlace(place);
    }

    /**
     * Save place
     */
    private void savePlace(String placeId, String refererUserId, final String placeName) {
        // Posts the memorize request with the referring user's id. On success the host shows a
        // message built from the place name and updates the memorized count with animation. On
        // failure the RestErrorEvent supplies the error text, with no retry action (null listener,
        // -1).
        ApiService apiService = new RestClient(mContext).getApiService();
        PostPlaceMemorizeRequest params = new PostPlaceMemorizeRequest();
        params.setReferrerUserId(refererUserId);
        apiService.savePlace(placeId, params, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                Log.d(TAG, "savePlace - success");

                mListener.showFeedbackExternal(String.format(mContext.getResources().getString(R.string.to_mem_saved), placeName));
                mListener.onUpdateMemCount(true);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "savePlace - failure");

                RestErrorEvent errorEvent = new RestErrorEvent(error);
                mListener.showErrorExternal(errorEvent, errorEvent.getErrorRes(), null, -1);
            }
        });
    }

    /**
     * Delete place
     */
    private void deletePlace(String placeId, final String placeName) {
        // Mirror of savePlace for forgetting a place. Success passes false to onUpdateMemCount,
        // and failure is reported the same way.
        RestClient restClient = new RestClient(mContext);
        ApiService apiService = restClient.getApiService();
        apiService.deletePlace(placeId, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                Log.d(TAG, "deletePlace - success");
                mListener.showFeedbackExternal(String.format(mContext.getResources().getString(R.string.to_mem_removed), placeName));
                mListener.onUpdateMemCount(false);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "deletePlace - failure");

                RestErrorEvent errorEvent = new RestErrorEvent(error);
                mListener.showErrorExternal(errorEvent, errorEvent.getErrorRes(), null, -1);
            }
        });
    }

    @Override
    public void deleteEvent(final EventModel event, final int position) {
        // Delete event
        for (int i = 0; i < feedItems.size(); i++) {
            if (feedItems.get(i) != null && feedItems.get(i).getEvent() != null &&
                    feedItems.get(i).getEvent().getId() != null &&
                    feedItems.get(i).getEvent().getId().equals(event.getId())) {
                feedItems.remove(i);
                notifyItemRemoved(i);
                deleteIdsQueue.add(event.getId());
                mListener.onUpdateListOffset();
                mListener.onUndoFeedback(event, position);
                break;
            }
        }
    }

    @Override
    public void showError(final String msg) {
        mListener.showFeedbackExternal(msg);
    }

    /**
     * Removes only the first tip row with value -3. Other tips are kept.
     */
    public void deleteSaveTip() {
        for (int i = 0; i < feedItems.size(); i++) {
            if (feedItems.get(i) != null && feedItems.get(i).getTip() == -3) {
                Log.d(TAG, "remove tip at position " + i);
                feedItems.remove(i);
                notifyItemRemoved(i);
                mListener.onUpdateListOffset();
                break;
            }
        }
    }

    public void deleteBothTip() {
        for (int i = 0; i < feedItems.size(); i++) {
            // Both the -3 and the -1 tip rows go; i steps back so that the row after a removed one
            // is checked too.
            if (feedItems.get(i) != null &&
                    (feedItems.get(i).getTip() == -3 || feedItems.get(i).getTip() == -1)) {
                feedItems.remove(i);
                notifyItemRemoved(i);
                mListener.onUpdateListOffset();
                i--;
            }
        }
    }

    /**
     * Drops the old progress row, appends the page and a new null progress row, and notifies the
     * whole appended range. Example: 10 real rows and 5 new items give size 16, and
     * notifyItemRangeInserted(10, 6) is sent. An empty or null page removes the progress row and
     * adds nothing, which ends the list.
     */
    public void addItems(List<FeedItemModel> items) {
        removeProgressItem();
        if (items != null && items.size() != 0) {
            int oldSize = feedItems.size();
            feedItems.addAll(items);
            feedItems.add(null); // adding progress item
            notifyItemRangeInserted(oldSize, feedItems.size() - oldSize);
        }
    }

    /**
     * Re-inserts the event as a type-5 place-note row at its old position and drops the newest
     * queued delete id. An empty queue is left alone.
     */
    public void undoEventRemoval(final EventModel event, final int position) {
        FeedItemModel item = new FeedItemModel();
        item.setEvent(event);
        item.setType(5);
        feedItems.add(position, item);
        notifyItemInserted(position);
        if (deleteIdsQueue.size() != 0) {
            deleteIdsQueue.remove(deleteIdsQueue.size() - 1);
        }
    }

    /**
     * Add item on top
     */
    public void addItemTop(FeedItemModel item) {
        feedItems.add(0, item);
        notifyItemInserted(0);
    }

    /**
     * Add item on bottom
     */
    public void addItem(FeedItemModel item) {
        removeProgressItem();
        feedItems.add(item);
        notifyItemInserted(feedItems.size() - 1);
    }

    /**
     * Every row whose event id matches the note's event id gets the note's full event, for example
     * after a picture upload, and is redrawn.
     */
    public void fadeNotePicture(final FeedItemModel note) {
        for (int i = 0; i < feedItems.size(); i++) {
            if (feedItems.get(i) != null && feedItems.get(i).getEvent() != null &&
                    feedItems.get(i).getEvent().getId() != null
                    && feedItems.get(i).getEvent().getId().equals(note.getEvent().getId())) {
                Log.d(TAG, "added picture");
                // Where picture was added: just set the full note element as item
                feedItems.get(i).setEvent(note.getEvent());
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Only a null in the last slot counts as the progress row. An empty list or a real last item
     * leaves the list unchanged.
     */
    public void removeProgressItem() {
        int lastItemIndex = getItemCount() - 1;
        if (lastItemIndex >= 0 && feedItems.get(lastItemIndex) == null) {
            feedItems.remove(lastItemIndex);
            notifyItemRemoved(lastItemIndex);
            mListener.onUpdateListOffset();
        }
    }

    /**
     * Copies the memorized flag and memorize counts from places cached in DataSingleton into each
     * row's place object, then redraws those rows. This brings in changes made elsewhere, such as
     * on the place screen.
     */
    public void refresh() {
        // Check if place changed
        for (int i = 0; i < feedItems.size(); i++) {
            if (feedItems.get(i) != null && feedItems.get(i).getEvent() != null &&
                    feedItems.get(i).getEvent().getPlace() != null) {
                Place place = feedItems.get(i).getEvent().getPlace();
                if (DataSingleton.retrievePlace(place) != null) {
                    Place newPlace = DataSingleton.retrievePlace(place);
                    place.setIsMem(newPlace.getIsMem());
                    place.setMems(newPlace.getMems());
                    place.setNumMems(newPlace.getNumMems());
                    feedItems.get(i).getEvent().setPlace(place);
                    notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return feedItems.size();
    }

    /**
     * Plain list access; a progress row returns null, so callers must handle that.
     */
    public FeedItemModel getItem(int pos) {
        return feedItems.get(pos);
    }

    /**
     * Replaces the event on every row with the same event id and redraws each one. Rows that are
     * null or have no event are skipped.
     */
    public void updateEvent(final EventModel event) {
        for (int i = 0; i < feedItems.size(); i++) {
            if (feedItems.get(i) != null && feedItems.get(i).getEvent() != null &&
                    feedItems.get(i).getEvent().getId().equals(event.getId())) {
                feedItems.get(i).setEvent(event);
                notifyItemChanged(i);
            }
        }
    }
}
