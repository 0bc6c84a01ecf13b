/* Stand-in for Google Cloud Messaging's client (com.google.android.gms.gcm.GoogleCloudMessaging), which registers through the Play services app and Google servers that are not reachable from this host. */
package com.google.android.gms.gcm;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Hands out registration ids locally. The same sender ids get the same id again from one instance.
 */
public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;

    private final Map<String, String> registrationIds = new HashMap<>();

    private GoogleCloudMessaging() {
    }

    /**
     * One instance per process, whatever the context.
     */
    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /**
     * The id is made of the sender ids and a random UUID. Blocking in the real client, so callers
     * run it off the main thread.
     */
    public synchronized String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        String senders = TextUtils.join(",", senderIds);
        String registrationId = registrationIds.get(senders);
        if (registrationId == null) {
            registrationId = senders + ":" + UUID.randomUUID().toString();
            registrationIds.put(senders, registrationId);
        }
        return registrationId;
    }
}
