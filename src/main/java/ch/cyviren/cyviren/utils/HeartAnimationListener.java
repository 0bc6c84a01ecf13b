/*
 * Listener for the like-heart animation in PlaceUtil.animateHearthButton. When its animator
 * starts, it swaps the view holder's like icon to the liked heart. When the animator ends, it
 * re-enables the like button and polaroid that animateHearthButton disabled before starting.
 */
package ch.cyviren.cyviren.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;

import ch.cyviren.cyviren.adapter.viewholders.PlaceNoteVH;

final class HeartAnimationListener extends AnimatorListenerAdapter {

    final PlaceNoteVH placeNoteVH;
    final Context context;

    HeartAnimationListener(final PlaceNoteVH placeNoteVH, final Context context) {
        this.placeNoteVH = placeNoteVH;
        this.context = context;
    }

    @Override
    public void onAnimationStart(Animator animation) {

        placeNoteVH.ivLike.setImageDrawable(DrawableUtil.getHeartLiked(context));
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        placeNoteVH.btLike.setEnabled(true);
        placeNoteVH.polaroid.setEnabled(true);
    }
}
