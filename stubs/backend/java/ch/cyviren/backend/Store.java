package ch.cyviren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * The backend's whole state, kept in memory: the records that requests create, and the reference
 * data read once from seed.json (place types, cities, social pages). Not thread-safe: Backend
 * holds its lock around every call.
 */
final class Store {

    /** Push preference keys, all on for a new account. */
    static final String[] PREFERENCES = {"push_contact_joined", "push_announcement", "push_follower_new",
            "push_follow_request", "push_place_recommendation", "push_follower_memorized",
            "push_follow_acceptance", "push_event_like"};

    static final class User {
        String id, hash, name, description, websiteUrl, birthday, gender, locale, nickname, created, updated;
        double lat, lng;
        boolean isPublic;
        /** {full, normal, thumbnail} picture URLs, or null. */
        JsonObject picture;
        final List<Identity> identities = new ArrayList<>();
        /** Ids of the users this one follows (its "friends"). */
        final Set<String> following = new LinkedHashSet<>();
        /** E-mail addresses of the contacts this user uploaded for suggestions. */
        final Set<String> contactEmails = new LinkedHashSet<>();
        final Map<String, Boolean> preferences = new LinkedHashMap<>();
    }

    static final class Identity {
        String id, type, identifier, secret;
        boolean indexed;
    }

    static final class Memo {
        String userId, referrerId, created;
    }

    static final class Place {
        String id, hash, creatorId, created, cityId, name, street, zip;
        /** Free text fields of PlaceCreationRequest (desc, url, email, phone, fb, ...), by JSON key. */
        final Map<String, String> texts = new LinkedHashMap<>();
        Double lat, lng;
        boolean claimed;
        List<String> typesIds = new ArrayList<>();
        JsonArray hours = new JsonArray();
        JsonObject logo;
        final List<JsonObject> covers = new ArrayList<>();
        /** {uuid, major, minor} of the beacons installed at the place. */
        final List<JsonObject> beacons = new ArrayList<>();
        /** Memorizations by user id, in the order they were made. */
        final Map<String, Memo> memos = new LinkedHashMap<>();
    }

    static final class Event {
        String id, hash, type, userId, placeId, sourceId, content, privacy, created;
        final JsonArray pictures = new JsonArray();
        final Set<String> likers = new LinkedHashSet<>();
    }

    static final class Activity {
        String id, userId, type, sourceId, placeId, eventId, message, created;
        boolean wasSeen;
    }

    static final class Request {
        String id, type, sourceId, targetId, created, seenAt;
        boolean wasSeen;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Place> places = new LinkedHashMap<>();
    final Map<String, Event> events = new LinkedHashMap<>();
    final Map<String, Activity> activities = new LinkedHashMap<>();
    final Map<String, Request> requests = new LinkedHashMap<>();
    final List<JsonObject> recommendations = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    final List<JsonObject> resets = new ArrayList<>();
    final List<JsonObject> visits = new ArrayList<>();
    /** Push subscriptions by id: {id, key, type, user_id}. */
    final Map<String, JsonObject> subscriptions = new LinkedHashMap<>();
    /** Newsletter subscriptions by e-mail: {email, name, locale}. */
    final Map<String, JsonObject> newsletters = new LinkedHashMap<>();
    /** Picture bytes by picture id; an id is present once its upload URL was handed out. */
    final Map<String, byte[]> pictures = new HashMap<>();
    /** Upload token of a signed URL to the picture ids a PUT on it fills. */
    final Map<String, List<String>> uploads = new HashMap<>();

    /** Reference data from seed.json. */
    final JsonArray types;
    final List<JsonObject> cities = new ArrayList<>();
    final JsonObject social;
    /** Type id to the id of its root type, for every type of the tree. */
    final Map<String, String> rootOf = new HashMap<>();
    /** Type id to its parent type id (roots are absent). */
    final Map<String, String> parentOf = new HashMap<>();
    final Map<String, JsonObject> typeById = new HashMap<>();

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Integer> sequences = new HashMap<>();

