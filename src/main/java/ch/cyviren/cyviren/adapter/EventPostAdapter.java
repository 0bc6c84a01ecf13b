package ch.cyviren.cyviren.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.viewholders.PlaceNoteVH;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.User;
import ch.cyviren.cyviren.ui.EventLikers;
import ch.cyviren.cyviren.ui.NotePictureDetail;
import ch.cyviren.cyviren.ui.PlaceMain;
import ch.cyviren.cyviren.utils.DateUtil;
import ch.cyviren.cyviren.utils.FeedTextInfos;
import ch.cyviren.cyviren.utils.PutPictures;
import ch.cyviren.cyviren.view.behavior.LikeDoubleTapListener;
import ch.cyviren.cyviren.widget.EventOverflowMenu;

import java.util.List;

/**
 * Shows single posts as note cards: like with the heart or a double tap, the overflow menu
 * (share, copy, and delete for the user's own post), and the like count, which opens the people
 * who liked the post.
 */
public class EventPostAdapter extends RecyclerView.Adapter<PlaceNoteVH> implements EventOverflowMenu.OnClickListener {
    static final String TAG = EventPostAdapter.class.getSimpleName();

    /**
     * Told of likes, of a delete picked in the overflow menu, and of errors to show.
     */
    public interface AdapterListener extends LikeDoubleTapListener.OnItemClickListener {
        void onDeleteEvent(EventModel event);

        void showError(String errorMessage);
    }

    private final Context mContext;
    private final List<EventModel> events;
    private final AdapterListener listener;

    /**
     * The caller's list is kept and changed in place by updateEvent.
     */
    public EventPostAdapter(Context context, List<EventModel> events, AdapterListener listener) {
        this.mContext = context;
        this.events = events;
        this.listener = listener;
    }

    @Override
    public PlaceNoteVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_note, parent, false);
        return new PlaceNoteVH(view);
    }

    @Override
    public void onBindViewHolder(PlaceNoteVH vh, int position) {
        final EventModel event = events.get(position);
        final Place place = event.getPlace();
        final User user = event.getUser();

        // header: author, action and date
        if (user != null) {
            new PutPictures(mContext).putFromPicture(user.getPicture(), user.getName(), vh.ivFromAvatar);
            vh.tvHeaderInfos.setText(user.getName());
            EventOverflowMenu.handleOverflowMenu(mContext, this, vh.ibOverflow, UserModel.toModel(user), event, position);
        } else {
            vh.ivFromAvatar.setImageDrawable(null);
            vh.tvHeaderInfos.setText(null);
            vh.ibOverflow.setVisibility(View.GONE);
        }
        int feedType = event.getType() != null ? new FeedTextInfos().getFeedType(event.getType()) : 5;
        String cityName = place != null && place.getCity() != null && place.getCity().getName() != null
                ? place.getCity().getName() : "N/A";
        vh.tvHeaderAction.setText(String.format(new FeedTextInfos(mContext, feedType).getText(), cityName));
        if (event.getCreatedAt() != null) {
            vh.tvDate.setText(DateUtil.getTimeAgo(mContext, event.getCreatedAt()));
        }

        // The picture opens in full screen; the place is needed for the detail screen's title.
        vh.polaroid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (place != null) {
                    Intent intent = new Intent(mContext, NotePictureDetail.class);
                    intent.putExtra("event_model", event);
                    intent.putExtra("place_name", place.getName());
                    intent.putExtra("place_id", place.getId());
                    mContext.startActivity(intent);
                }
            }
        });
        if (event.getPictures() != null && event.getPictures().size() != 0) {
            new PutPictures(mContext).putNotePicture(event.getPictures().get(0), vh.ivNotePicture);
        } else {
            new PutPictures(mContext).putNotePicture(null, vh.ivNotePicture);
        }
        // Saving the place is not offered on this screen.
        vh.vPaperCurl.setVisibility(View.GONE);

        if (event.getContent() != null) {
            vh.tvNoteComment.setVisibility(View.VISIBLE);
            vh.tvNoteComment.setText(event.getContent());
        } else {
            vh.tvNoteComment.setVisibility(View.GONE);
        }

        if (place != null) {
            vh.tvPlaceName.setText(place.getName());
            vh.tvPlaceName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlaceMain.startActivity(mContext, place, user != null ? user.getId() : null);
                }
            });
        } else {
            vh.tvPlaceName.setText(null);
            vh.tvPlaceName.setOnClickListener(null);
        }

        LikeDoubleTapListener.handleLikeView(mContext, listener, vh, event, position);

        // The like count lists the people who liked the post, once there is at least one.
        vh.tsLikeNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (event.getNumLikes() > 0) {
                    AnalyticsManager.sendEvent("memory", "Memories", "memory_likers");
                    EventLikers.startActivity(mContext, event.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    /**
     * Replaces the shown event that has the same id, for example with a copy from the cache.
     */
    public void updateEvent(EventModel eventModel) {
        for (int i = 0; i < events.size(); i++) {
            if (events.get(i).getId() != null && events.get(i).getId().equals(eventModel.getId())) {
                events.set(i, eventModel);
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void showError(String message) {
        listener.showError(message);
    }

    @Override
    public void deleteEvent(EventModel event, int position) {
        listener.onDeleteEvent(event);
    }
}
