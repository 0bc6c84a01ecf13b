/* Stand-in for Google Analytics' GoogleAnalytics (com.google.android.gms.analytics), whose hits go through the Play services app that is not on this host. */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide analytics instance that creates trackers from an XML configuration.
 */
public class GoogleAnalytics {

    private static final String TAG = "GAv4";

    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
            instance = new GoogleAnalytics(appContext);
        }
        return instance;
    }

    /**
     * The configuration is an XML resource of string, bool and integer items; a "ga_trackingId"
     * item becomes the tracker's "&tid". A configuration that cannot be read gives a tracker
     * without one.
     */
    public synchronized Tracker newTracker(int configResId) {
        Map<String, String> config = new HashMap<>();
        try {
            String trackingId = readConfig(configResId).get("ga_trackingId");
            if (trackingId != null) {
                config.put("&tid", trackingId);
            }
        } catch (Resources.NotFoundException | XmlPullParserException | IOException e) {
            Log.w(TAG, "Cannot read tracker configuration " + configResId, e);
        }
        return new Tracker(config);
    }

    private Map<String, String> readConfig(int configResId) throws XmlPullParserException, IOException {
        Map<String, String> values = new HashMap<>();
        XmlResourceParser parser = context.getResources().getXml(configResId);
        try {
            String name = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    name = parser.getAttributeValue(null, "name");
                } else if (event == XmlPullParser.TEXT && name != null) {
                    values.put(name, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    name = null;
                }
            }
        } finally {
            parser.close();
        }
        return values;
    }
}