    Store() {
        InputStream in = Store.class.getResourceAsStream("seed.json");
        if (in == null)
            throw new IllegalStateException("seed.json is not on the class path beside ch.cyviren.backend.Store");
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        types = seed.getAsJsonArray("types");
        for (JsonElement city : seed.getAsJsonArray("cities"))
            cities.add(city.getAsJsonObject());
        social = seed.getAsJsonObject("social");
        indexTypes(types, null, null);
    }

    private void indexTypes(JsonArray list, String parent, String root) {
        for (JsonElement element : list) {
            JsonObject type = element.getAsJsonObject();
            String id = type.get("id").getAsString();
            typeById.put(id, type);
            rootOf.put(id, root == null ? id : root);
            if (parent != null)
                parentOf.put(id, parent);
            if (type.has("types"))
                indexTypes(type.getAsJsonArray("types"), id, root == null ? id : root);
        }
    }

    /** A new id: the prefix and the next number for it, e.g. "u3" for the third user. */
    String nextId(String prefix) {
        Integer n = sequences.get(prefix);
        sequences.put(prefix, n == null ? 1 : n + 1);
        return prefix + (n == null ? 1 : n + 1);
    }

    /** Random lower-case hex, used for tokens, hashes and upload signatures. */
    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b)
            sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** The current time in the app's date format (DateUtil.getCurrentTime). */
    static String now() {
        return dateFormat().format(new Date());
    }

    /** A date in that format, or null. */
    static Date parse(String value) {
        try {
            return value == null ? null : dateFormat().parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    private static SimpleDateFormat dateFormat() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf;
    }

    User user(String id) {
        return id == null ? null : users.get(id);
    }

    /** The account owning the identity of this type and identifier (e-mail compared ignoring case). */
    Identity identity(String type, String identifier) {
        for (User u : users.values())
            for (Identity i : u.identities)
                if (i.type.equals(type) && i.identifier.equalsIgnoreCase(identifier))
                    return i;
        return null;
    }

    Identity newIdentity(String type, String identifier, String secret, boolean indexed) {
        Identity i = new Identity();
        i.id = nextId("i");
        i.type = type;
        i.identifier = identifier;
        i.secret = secret;
        i.indexed = indexed;
        return i;
    }

    User owner(Identity identity) {
        for (User u : users.values())
            if (u.identities.contains(identity))
                return u;
        return null;
    }

    JsonObject city(String id) {
        for (JsonObject c : cities)
            if (c.get("id").getAsString().equals(id))
                return c;
        return null;
    }

    /** True when the type or one of its ancestors is in the given set of type ids. */
    boolean typeWithin(String typeId, Set<String> wanted) {
        for (String t = typeId; t != null; t = parentOf.get(t))
            if (wanted.contains(t))
                return true;
        return false;
    }

    /** Users following the given one. */
    List<User> followers(User u) {
        List<User> list = new ArrayList<>();
        for (User other : users.values())
            if (other.following.contains(u.id))
                list.add(other);
        return list;
    }

    /** The pending request from one user to another, if any. */
    Request pendingRequest(String sourceId, String targetId) {
        for (Request r : requests.values())
            if (r.sourceId.equals(sourceId) && r.targetId.equals(targetId))
                return r;
        return null;
    }

    /** Records an activity in the recipient's feed, unless the recipient is the source itself. */
    Activity addActivity(String userId, String type, String sourceId, String placeId, String eventId) {
        if (userId == null || userId.equals(sourceId))
            return null;
        Activity a = new Activity();
        a.id = nextId("a");
        a.userId = userId;
        a.type = type;
        a.sourceId = sourceId;
        a.placeId = placeId;
        a.eventId = eventId;
        a.created = now();
        activities.put(a.id, a);
        return a;
    }

    /** Removes the event and the activities about it. */
    void removeEvent(Event e) {
        events.remove(e.id);
        activities.values().removeIf(a -> e.id.equals(a.eventId));
    }

    Event addEvent(String type, String userId, String placeId, String sourceId, String content, String privacy) {
        Event e = new Event();
        e.id = nextId("e");
        e.hash = randomHex(5);
        e.type = type;
        e.userId = userId;
        e.placeId = placeId;
        e.sourceId = sourceId;
        e.content = content;
        e.privacy = privacy == null ? "friends" : privacy;
        e.created = now();
        events.put(e.id, e);
        return e;
    }
}
