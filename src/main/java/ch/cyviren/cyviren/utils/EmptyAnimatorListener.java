/*
 * Animator listener that ignores every callback, including the end of the animation; PlaceUtil
 * attaches it to the photo-like animation.
 */
package ch.cyviren.cyviren.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class EmptyAnimatorListener extends AnimatorListenerAdapter {

    @Override
    public void onAnimationEnd(Animator animation) {

    }
}
