/* Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics), which sends hits through the Play services app that is not on this host. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records hits instead of sending them. Values set on the tracker (such as the screen name, "&cd")
 * are added to every later hit that does not set them itself.
 */
public class Tracker {

    private static final String TAG = "GAv4";

    private final Map<String, String> params = new HashMap<>();
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    Tracker(Map<String, String> config) {
        params.putAll(config);
    }

    public synchronized void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    private void set(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    public synchronized String get(String key) {
        return params.get(key);
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> recorded = new HashMap<>(params);
        if (hit != null) {
            recorded.putAll(hit);
        }
        sentHits.add(recorded);
        Log.d(TAG, "Hit recorded: " + recorded);
    }

    /**
     * Every hit sent so far, oldest first, with the tracker values merged in.
     */
    public synchronized List<Map<String, String>> getSentHits() {
        return Collections.unmodifiableList(new ArrayList<>(sentHits));
    }
}
