/*
 * Wraps a single process-wide analytics tracker behind static helpers that record screen views and
 * events. initializeAnalyticsTracker stores the context and builds a tracker from the
 * global_tracker XML when none exists, and setTracker can inject one instead. Every send method
 * first checks canSend, which needs both the stored context and a tracker, so a call made before
 * initialization is only logged at debug level and dropped. Each hit sets the screen name on the
 * shared tracker before sending, then logs the fields it included.
 */
package ch.cyviren.cyviren.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import ch.cyviren.cyviren.R;

public class AnalyticsManager {

    private static final String TAG = LogUtils.makeLogTag(AnalyticsManager.class);

    /**
     * Set only by initializeAnalyticsTracker; while it stays null, canSend is false even if
     * setTracker has supplied a tracker.
     */
    private static Context sAppContext = null;
    /**
     * The one tracker all hits go through; the screen name written by each send method stays on it
     * and applies to later hits as well.
     */
    private static Tracker mTracker;

    /**
     * Replaces the tracker used for all later hits; initializeAnalyticsTracker only builds a
     * tracker when this field is null, so a tracker set here first is kept.
     */
    public static synchronized void setTracker(Tracker tracker) {
        mTracker = tracker;
    }

    /**
     * Gate used by every send method: after setTracker(t) alone, sAppContext is still null, so
     * this returns false and the hit is skipped.
     */
    private static boolean canSend() {
        return sAppContext != null && mTracker != null;
    }

    public static void sendScreenView(String screenName) {
        if (canSend()) {
            // The screen name is set on the tracker before the hit is built so the screen view
            // carries it.
            mTracker.setScreenName(screenName);
            mTracker.send(new HitBuilders.AppViewBuilder().build());
            LogUtils.LOGD(TAG, "Screen View recorded: " + screenName);
        } else {
            LogUtils.LOGD(TAG, "Screen View NOT recorded " + "(analytics disabled or not ready).");
        }
    }

