/*
 * Runs alpha animations on a view and sets its visibility when they finish. A fade-out goes from
 * opaque to transparent over 1000 ms with acceleration, then sets the view GONE. A fade-in goes
 * linearly from transparent to opaque and then sets it VISIBLE. Every shorter fadeInAnimation
 * overload delegates to the four-argument one, filling in a zero offset, a duration of 1000 or 0,
 * and a null listener.
 */
package ch.cyviren.cyviren.utils;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

public class FadeUtil {
    /**
     * Called from onAnimationEnd after the view's visibility has been set.
     */
    public interface OnFadeFinish {
        void onAnimationEnd();
    }

    /**
     * Requires a non-null view, since startAnimation is called on it directly; the listener may be
     * null.
     */
    public static void fadeOutAnimation(final View view, final OnFadeFinish listener) {
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(1000);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }

                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationStart(Animation animation) {}
        });

        view.startAnimation(fadeOut);
    }

    public static void fadeInAnimation(final View view) {
        fadeInAnimation(view, 0, 1000, null);
    }

    public static void fadeInAnimation(final View view, final OnFadeFinish listener) {
        fadeInAnimation(view, 0, 1000, listener);
    }

    /**
     * Passes duration 0, so after startOffset ms the view goes straight to full opacity and
     * becomes VISIBLE with no gradual fade.
     */
    public static void fadeInAnimation(final View view, int startOffset) {
        fadeInAnimation(view, startOffset, 0, null);
    }

    public static void fadeInAnimation(final View view, int startOffset, int duration) {
        fadeInAnimation(view, startOffset, duration, null);
    }

    /**
     * The offset and duration are in ms. For example, (view, 500, 300, l) waits half a second,
     * fades in over 300 ms, sets the view VISIBLE and then calls l.
     */
    public static void fadeInAnimation(final View view, int startOffset, int duration, final OnFadeFinish listener) {
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new LinearInterpolator());
        fadeIn.setStartOffset(startOffset);
        fadeIn.setDuration(duration);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }

                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationStart(Animation animation) {}
        });

        view.startAnimation(fadeIn);
    }
}
