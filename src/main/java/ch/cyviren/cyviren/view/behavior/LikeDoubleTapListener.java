package ch.cyviren.cyviren.view.behavior;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import ch.cyviren.cyviren.adapter.viewholders.PlaceNoteVH;
import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.utils.DrawableUtil;
import ch.cyviren.cyviren.utils.PlaceUtil;
import ch.cyviren.cyviren.utils.PluralUtil;

/**
 * Like handling of a note row: the heart button likes or unlikes the note, and a double tap on
 * the picture likes it (with the big heart over the picture). A single tap on the picture still
 * runs the picture's own click listener.
 */
public class LikeDoubleTapListener {

    /**
     * Told of each like or unlike made in a row, so the change can be saved and sent.
     */
    public interface OnItemClickListener {
        /**
         * The event already holds the new state: isLiked() equals isLiked and getNumLikes() is
         * the new count.
         */
        void onHearthEventClick(EventModel event, boolean isLiked);
    }

    /**
     * Shows the event's like state and count in the row (without animation, since the holder may
     * have shown another event), then wires the heart button and the picture's taps. The picture's
     * click listener must be set before this call. position is the row of the event in the list.
     */
    public static void handleLikeView(final Context context, final OnItemClickListener listener,
                                      final PlaceNoteVH vh, final EventModel event, final int position) {
        vh.ivLike.setImageDrawable(event.isLiked() ? DrawableUtil.getHeartLiked(context) : DrawableUtil.getHeartNotLiked(context));
        vh.tsLikeNumber.setCurrentText(PluralUtil.getEventLikeString(context, event.getNumLikes()));

        vh.btLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLiked(context, listener, vh, event, !event.isLiked());
            }
        });

        final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return vh.polaroid.performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                PlaceUtil.animatePhotoLike(vh);
                // A double tap only likes; an already liked note stays liked.
                if (!event.isLiked()) {
                    setLiked(context, listener, vh, event, true);
                }
                return true;
            }
        });
        // A disabled picture (during the heart animation) gets no touch events, so a like is not
        // sent twice.
        vh.polaroid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
    }

    private static void setLiked(Context context, OnItemClickListener listener, PlaceNoteVH vh,
                                 EventModel event, boolean liked) {
        event.setLiked(liked);
        event.setNumLikes(Math.max(0, event.getNumLikes() + (liked ? 1 : -1)));

        if (liked) {
            PlaceUtil.animateHearthButton(vh, context);
        } else {
            vh.ivLike.setImageDrawable(DrawableUtil.getHeartNotLiked(context));
        }
        PlaceUtil.handleEventLikeTextSwitcher(context, vh.tsLikeNumber, liked, event.getNumLikes());

        if (listener != null) {
            listener.onHearthEventClick(event, liked);
        }
    }
}