    /**
     * Send an event to analytics
     *
     * @param screenName : the current screen name
     * @param category   : the category name
     * @param action     : the action name
     * @param value      : the value
     * @param label      : the label name
     */
    public static void sendEvent(String screenName, String category, String action, long value, String label) {
        // The screen name is set first so the event is tied to that screen; every overload below
        // repeats this pattern.
        if (canSend()) {
            mTracker.setScreenName(screenName);

            mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory(category)
                            .setAction(action)
                            .setLabel(label)
                            .setValue(value)
                            .build()
            );
            LogUtils.LOGD(TAG, "Event recorded:");
            LogUtils.LOGD(TAG, "\tCategory: " + category);
            LogUtils.LOGD(TAG, "\tAction: " + action);
            LogUtils.LOGD(TAG, "\tLabel: " + label);
            LogUtils.LOGD(TAG, "\tValue: " + value);
        } else {
            LogUtils.LOGD(TAG, "Analytics event ignored (analytics disabled or not ready).");
        }
    }

    /**
     * Send an event to analytics
     *
     * @param screenName : the current screen name
     * @param category   : the category name
     * @param action     : the action name
     * @param value      : the value
     */
    public static void sendEvent(String screenName, String category, String action, long value) {
        // Same as the five-argument version, but no label is set on the hit.
        if (canSend()) {
            mTracker.setScreenName(screenName);

            mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory(category)
                            .setAction(action)
                            .setValue(value)
                            .build()
            );
            LogUtils.LOGD(TAG, "Event recorded:");
            LogUtils.LOGD(TAG, "\tCategory: " + category);
            LogUtils.LOGD(TAG, "\tAction: " + action);
            LogUtils.LOGD(TAG, "\tValue: " + value);
        } else {
            LogUtils.LOGD(TAG, "Analytics event ignored (analytics disabled or not ready).");
        }
    }

    /**
     * Send an event to analytics
     *
     * @param screenName : the current screen name
     * @param category   : the category name
     * @param action     : the action name
     * @param label      : the label name
     */
    public static void sendEvent(String screenName, String category, String action, String label) {
        // Label without a value: the hit carries category, action and label only.
        if (canSend()) {
            mTracker.setScreenName(screenName);

            mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory(category)
                            .setAction(action)
                            .setLabel(label)
                            .build()
            );
            LogUtils.LOGD(TAG, "Event recorded:");
            LogUtils.LOGD(TAG, "\tCategory: " + category);
            LogUtils.LOGD(TAG, "\tAction: " + action);
            LogUtils.LOGD(TAG, "\tLabel: " + label);
        } else {
            LogUtils.LOGD(TAG, "Analytics event ignored (analytics disabled or not ready).");
        }
    }

    /**
     * Category and action only, for when neither a label nor a value applies.
     */
    public static void sendEvent(String screenName, String category, String action) {
        if (canSend()) {
            mTracker.setScreenName(screenName);

            mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory(category)
                            .setAction(action)
                            .build()
            );
            LogUtils.LOGD(TAG, "Event recorded:");
            LogUtils.LOGD(TAG, "\tCategory: " + category);
            LogUtils.LOGD(TAG, "\tAction: " + action);
        } else {
            LogUtils.LOGD(TAG, "Analytics event ignored (analytics disabled or not ready).");
        }
    }

    /**
     * Send an event to analytics but whit minimal parameter
     *
     * @param screenName : the current screen name
     * @param action     : the action name
     * @param label      : the label name
     */
    public static void sendEventLight(String screenName, String action, String label) {
        // The light variants leave the category unset and here send only the action and label.
        if (canSend()) {
            mTracker.setScreenName(screenName);

            mTracker.send(new HitBuilders.EventBuilder()
                            .setAction(action)
                            .setLabel(label)
                            .build()
            );
            LogUtils.LOGD(TAG, "Event recorded:");
            LogUtils.LOGD(TAG, "\tAction: " + action);
            LogUtils.LOGD(TAG, "\tLabel: " + label);
        } else {
            LogUtils.LOGD(TAG, "Analytics event ignored (analytics disabled or not ready).");
        }
    }

    /**
     * Send an event to analytics but whit minimal parameter
     *
     * @param screenName : the current screen name
     * @param action     : the action name
     * @param value      : the value
     */
    public static void sendEventLight(String screenName, String action, long value) {
        // Action and numeric value, still without a category.
        if (canSend()) {
            mTracker.setScreenName(screenName);

            mTracker.send(new HitBuilders.EventBuilder()
                            .setAction(action)
                            .setValue(value)
                            .build()
            );
            LogUtils.LOGD(TAG, "Event recorded:");
            LogUtils.LOGD(TAG, "\tAction: " + action);
            LogUtils.LOGD(TAG, "\tValue: " + value);
        } else {
            LogUtils.LOGD(TAG, "Analytics event ignored (analytics disabled or not ready).");
        }
    }

    /**
     * Smallest event form: the hit holds only the action.
     */
    public static void sendEventLight(String screenName, String action) {
        if (canSend()) {
            mTracker.setScreenName(screenName);

            mTracker.send(new HitBuilders.EventBuilder()
                            .setAction(action)
                            .build()
            );
            LogUtils.LOGD(TAG, "Event recorded:");
            LogUtils.LOGD(TAG, "\tAction: " + action);
        } else {
            LogUtils.LOGD(TAG, "Analytics event ignored (analytics disabled or not ready).");
        }
    }

    /**
     * Returns the current tracker, which is null until initialization or setTracker.
     */
    public static Tracker getTracker() {
        return mTracker;
    }

    /**
     * Synchronized with setTracker so two callers cannot both see a null tracker and each build
     * one. MainApplication.onCreate calls it with the application, so the stored context lasts as
     * long as the process.
     */
    public static synchronized void initializeAnalyticsTracker(Context ctx) {
        sAppContext = ctx;
        // A tracker already present, for example one injected through setTracker, is reused rather
        // than replaced.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(ctx);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
    }
}
