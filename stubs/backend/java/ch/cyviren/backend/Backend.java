package ch.cyviren.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static ch.cyviren.backend.Json.obj;
import static ch.cyviren.backend.Json.str;

/**
 * A small working stand-in for the app's REST backend (the /user/v2 API of rest/ApiService). All
 * state is kept in memory (Store) and starts empty, apart from the reference data of seed.json.
 * It listens on 127.0.0.1 only: the API over HTTP, and, when the system property
 * cyviren.backend.keystore names a key store, a second HTTPS listener for the signed picture
 * upload URLs. Start it in-process with {@link #start(int)}, or alone with
 * {@code mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=ch.cyviren.backend.Backend}.
 */
public final class Backend {

    static final String V2 = "/user/v2";
    /** Searches given a location keep the places within this distance. */
    static final double RADIUS_METERS = 50000;
    static final String[] DAYS = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};
    /** Free text fields of a place, as PlaceCreationRequest sends them. */
    static final String[] PLACE_TEXTS = {"desc", "url", "email", "phone", "fb", "fbname", "fbuser", "ig",
            "iguser", "tw", "twuser", "fs", "wifi_ssid", "wifi_key"};
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Returns a JsonElement (sent as JSON), a byte[] (sent as image/jpeg) or null (an empty 200). */
    interface Handler {
        Object handle(Call c);
    }

    /** One endpoint: method, path pattern split on "/", whether a valid X-Auth-Token is required. */
    private static final class Route {
        final String method;
        final String[] segments;
        final boolean auth;
        final Handler handler;

        Route(String method, String pattern, boolean auth, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** An HTTP error answer. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: path parameters, query (merged with the paging cursor), body and caller. */
    static final class Call {
        final Map<String, String> path = new HashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();
        byte[] body;
        String token;
        String language = "en";
        Store.User me;
        int offset;
        private JsonObject json;

        /** A query value, or null when absent or empty. */
        String q(String key) {
            String value = query.get(key);
            return value == null || value.trim().isEmpty() ? null : value.trim();
        }

        Double number(String key) {
            try {
                return q(key) == null ? null : Double.valueOf(q(key));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "bad number for " + key);
            }
        }

        int limit(int fallback) {
            Double limit = number("limit");
            return limit == null || limit < 1 ? fallback : Math.min(100, limit.intValue());
        }

        /** The location given by the lat and lng query values, or null. */
        double[] origin() {
            Double lat = number("lat"), lng = number("lng");
            return lat == null || lng == null ? null : new double[]{lat, lng};
        }

        /** The JSON body as an object; an empty body reads as {}. */
        JsonObject body() {
            if (json == null) {
                String text = body == null ? "" : new String(body, StandardCharsets.UTF_8).trim();
                try {
                    JsonElement parsed = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                    if (!parsed.isJsonObject())
                        throw new ApiError(400, "the body must be a JSON object");
                    json = parsed.getAsJsonObject();
                } catch (JsonParseException e) {
                    throw new ApiError(400, "malformed JSON body");
                }
            }
            return json;
        }

        /** A text field of the body. */
        String field(String key) {
            return str(body(), key);
        }
    }

    private final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService executor;
    private String url;
    private String secureUrl;

    private Backend() {
        addRoutes();
    }

    /**
     * Starts the server on 127.0.0.1:port (0 picks a free port), and the HTTPS upload listener on
     * another free port when the system property cyviren.backend.keystore names a key store.
     */
    public static Backend start(int port) {
        Backend backend = new Backend();
        try {
            backend.listen(port);
        } catch (IOException e) {
            backend.stop();
            throw new UncheckedIOException(e);
        }
        return backend;
    }

    private void listen(int port) throws IOException {
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cyviren-backend");
            t.setDaemon(true);
            return t;
        });
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(executor);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort();

        String keystore = System.getProperty("cyviren.backend.keystore");
        if (keystore == null || keystore.isEmpty())
            return;
        char[] password = System.getProperty("cyviren.backend.keystore.password", "changeit").toCharArray();
        try {
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(KeyStore.getInstance(new File(keystore), password), password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IOException("cannot use the key store " + keystore, e);
        }
        https.createContext("/", this::exchange);
        https.setExecutor(executor);
        https.start();
        secureUrl = "https://127.0.0.1:" + https.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", the base URL to give the app as its custom server. */
    public String url() {
        return url;
    }

    /** "https://127.0.0.1:PORT" of the upload listener, or null when no key store was given. */
    public String secureUrl() {
        return secureUrl;
    }

    public void stop() {
        if (http != null)
            http.stop(0);
        if (https != null)
            https.stop(0);
        if (executor != null)
            executor.shutdownNow();
    }

    /** Runs the server alone until the process is stopped; the port comes from args[0] (default 8080). */
    public static void main(String[] args) throws InterruptedException {
        final Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println(backend.url());
        if (backend.secureUrl() != null)
            System.out.println("uploads on " + backend.secureUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out = new byte[0];
        String contentType = "application/json; charset=utf-8";
        try {
            Call c = new Call();
            c.body = readAll(ex.getRequestBody());
            c.token = ex.getRequestHeaders().getFirst("X-Auth-Token");
            String language = ex.getRequestHeaders().getFirst("Accept-Language");
            if (language != null && language.length() >= 2)
                c.language = language.substring(0, 2).toLowerCase();
            parseQuery(ex.getRequestURI().getRawQuery(), c.query);
            readCursor(c);
            Object result;
            synchronized (store) {
                result = dispatch(ex.getRequestMethod(), split(ex.getRequestURI().getPath()), c);
            }
            if (result instanceof byte[]) {
                out = (byte[]) result;
                contentType = "image/jpeg";
            } else if (result instanceof JsonElement) {
                out = GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            out = GSON.toJson(obj("code", e.status, "message", e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(obj("code", 500, "message", e.toString())).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0)
            ex.getResponseBody().write(out);
        ex.close();
    }

    private Object dispatch(String method, String[] segments, Call c) {
        c.me = store.user(c.token == null ? null : store.tokens.get(c.token));
        for (Route route : routes) {
            if (!route.method.equals(method) || route.segments.length != segments.length)
                continue;
            Map<String, String> params = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < segments.length && match; i++) {
                String pattern = route.segments[i];
                if (pattern.startsWith("{"))
                    params.put(pattern.substring(1, pattern.length() - 1), segments[i]);
                else
                    match = pattern.equals(segments[i]);
            }
            if (!match)
                continue;
            if (route.auth && c.me == null)
                throw new ApiError(401, "missing or unknown X-Auth-Token");
            c.path.putAll(params);
            return route.handler.handle(c);
        }
        throw new ApiError(404, "no endpoint " + method + " /" + String.join("/", segments));
    }

    /** Path segments without empty ones, so the "https:///host/x" form of the uploads is fine. */
    static String[] split(String path) {
        List<String> parts = new ArrayList<>(Arrays.asList(path.split("/")));
        parts.removeAll(Collections.singleton(""));
        return parts.toArray(new String[0]);
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw != null && !raw.isEmpty())
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
    }

    /**
     * A "next" cursor is the base64url form of "o=OFFSET&" plus the query of the first page, so a
     * follow-up call that sends only next (SearchActivity.onMoreMatches) repeats the same search.
     * Values the request gives itself win over the cursor's.
     */
    private static void readCursor(Call c) {
        String next = c.query.remove("next");
        if (next == null || next.isEmpty())
            return;
        Map<String, String> saved = new LinkedHashMap<>();
        try {
            parseQuery(new String(Base64.getUrlDecoder().decode(next), StandardCharsets.UTF_8), saved);
            c.offset = Integer.parseInt(saved.remove("o"));
        } catch (IllegalArgumentException | NullPointerException e) {
            throw new ApiError(400, "bad next cursor");
        }
        for (Map.Entry<String, String> e : saved.entrySet())
            if (!c.query.containsKey(e.getKey()))
                c.query.put(e.getKey(), e.getValue());
    }

    private static String cursor(Call c, int offset, int limit) {
        StringBuilder sb = new StringBuilder("o=").append(offset).append("&limit=").append(limit);
        for (Map.Entry<String, String> e : c.query.entrySet())
            if (!e.getKey().equals("limit"))
                sb.append('&').append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /**
     * One page of a list: {count, KEY: [...], paging: {next}}. count is the size of this page, and
     * next is set only when more items follow, as the app's readers expect.
     */
    private <T> JsonObject page(Call c, List<T> all, String key, Function<T, JsonElement> render, int defaultLimit) {
        int limit = c.limit(defaultLimit);
        int from = Math.min(c.offset, all.size()), to = Math.min(from + limit, all.size());
        JsonObject out = list(all.subList(from, to), key, render);
        out.add("paging", to < all.size() ? obj("next", cursor(c, to, limit)) : new JsonObject());
        return out;
    }

    /** A whole list without paging: {count, KEY: [...]}. */
    private static <T> JsonObject list(List<T> all, String key, Function<T, JsonElement> render) {
        JsonArray items = new JsonArray();
        for (T item : all)
            items.add(render.apply(item));
        return obj("count", items.size(), key, items);
    }

    private static <T> List<T> filter(Iterable<T> items, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T item : items)
            if (keep.test(item))
                out.add(item);
        return out;
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    // ---------------------------------------------------------------- routes

    /** An endpoint of the API, under /user/v2. */
    private void add(String method, String pattern, boolean auth, Handler handler) {
        routes.add(new Route(method, V2 + pattern, auth, handler));
    }

    /** Every ApiService method, grouped as in the interface; the first matching route wins. */
    private void addRoutes() {
        // Authentication
        add("POST", "/auth", false, this::postAuth);
        add("GET", "/auth", true, c -> obj("token", c.token, "user_id", c.me.id));
        act("DELETE", "/auth", true, c -> store.tokens.remove(c.token));
        // Push subscriptions
        add("POST", "/subscriptions", true, this::postSubscription);
        add("GET", "/subscriptions/recover", true, this::recoverSubscription);
        act("PUT", "/subscriptions/{subscription}", true, c -> subscriptionArg(c).addProperty("updated_at", Store.now()));
        act("DELETE", "/subscriptions/{subscription}", true, c -> store.subscriptions.remove(str(subscriptionArg(c), "id")));
        // Account, profile, nickname, preferences
        add("POST", "/me", false, this::createProfile);
        add("GET", "/me", true, c -> meJson(c.me));
        add("PUT", "/me", true, this::updateProfile);
        act("POST", "/me/public", true, c -> c.me.isPublic = true);
        act("DELETE", "/me/public", true, c -> c.me.isPublic = false);
        act("PUT", "/me/nickname", true, c -> setNickname(c.me, c.field("nickname")));
        add("GET", "/preferences", true, c -> GSON.toJsonTree(c.me.preferences));
        add("PUT", "/preferences", true, this::putPreferences);
        // Identities and passwords
        add("GET", "/identities", true, c -> list(c.me.identities, "identities",
                i -> obj("id", i.id, "type", i.type, "identifier", i.identifier, "indexed", i.indexed)));
        add("POST", "/identities", true, this::postIdentity);
        add("PUT", "/identities/{identitiy}/secret", true, this::changePassword);
        add("POST", "/resets", false, this::postReset);
        // Social networks
        add("GET", "/facebook", false, c -> socialPages(c, "facebook"));
        add("GET", "/twitter", false, c -> socialPages(c, "twitter"));
        add("GET", "/instagram", false, c -> socialPages(c, "instagram"));
        // Users
        add("GET", "/users", true, this::searchUsers);
        add("POST", "/users/suggestions", true, this::suggestions);
        add("GET", "/users/hashes/{user}", false, c -> userJson(byHash(store.users.values(), c.path.get("user"), u -> u.hash), c.me));
        add("GET", "/users/{user}", true, c -> userJson(userArg(c), c.me));
        add("GET", "/users/{user}/places", true, this::memorizedPlaces);
        add("GET", "/users/{user}/followers", true, c -> page(c, store.followers(visibleUser(c)), "followers", u -> userJson(u, c.me), 20));
        add("GET", "/users/{user}/events", true, c -> events(c, e -> e.userId.equals(visibleUser(c).id), 10));
        add("GET", "/users/{user}/categories", true, this::categories);
        add("GET", "/users/{user}/cities", true, this::userCities);
        // Pictures
        add("POST", "/me/picture", true, this::postProfilePicture);
        add("POST", "/places/{place}/covers", true, this::postCover);
        add("POST", "/events/{event}/pictures", true, this::postNotePicture);
        routes.add(new Route("PUT", "/uploads/{token}", false, this::upload));
        routes.add(new Route("GET", "/pictures/{picture}", false, this::picture));
        // Events
        add("GET", "/events", true, c -> events(c, e -> e.userId.equals(c.me.id) || c.me.following.contains(e.userId), 20));
        add("GET", "/events/hashes/{event}", false, c -> eventJson(visible(c, byHash(store.events.values(), c.path.get("event"), e -> e.hash)), c));
        add("GET", "/events/{event}", true, c -> eventJson(eventArg(c), c));
        add("GET", "/events/{event}/likers", true, c -> page(c, newestFirst(users(eventArg(c).likers)), "likers", u -> userJson(u, c.me), 20));
        add("POST", "/events/{event}/liked", true, this::like);
        act("DELETE", "/events/{event}/liked", true, c -> eventArg(c).likers.remove(c.me.id));
        add("DELETE", "/events/{event}", true, this::deleteEvent);
        // Places and their posts
        add("GET", "/places", true, this::places);
        add("POST", "/places", true, this::createPlace);
        add("GET", "/places/suggestions", true, this::suggestedPlaces);
        add("GET", "/places/hashes/{place}", false, c -> envelope(placeJson(byHash(store.places.values(), c.path.get("place"), p -> p.hash), c)));
        add("GET", "/places/{place}", true, c -> envelope(placeJson(placeArg(c), c)));
        act("PUT", "/places/{place}", true, c -> applyPlace(placeArg(c), c.body()));
        add("GET", "/places/{place}/events", true, c -> events(c, e -> placeArg(c).id.equals(e.placeId), 20));
        add("POST", "/places/{place}/posts", true, c -> eventJson(store.addEvent("place_post", c.me.id, placeArg(c).id, null,
                c.field("content") == null ? "" : c.field("content"), c.field("privacy")), c));
        act("POST", "/places/{place}/checkin", true, c -> visit(c, "checkin"));
        act("POST", "/places/{place}/trace", true, c -> visit(c, "trace"));
        add("POST", "/places/{place}/memorized", true, this::memorize);
        add("DELETE", "/places/{place}/memorized", true, this::forget);
        add("GET", "/places/{place}/memorizers", true, this::memorizers);
        add("POST", "/places/{place}/users/{user}/recommendations", true, this::recommend);
        act("POST", "/reports/{place}/inappropriate", true, c -> report(c, "inappropriate"));
        act("POST", "/reports/{place}/duplicate", true, c -> report(c, "duplicate"));
        act("POST", "/reports/{place}/close", true, c -> report(c, "close"));
        add("GET", "/types", false, c -> list(Json.objects(store.types), "types", t -> typeJson(t, c.language)));
        add("GET", "/cities", false, this::cities);
        // Notifications (the activities in the older Notification shape) and activities
        add("GET", "/notifications", true, this::notifications);
        add("GET", "/notifications/{notification}", true, c -> notificationJson(activityArg(c, "notification")));
        add("PUT", "/notifications/{notification}", true, this::putNotification);
        add("GET", "/activities", true, c -> page(c, newestFirst(myActivities(c.me)), "activities", a -> activityJson(a, c), 20));
        add("GET", "/activities/{activity}", true, c -> activityJson(activityArg(c, "activity"), c));
        add("PUT", "/activities/{activity}", true, this::putActivity);
        // Newsletter
        add("POST", "/newsletters/user/subscriptions", false, this::subscribeNewsletter);
        // Friends and requests
        add("GET", "/friends", true, c -> list(users(c.me.following), "friends", u -> userJson(u, c.me)));
        add("POST", "/users/{user}/friendship", true, this::sendFriendship);
        add("DELETE", "/users/{user}/friendship", true, this::deleteFriendship);
        add("GET", "/requests", true, c -> list(newestFirst(filter(store.requests.values(), r -> r.targetId.equals(c.me.id)
                && (c.q("type") == null || c.q("type").equals(r.type)))), "requests", r -> requestJson(r, c)));
        add("GET", "/requests/{request}", true, this::getRequest);
        add("POST", "/requests/{request}", true, this::acceptRequest);
        act("DELETE", "/requests/{request}", true, c -> store.requests.remove(requestArg(c, true).id));
    }

    /** An endpoint that only acts: whatever the action returns, the answer is an empty 200. */
    private void act(String method, String pattern, boolean auth, final Action action) {
        add(method, pattern, auth, c -> {
            action.run(c);
            return null;
        });
    }

    interface Action {
        void run(Call c);
    }

    // ---------------------------------------------------------------- accounts

    private Object postAuth(Call c) {
        String type = c.field("type") == null ? "email" : c.field("type");
        String identifier = c.field("identifier"), secret = c.field("secret");
        if (identifier == null || secret == null)
            throw new ApiError(400, "identifier and secret are required");
        Store.Identity identity = store.identity(type, identifier);
        if (identity == null)
            throw new ApiError(404, "no account for this identifier");
        // A Facebook access token cannot be checked here; any non-empty one signs in.
        if ("email".equals(type) && !secret.equals(identity.secret))
            throw new ApiError(401, "wrong password");
        String token = store.randomHex(20);
        store.tokens.put(token, store.owner(identity).id);
        return obj("token", token);
    }

    private Object createProfile(Call c) {
        String type = c.field("type") == null ? "email" : c.field("type");
        String identifier = c.field("identifier"), secret = c.field("secret"), name = c.field("name");
        if (identifier == null || secret == null || name == null || name.trim().isEmpty())
            throw new ApiError(400, "name, identifier and secret are required");
        if ("email".equals(type) && (!identifier.contains("@") || secret.length() < 8))
            throw new ApiError(400, "an e-mail address and a password of 8 characters or more are required");
        if (store.identity(type, identifier) != null)
            throw new ApiError(409, "this identifier is already registered");
        Store.User u = new Store.User();
        u.id = store.nextId("u");
        u.hash = store.randomHex(5);
        u.name = name.trim();
        u.locale = c.field("locale");
        u.created = u.updated = Store.now();
        for (String key : Store.PREFERENCES)
            u.preferences.put(key, true);
        u.identities.add(store.newIdentity(type, identifier, secret, true));
        store.users.put(u.id, u);
        // Everyone who had this address among the contacts sent for suggestions hears of it.
        for (Store.User other : store.users.values())
            if ("email".equals(type) && other.contactEmails.contains(identifier.toLowerCase()))
                store.addActivity(other.id, "contact_joined", u.id, null, null);
        return obj("id", u.id, "name", u.name, "birthday", u.birthday, "gender", u.gender);
    }

    /** Sets the fields the body carries; lat/lng only when not both 0 (Profile sends doubles). */
    private Object updateProfile(Call c) {
        JsonObject body = c.body();
        Store.User me = c.me;
        if (body.has("name")) {
            if (c.field("name") == null || c.field("name").trim().isEmpty())
                throw new ApiError(400, "the name cannot be empty");
            me.name = c.field("name").trim();
        }
        if (c.field("nickname") != null)
            setNickname(me, c.field("nickname"));
        me.description = body.has("description") ? c.field("description") : me.description;
        me.websiteUrl = body.has("website_url") ? c.field("website_url") : me.websiteUrl;
        me.birthday = body.has("birthday") ? c.field("birthday") : me.birthday;
        me.gender = body.has("gender") ? c.field("gender") : me.gender;
        me.locale = body.has("locale") ? c.field("locale") : me.locale;
        double lat = Json.dbl(body, "lat", 0), lng = Json.dbl(body, "lng", 0);
        if (lat != 0 || lng != 0) {
            me.lat = lat;
            me.lng = lng;
        }
        me.updated = Store.now();
        return null;
    }

    private void setNickname(Store.User me, String nickname) {
        if (nickname == null || !nickname.matches("^[a-z0-9_]{2,20}$"))
            throw new ApiError(400, "a nickname is 2 to 20 of a-z, 0-9 and _");
        for (Store.User other : store.users.values())
            if (other != me && nickname.equals(other.nickname))
                throw new ApiError(409, "this nickname is taken");
        me.nickname = nickname;
    }

    private Object putPreferences(Call c) {
        for (String key : Store.PREFERENCES)
            if (c.field(key) != null)
                c.me.preferences.put(key, Boolean.parseBoolean(c.field(key)));
        return null;
    }

    /** Links another identity; a new e-mail shares the password of the account's first e-mail. */
    private Object postIdentity(Call c) {
        String type = c.field("type") == null ? "email" : c.field("type"), identifier = c.field("identifier");
        if (identifier == null || ("email".equals(type) && !identifier.contains("@")))
            throw new ApiError(400, "a valid identifier is required");
        if (store.identity(type, identifier) != null)
            throw new ApiError(409, "this identifier is already registered");
        String secret = null;
        for (Store.Identity i : c.me.identities)
            secret = secret == null && "email".equals(i.type) ? i.secret : secret;
        Store.Identity identity = store.newIdentity(type, identifier, secret, Json.bool(c.body(), "indexed", false));
        c.me.identities.add(identity);
        return obj("identifier", identity.identifier, "type", identity.type, "indexed", identity.indexed);
    }

    /** {identitiy} is the identity's id or identifier (the app sends the e-mail), or the user id. */
    private Object changePassword(Call c) {
        String key = c.path.get("identitiy");
        List<Store.Identity> emails = filter(c.me.identities, i -> "email".equals(i.type));
        List<Store.Identity> named = filter(emails, i -> i.id.equals(key) || i.identifier.equalsIgnoreCase(key) || c.me.id.equals(key));
        if (named.isEmpty())
            throw new ApiError(404, "no such e-mail identity");
        String newSecret = c.field("new");
        if (newSecret == null || newSecret.length() < 8)
            throw new ApiError(400, "the new password needs 8 characters or more");
        if (named.get(0).secret != null && !named.get(0).secret.equals(c.field("secret")))
            throw new ApiError(403, "the current password is wrong");
        for (Store.Identity i : emails)
            i.secret = newSecret;
        return null;
    }

    /** Records a reset request (the mail itself is not sent). */
    private Object postReset(Call c) {
        String identifier = c.field("identifier");
        if (identifier == null || store.identity("email", identifier) == null)
            throw new ApiError(404, "no account for this e-mail");
        store.resets.add(obj("identifier", identifier, "token", store.randomHex(16), "created_at", Store.now()));
        return null;
    }

    private Object postSubscription(Call c) {
        String key = c.field("key"), type = c.field("type");
        if (key == null || type == null)
            throw new ApiError(400, "key and type are required");
        if (findSubscription(type, key) != null)
            throw new ApiError(409, "this key is already subscribed");
        JsonObject s = obj("id", store.nextId("s"), "key", key, "type", type, "user_id", c.me.id);
        store.subscriptions.put(str(s, "id"), s);
        return obj("id", s.get("id"), "key", key, "type", type);
    }

    /** The subscription of an already registered key; it now belongs to the caller. */
    private Object recoverSubscription(Call c) {
        JsonObject s = findSubscription(c.q("type"), c.q("key"));
        if (s == null)
            throw new ApiError(404, "no subscription for this key");
        s.addProperty("user_id", c.me.id);
        return obj("id", s.get("id"), "key", s.get("key"), "type", s.get("type"));
    }

    private JsonObject findSubscription(String type, String key) {
        for (JsonObject s : store.subscriptions.values())
            if (str(s, "key").equals(key) && str(s, "type").equals(type))
                return s;
        return null;
    }

    private JsonObject subscriptionArg(Call c) {
        JsonObject s = store.subscriptions.get(c.path.get("subscription"));
        if (s == null || !c.me.id.equals(str(s, "user_id")))
            throw new ApiError(404, "no such subscription");
        return s;
    }

    private Object subscribeNewsletter(Call c) {
        String email = c.field("email");
        if (email == null || !email.contains("@"))
            throw new ApiError(400, "an e-mail address is required");
        store.newsletters.put(email.toLowerCase(), obj("email", email, "name", c.field("name"),
                "locale", c.field("locale"), "created_at", Store.now()));
        return null;
    }

    // ---------------------------------------------------------------- users and friendships

    private Object socialPages(Call c, String network) {
        String q = normalize(c.q("q"));
        return list(filter(Json.objects(store.social.getAsJsonArray(network)), page -> q == null
                || normalize(str(page, "name") + " " + str(page, "username") + " " + str(page, "category")).contains(q)),
                "pages", JsonObject::deepCopy);
    }

    private Object searchUsers(Call c) {
        String q = normalize(c.q("q"));
        List<Store.User> found = filter(store.users.values(), u -> u != c.me
                && (q == null || normalize(u.name).contains(q) || (u.nickname != null && u.nickname.contains(q))));
        found.sort(Comparator.comparing((Store.User u) -> normalize(u.name)));
        return page(c, found, "users", u -> userJson(u, c.me), 20);
    }

    /**
     * Suggestions: registered owners of the e-mails sent (now and before), then users followed by
     * the ones the caller follows, then public users by follower count.
     */
    private Object suggestions(Call c) {
        for (JsonElement e : Json.array(c.body(), "emails"))
            if (e.isJsonPrimitive())
                c.me.contactEmails.add(e.getAsString().trim().toLowerCase());
        Set<Store.User> picked = new LinkedHashSet<>();
        for (String email : c.me.contactEmails)
            if (store.identity("email", email) != null)
                picked.add(store.owner(store.identity("email", email)));
        for (Store.User friend : users(c.me.following))
            picked.addAll(users(friend.following));
        List<Store.User> open = filter(store.users.values(), u -> u.isPublic);
        open.sort(Comparator.comparing((Store.User u) -> -store.followers(u).size()));
        picked.addAll(open);
        return page(c, filter(picked, u -> u != c.me && !c.me.following.contains(u.id)
                && store.pendingRequest(c.me.id, u.id) == null), "users", u -> userJson(u, c.me), 10);
    }

    /** The known users among the ids. */
    private List<Store.User> users(Iterable<String> ids) {
        List<Store.User> list = new ArrayList<>();
        for (String id : ids)
            if (store.user(id) != null)
                list.add(store.user(id));
        return list;
    }

    /** A public user is followed at once; a private one gets a request to accept. */
    private Object sendFriendship(Call c) {
        Store.User target = userArg(c);
        if (target == c.me)
            throw new ApiError(400, "one cannot follow oneself");
        if (c.me.following.contains(target.id) || store.pendingRequest(c.me.id, target.id) != null)
            throw new ApiError(409, "already followed or requested");
        if (target.isPublic) {
            c.me.following.add(target.id);
            store.addActivity(target.id, "follower_new", c.me.id, null, null);
            return obj("status", "followed");
        }
        Store.Request r = new Store.Request();
        r.id = store.nextId("r");
        r.type = "friend";
        r.sourceId = c.me.id;
        r.targetId = target.id;
        r.created = Store.now();
        store.requests.put(r.id, r);
        return obj("status", "requested", "request_id", r.id);
    }

    /** Unfollows the user, or withdraws the pending request to them. */
    private Object deleteFriendship(Call c) {
        Store.User target = userArg(c);
        Store.Request pending = store.pendingRequest(c.me.id, target.id);
        if (!c.me.following.remove(target.id) && (pending == null || store.requests.remove(pending.id) == null))
            throw new ApiError(404, "this user is not followed");
        return null;
    }

    /** The target reading a request marks it seen. */
    private Object getRequest(Call c) {
        Store.Request r = requestArg(c, true);
        if (r.targetId.equals(c.me.id) && !r.wasSeen) {
            r.wasSeen = true;
            r.seenAt = Store.now();
        }
        return requestJson(r, c);
    }

    private Object acceptRequest(Call c) {
        Store.Request r = requestArg(c, false);
        store.requests.remove(r.id);
        if (store.user(r.sourceId) != null) {
            store.user(r.sourceId).following.add(c.me.id);
            store.addActivity(r.sourceId, "friend_acceptance", c.me.id, null, null);
        }
        return null;
    }

    /** A request addressed to the caller (or, when allowed, sent by the caller). */
    private Store.Request requestArg(Call c, boolean senderToo) {
        Store.Request r = store.requests.get(c.path.get("request"));
        if (r == null || !(r.targetId.equals(c.me.id) || (senderToo && r.sourceId.equals(c.me.id))))
            throw new ApiError(404, "no such request");
        return r;
    }

    // ---------------------------------------------------------------- pictures

    /** A picture slot: its bytes come with the PUT on a signed URL, its URL serves them after. */
    private String newPicture() {
        String id = store.nextId("pic") + store.randomHex(4);
        store.pictures.put(id, null);
        return id;
    }

    private String pictureUrl(String id) {
        return url + "/pictures/" + id + ".jpg";
    }

    /** A signed upload URL filling the given pictures; on HTTPS when a key store is set. */
    private String signedUrl(String... pictureIds) {
        String token = store.randomHex(16);
        store.uploads.put(token, Arrays.asList(pictureIds));
        return (secureUrl != null ? secureUrl : url) + "/uploads/" + token;
    }

    private Object upload(Call c) {
        List<String> ids = store.uploads.get(c.path.get("token"));
        if (ids == null)
            throw new ApiError(403, "unknown upload signature");
        if (c.body.length == 0)
            throw new ApiError(400, "empty picture");
        for (String id : ids)
            store.pictures.put(id, c.body);
        return null;
    }

    private Object picture(Call c) {
        byte[] bytes = store.pictures.get(c.path.get("picture").replaceFirst("\\.jpg$", ""));
        if (bytes == null)
            throw new ApiError(404, "no such picture, or not uploaded yet");
        return bytes;
    }

    private Object postProfilePicture(Call c) {
        String normal = newPicture(), thumbnail = newPicture();
        c.me.picture = obj("full", pictureUrl(normal), "normal", pictureUrl(normal), "thumbnail", pictureUrl(thumbnail));
        return obj("normal", pictureUrl(normal), "normal_signed", signedUrl(normal),
                "thumbnail", pictureUrl(thumbnail), "thumbnail_signed", signedUrl(thumbnail));
    }

    /**
     * Adds a cover to the place. The answer serves both readers: PictureResponse (normal/full with
     * their signed URLs) and CoverEnvelope (cover.upload_url, which fills both sizes).
     */
    private Object postCover(Call c) {
        Store.Place p = placeArg(c);
        String normal = newPicture(), full = newPicture();
        JsonObject cover = obj("id", store.nextId("c"), "normal", pictureUrl(normal), "full", pictureUrl(full));
        p.covers.add(cover);
        JsonObject out = pictureResponse(str(cover, "id"), normal, full);
        out.add("cover", obj("id", cover.get("id"), "normal", cover.get("normal"), "full", cover.get("full"),
                "upload_url", signedUrl(normal, full)));
        return out;
    }

    /** Adds a picture to the caller's note: {id, normal, normal_signed, full, full_signed}. */
    private Object postNotePicture(Call c) {
        Store.Event e = eventArg(c);
        if (!e.userId.equals(c.me.id))
            throw new ApiError(403, "only the author adds pictures");
        String normal = newPicture(), full = newPicture();
        e.pictures.add(obj("full", pictureUrl(full), "normal", pictureUrl(normal), "thumbnail", pictureUrl(normal)));
        return pictureResponse(normal, normal, full);
    }

    private JsonObject pictureResponse(String id, String normal, String full) {
        return obj("id", id, "normal", pictureUrl(normal), "normal_signed", signedUrl(normal),
                "full", pictureUrl(full), "full_signed", signedUrl(full));
    }

    // ---------------------------------------------------------------- events

    /** The events the caller may see that pass the filter and the type query, newest first. */
    private Object events(Call c, Predicate<Store.Event> keep, int defaultLimit) {
        List<Store.Event> found = filter(store.events.values(), e -> canSee(c.me, e) && keep.test(e)
                && (c.q("type") == null || c.q("type").equals(e.type)));
        return page(c, newestFirst(found), "events", e -> eventJson(e, c), defaultLimit);
    }

    private Object like(Call c) {
        Store.Event e = eventArg(c);
        if (e.likers.add(c.me.id))
            store.addActivity(e.userId, "event_like", c.me.id, e.placeId, e.id);
        return null;
    }

    private Object deleteEvent(Call c) {
        Store.Event e = eventArg(c);
        if (!e.userId.equals(c.me.id))
            throw new ApiError(403, "only the author deletes an event");
        store.removeEvent(e);
        return null;
    }

    /** Records a beacon check-in or trace (the body is kept as sent). */
    private void visit(Call c, String kind) {
        JsonObject v = c.body().deepCopy();
        for (Map.Entry<String, JsonElement> e : obj("kind", kind, "place_id", placeArg(c).id, "user_id", c.me.id,
                "received_at", Store.now()).entrySet())
            v.add(e.getKey(), e.getValue());
        store.visits.add(v);
    }

    // ---------------------------------------------------------------- places

    /** GET /places: the beacon lookup (uuid, major, minor; 404 when unknown) or the place search. */
    private Object places(Call c) {
        if (c.q("uuid") != null) {
            List<Store.Place> found = filter(store.places.values(), p -> !filter(p.beacons, b -> c.q("uuid").equalsIgnoreCase(str(b, "uuid"))
                    && sameNumber(c.q("major"), str(b, "major")) && sameNumber(c.q("minor"), str(b, "minor"))).isEmpty());
            if (found.isEmpty())
                throw new ApiError(404, "no place has this beacon");
            return page(c, found, "places", p -> placeJson(p, c), 20);
        }
        String q = normalize(c.q("q"));
        Date open = c.q("open") == null ? null : time(c.q("open"));
        List<Store.Place> found = filterPlaces(c, store.places.values(), c.q("types"), c.q("city"),
                c.q("memorized") != null ? c.q("memorized") : c.q("mem"));
        found = filter(found, p -> (q == null || normalize(p.name + " " + p.street + " " + str(store.city(p.cityId), "name")).contains(q))
                && (open == null || isOpen(p, open)));
        if (c.origin() == null)
            found.sort(Comparator.comparing((Store.Place p) -> -p.memos.size()).thenComparing(p -> normalize(p.name)));
        return page(c, found, "places", p -> placeJson(p, c), 30);
    }

    /** Places around (lat, lng) for the given time: open ones first, then by distance. */
    private Object suggestedPlaces(Call c) {
        Date at = c.q("time") == null ? new Date() : time(c.q("time"));
        List<Store.Place> found = filterPlaces(c, store.places.values(), c.q("types"), null, c.q("memorized"));
        List<Store.Place> open = filter(found, p -> isOpen(p, at));
        found.removeAll(open);
        open.addAll(found);
        return page(c, open, "places", p -> placeJson(p, c), 8);
    }

    /**
     * Keeps the places of a type (or a sub-type) among the comma-separated type ids, of the city,
     * saved by "myself" and/or "friends" (memorized), and within RADIUS_METERS of the query's
     * lat/lng, then sorted by distance.
     */
    private List<Store.Place> filterPlaces(Call c, Iterable<Store.Place> places, String types, String city, String memorized) {
        Set<String> wanted = types == null ? null : new HashSet<>(Arrays.asList(types.split(",")));
        List<String> modes = memorized == null ? null : Arrays.asList(memorized.split(","));
        double[] origin = c.origin();
        List<Store.Place> out = filter(places, p -> (wanted == null || !filter(p.typesIds, t -> store.typeWithin(t, wanted)).isEmpty())
                && (city == null || city.equals(p.cityId))
                && (origin == null || distance(origin, location(p)) <= RADIUS_METERS)
                && (modes == null || (modes.contains("myself") && p.memos.containsKey(c.me.id))
                        || (modes.contains("friends") && !filter(c.me.following, p.memos::containsKey).isEmpty())));
        if (origin != null)
            out.sort(Comparator.comparingDouble(p -> distance(origin, location(p))));
        return out;
    }

    private Object createPlace(Call c) {
        Store.Place p = new Store.Place();
        p.id = store.nextId("p");
        p.hash = store.randomHex(5);
        p.creatorId = c.me.id;
        p.created = Store.now();
        applyPlace(p, c.body());
        store.places.put(p.id, p);
        store.addEvent("place_creation", c.me.id, p.id, null, null, null);
        return envelope(placeJson(p, c));
    }

    /**
     * Sets a place from a PlaceCreationRequest. It is a whole representation (EditionPlace leaves
     * cleared fields out), so absent text fields, types and hours are emptied; ll, logo,
     * is_claimed and beacons are kept unless sent. Covers only come through POST .../covers.
     */
    private void applyPlace(Store.Place p, JsonObject body) {
        String name = str(body, "name"), cityId = str(body, "city_id");
        if (name == null || name.trim().isEmpty() || cityId == null)
            throw new ApiError(400, "name and city_id are required");
        if (store.city(cityId) == null)
            throw new ApiError(400, "unknown city " + cityId);
        List<String> types = new ArrayList<>();
        for (JsonElement t : Json.array(body, "types_ids")) {
            if (!store.typeById.containsKey(t.getAsString()) && !"none".equals(t.getAsString()))
                throw new ApiError(400, "unknown type " + t.getAsString());
            if (!"none".equals(t.getAsString()) && !types.contains(t.getAsString()))
                types.add(t.getAsString());
        }
        JsonArray hours = new JsonArray();
        for (JsonObject hour : Json.objects(Json.array(body, "hours"))) {
            int from = (int) Json.dbl(hour, "from", -1), to = (int) Json.dbl(hour, "to", -1);
            if (!Arrays.asList(DAYS).contains(str(hour, "day")) || from < 0 || from > 1440 || to < 0 || to > 1440)
                throw new ApiError(400, "an hour is {day: monday..sunday, from, to: minutes of the day}");
            hours.add(obj("day", str(hour, "day"), "from", from, "to", to));
        }
        p.name = name.trim();
        p.cityId = cityId;
        p.street = str(body, "street");
        p.zip = str(body, "zip");
        p.typesIds = types;
        p.hours = hours;
        p.texts.clear();
        for (String key : PLACE_TEXTS)
            if (str(body, key) != null && !str(body, key).isEmpty())
                p.texts.put(key, str(body, key));
        if (body.has("ll") && body.get("ll").isJsonObject()) {
            p.lat = Json.dbl(body.getAsJsonObject("ll"), "lat", 0);
            p.lng = Json.dbl(body.getAsJsonObject("ll"), "lng", 0);
        }
        if (body.has("logo") && body.get("logo").isJsonObject())
            p.logo = body.getAsJsonObject("logo").deepCopy();
        p.claimed = Json.bool(body, "is_claimed", p.claimed);
        if (body.has("beacons")) {
            p.beacons.clear();
            p.beacons.addAll(Json.objects(Json.array(body, "beacons")));
        }
    }

    /** Saves the place for the caller (again is a no-op), with the user who recommended it. */
    private Object memorize(Call c) {
        Store.Place p = placeArg(c);
        if (p.memos.containsKey(c.me.id))
            return null;
        Store.Memo memo = new Store.Memo();
        memo.userId = c.me.id;
        memo.referrerId = store.user(c.field("referrer_user_id")) == null ? null : c.field("referrer_user_id");
        memo.created = Store.now();
        p.memos.put(c.me.id, memo);
        store.addEvent("place_memorization", c.me.id, p.id, memo.referrerId, null, null);
        for (Store.User follower : store.followers(c.me))
            store.addActivity(follower.id, "friend_memorized", c.me.id, p.id, null);
        return null;
    }

    private Object forget(Call c) {
        Store.Place p = placeArg(c);
        if (p.memos.remove(c.me.id) == null)
            throw new ApiError(404, "this place is not memorized");
        for (Store.Event e : filter(store.events.values(), e -> "place_memorization".equals(e.type)
                && p.id.equals(e.placeId) && c.me.id.equals(e.userId)))
            store.removeEvent(e);
        return null;
    }

    private Object memorizers(Call c) {
        Store.Place p = placeArg(c);
        String q = normalize(c.q("q"));
        List<Store.User> found = filter(users(p.memos.keySet()), u -> q == null || normalize(u.name).contains(q));
        return page(c, newestFirst(found), "memorizers", u -> userJson(u, c.me), 30);
    }

    /** The memorized places of a user, filtered by category (a type id), location and city. */
    private Object memorizedPlaces(Call c) {
        Store.User u = visibleUser(c);
        List<Store.Place> found = filterPlaces(c, memorizedBy(u), c.q("category"), c.q("city"), null);
        if (c.origin() == null)
            found.sort(Comparator.comparing((Store.Place p) -> p.memos.get(u.id).created).reversed());
        return page(c, found, "places", p -> placeJson(p, c), 15);
    }

    private List<Store.Place> memorizedBy(Store.User u) {
        return filter(store.places.values(), p -> p.memos.containsKey(u.id));
    }

    /** The user's memorized places grouped by root type, biggest first: {count, categories}. */
    private Object categories(Call c) {
        Store.User u = visibleUser(c);
        Map<String, List<Store.Place>> byRoot = new LinkedHashMap<>();
        for (Store.Place p : filterPlaces(c, memorizedBy(u), null, c.q("city"), null))
            for (String type : new LinkedHashSet<>(p.typesIds)) {
                String root = store.rootOf.get(type);
                if (!byRoot.containsKey(root))
                    byRoot.put(root, new ArrayList<Store.Place>());
                if (!byRoot.get(root).contains(p))
                    byRoot.get(root).add(p);
            }
        List<JsonObject> categories = new ArrayList<>();
        for (Map.Entry<String, List<Store.Place>> e : byRoot.entrySet()) {
            JsonObject root = store.typeById.get(e.getKey());
            JsonElement cover = root.get("cover");
            for (Store.Place p : e.getValue())
                cover = cover == null && !p.covers.isEmpty() ? coverJson(p.covers.get(0)) : cover;
            categories.add(obj("name", localized(root.get("name"), c.language), "category_key", e.getKey(),
                    "num_mems", e.getValue().size(), "main_color", str(root, "main_color"), "cover", cover));
        }
        categories.sort(Comparator.comparing((JsonObject o) -> -o.get("num_mems").getAsInt()));
        return list(categories, "categories", JsonObject::deepCopy);
    }

    private Object recommend(Call c) {
        Store.Place p = placeArg(c);
        Store.User to = userArg(c);
        if (to == c.me)
            throw new ApiError(400, "one cannot recommend a place to oneself");
        JsonObject r = obj("id", store.nextId("rec"), "place_id", p.id, "user_id", to.id, "source_id", c.me.id,
                "created_at", Store.now());
        store.recommendations.add(r);
        store.addActivity(to.id, "place_recommendation", c.me.id, p.id, null);
        return r.deepCopy();
    }

    private void report(Call c, String kind) {
        JsonObject r = obj("id", store.nextId("rep"), "type", kind, "place_id", placeArg(c).id, "user_id", c.me.id,
                "created_at", Store.now());
        if ("duplicate".equals(kind)) {
            JsonArray duplicates = Json.array(c.body(), "duplicates");
            if (duplicates.size() == 0)
                throw new ApiError(400, "duplicates lists the ids of the same place");
            for (JsonElement id : duplicates)
                if (store.places.get(id.getAsString()) == null)
                    throw new ApiError(404, "no place " + id.getAsString());
            r.add("duplicates", duplicates.deepCopy());
        }
        store.reports.add(r);
    }

    // ---------------------------------------------------------------- cities

    private Object cities(Call c) {
        String q = normalize(c.q("q"));
        double[] origin = c.origin();
        List<JsonObject> found = filter(store.cities, city -> q == null || normalize(str(city, "name")).contains(q));
        found.sort(origin != null ? Comparator.comparingDouble((JsonObject city) -> distance(origin, ll(city)))
                : Comparator.comparing((JsonObject city) -> normalize(str(city, "name"))));
        return page(c, found, "cities", JsonObject::deepCopy, 20);
    }

    /** The cities of the user's memorized places. */
    private Object userCities(Call c) {
        String q = normalize(c.q("q"));
        Set<JsonObject> cities = new LinkedHashSet<>();
        for (Store.Place p : memorizedBy(visibleUser(c)))
            cities.add(store.city(p.cityId));
        return page(c, filter(cities, city -> q == null || normalize(str(city, "name")).contains(q)), "cities", JsonObject::deepCopy, 20);
    }

    // ---------------------------------------------------------------- activities

    private List<Store.Activity> myActivities(Store.User me) {
        return filter(store.activities.values(), a -> a.userId.equals(me.id));
    }

    private Store.Activity activityArg(Call c, String param) {
        Store.Activity a = store.activities.get(c.path.get(param));
        if (a == null || !a.userId.equals(c.me.id))
            throw new ApiError(404, "no such activity");
        return a;
    }

    private Object putActivity(Call c) {
        Store.Activity a = activityArg(c, "activity");
        a.wasSeen = Json.bool(c.body(), "was_seen", a.wasSeen);
        return activityJson(a, c);
    }

    private Object notifications(Call c) {
        List<Store.Activity> mine = newestFirst(myActivities(c.me));
        JsonObject out = list(mine, "notifications", this::notificationJson);
        out.addProperty("unread", filter(mine, a -> !a.wasSeen).size());
        return out;
    }

    private Object putNotification(Call c) {
        Store.Activity a = activityArg(c, "notification");
        a.wasSeen = Json.bool(c.body(), "read", a.wasSeen);
        return notificationJson(a);
    }

    // ---------------------------------------------------------------- lookups and rules

    private Store.User userArg(Call c) {
        Store.User u = store.user(c.path.get("user"));
        if (u == null)
            throw new ApiError(404, "no such user");
        return u;
    }

    /** A user whose lists the caller may read: public, the caller, or followed by the caller. */
    private Store.User visibleUser(Call c) {
        Store.User u = userArg(c);
        if (!u.isPublic && u != c.me && !c.me.following.contains(u.id))
            throw new ApiError(403, "this account is private");
        return u;
    }

    private Store.Place placeArg(Call c) {
        Store.Place p = store.places.get(c.path.get("place"));
        if (p == null)
            throw new ApiError(404, "no such place");
        return p;
    }

    private Store.Event eventArg(Call c) {
        return visible(c, store.events.get(c.path.get("event")));
    }

    private Store.Event visible(Call c, Store.Event e) {
        if (e == null || !canSee(c.me, e))
            throw new ApiError(404, "no such event");
        return e;
    }

    /**
     * The author sees every event; followers see those not kept private ("myself"); anyone sees
     * the events of a public author posted as "public".
     */
    private boolean canSee(Store.User viewer, Store.Event e) {
        Store.User author = store.user(e.userId);
        boolean follows = author != null && viewer != null && viewer.following.contains(author.id);
        return author != null && (viewer == author || (follows && !"myself".equals(e.privacy))
                || (author.isPublic && "public".equals(e.privacy)));
    }

    private static <T> T byHash(Iterable<T> items, String hash, Function<T, String> hashOf) {
        for (T item : items)
            if (hashOf.apply(item).equals(hash))
                return item;
        throw new ApiError(404, "no such link");
    }

    private double[] location(Store.Place p) {
        return p.lat != null && p.lng != null ? new double[]{p.lat, p.lng} : ll(store.city(p.cityId));
    }

    private static double[] ll(JsonObject city) {
        JsonObject ll = city == null ? null : city.getAsJsonObject("ll");
        return ll == null ? null : new double[]{ll.get("lat").getAsDouble(), ll.get("lng").getAsDouble()};
    }

    /** Great-circle distance in meters; unknown locations are infinitely far. */
    static double distance(double[] a, double[] b) {
        if (a == null || b == null)
            return Double.MAX_VALUE;
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Hours east of UTC at that instant, from the city's time zone (or else the longitude). */
    private double utcOffset(Store.Place p, Date at) {
        String tz = str(store.city(p.cityId), "tz");
        if (tz != null)
            return TimeZone.getTimeZone(tz).getOffset(at.getTime()) / 3600000.0;
        double[] where = location(p);
        return where == null ? 0 : Math.round(where[1] / 15.0);
    }

    /** Open at that instant by the place's hours (minutes of the local day; to < from runs past midnight). */
    private boolean isOpen(Store.Place p, Date at) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTimeInMillis(at.getTime() + (long) (utcOffset(p, at) * 3600000));
        int day = cal.get(Calendar.DAY_OF_WEEK) - 1;
        int minute = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
        for (JsonObject h : Json.objects(p.hours)) {
            int from = h.get("from").getAsInt(), to = h.get("to").getAsInt();
            if (str(h, "day").equals(DAYS[day]) && minute >= from && (to <= from || minute < to))
                return true;
            if (str(h, "day").equals(DAYS[(day + 6) % 7]) && to < from && minute < to)
                return true;
        }
        return false;
    }

    /** Reads the app's date format (DateUtil.getCurrentTime); anything else ("true", "now") means now. */
    private static Date time(String value) {
        Date date = Store.parse(value);
        return date == null ? new Date() : date;
    }

    private static boolean sameNumber(String a, String b) {
        try {
            return a != null && b != null && Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Lower case without accents, for searching; null stays null. */
    static String normalize(String s) {
        return s == null ? null : java.text.Normalizer.normalize(s, java.text.Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").toLowerCase().trim();
    }

    /** A seed name in the language, or in English; a plain string is the same in all. */
    private static String localized(JsonElement name, String language) {
        if (name == null || !name.isJsonObject())
            return name == null || name.isJsonNull() ? null : name.getAsString();
        return str(name.getAsJsonObject(), language) != null ? str(name.getAsJsonObject(), language) : str(name.getAsJsonObject(), "en");
    }

    // ---------------------------------------------------------------- JSON views

    /** A user as rest/entities/User reads it, seen by the viewer. */
    private JsonObject userJson(Store.User u, Store.User viewer) {
        return obj("id", u.id, "name", u.name, "picture", u.picture == null ? null : u.picture.deepCopy(),
                "is_public", u.isPublic, "is_friend", viewer != null && viewer.following.contains(u.id),
                "is_requested", viewer != null && store.pendingRequest(viewer.id, u.id) != null,
                "num_mems", memorizedBy(u).size(),
                "num_posts", filter(store.events.values(), e -> u.id.equals(e.userId) && "place_post".equals(e.type)).size(),
                "num_recoms", filter(store.recommendations, r -> u.id.equals(str(r, "source_id"))).size(),
                "num_places", filter(store.places.values(), p -> u.id.equals(p.creatorId)).size(),
                "num_followers", store.followers(u).size(), "hash_url", url + "/u/" + u.hash,
                "description", u.description, "website_url", u.websiteUrl, "nickname", u.nickname);
    }

    /** GET /me: the user plus the private fields of GetMeProfileResponse. */
    private JsonObject meJson(Store.User me) {
        JsonObject o = userJson(me, me);
        for (Map.Entry<String, JsonElement> e : obj("birthday", me.birthday, "gender", me.gender, "locale", me.locale,
                "lat", me.lat, "lng", me.lng, "created", me.created, "updated", me.updated,
                "num_unread_activities", filter(myActivities(me), a -> !a.wasSeen).size()).entrySet())
            o.add(e.getKey(), e.getValue());
        return o;
    }

    /** A place as rest/entities/Place reads it, for the caller (is_mem, mems) and origin (dist). */
    private JsonObject placeJson(Store.Place p, Call c) {
        double[] at = location(p);
        Date now = c.q("time") == null ? new Date() : time(c.q("time"));
        JsonObject city = store.city(p.cityId);
        JsonArray covers = new JsonArray(), mems = new JsonArray();
        for (JsonObject cover : p.covers)
            covers.add(coverJson(cover));
        // The caller first, then the followed users who saved it, newest first (as PlaceUtil keeps it).
        if (c.me != null) {
            List<String> ids = newestFirst(new ArrayList<>(p.memos.keySet()));
            if (ids.remove(c.me.id))
                ids.add(0, c.me.id);
            for (Store.User u : users(filter(ids, id -> id.equals(c.me.id) || c.me.following.contains(id))))
                mems.add(obj("id", u.id, "name", u.name, "thumbnail", u.picture == null ? null : str(u.picture, "thumbnail")));
        }
        JsonObject o = obj("id", p.id, "name", p.name, "street", p.street, "zip", p.zip,
                "city", city == null ? null : city.deepCopy(), "ll", at == null ? null : obj("lat", at[0], "lng", at[1]),
                "dist", c.origin() == null || at == null ? null : Math.round(distance(c.origin(), at)),
                "types_ids", GSON.toJsonTree(p.typesIds), "main_color", p.typesIds.isEmpty() ? null
                        : str(store.typeById.get(store.rootOf.get(p.typesIds.get(0))), "main_color"),
                "is_claimed", p.claimed, "is_enabled", true, "is_mem", c.me != null && p.memos.containsKey(c.me.id),
                "num_mems", p.memos.size(), "mems", mems, "logo", p.logo == null ? null : p.logo.deepCopy(),
                "covers", covers, "hours", p.hours.deepCopy(), "utc_offset", utcOffset(p, now),
                "is_open", isOpen(p, now), "hash_url", url + "/p/" + p.hash);
        for (Map.Entry<String, String> e : p.texts.entrySet())
            o.addProperty(e.getKey(), e.getValue());
        return o;
    }

    private static JsonObject coverJson(JsonObject cover) {
        return obj("normal", cover.get("normal"), "full", cover.get("full"));
    }

    /** The place, with itself again under "place" so PlaceEnvelope readers find it too. */
    private static JsonObject envelope(JsonObject place) {
        place.add("place", place.deepCopy());
        return place;
    }

    private JsonObject eventJson(Store.Event e, Call c) {
        Store.User author = store.user(e.userId), source = store.user(e.sourceId);
        Store.Place place = store.places.get(e.placeId);
        return obj("id", e.id, "type", e.type, "content", e.content, "privacy", e.privacy,
                "user", author == null ? null : userJson(author, c.me), "source", source == null ? null : userJson(source, c.me),
                "place", place == null ? null : placeJson(place, c), "pictures", e.pictures.deepCopy(),
                "num_likes", e.likers.size(), "is_liked", c.me != null && e.likers.contains(c.me.id),
                "created_at", e.created, "hash_url", url + "/e/" + e.hash);
    }

    private JsonObject activityJson(Store.Activity a, Call c) {
        Store.User source = store.user(a.sourceId);
        Store.Place place = store.places.get(a.placeId);
        Store.Event event = store.events.get(a.eventId);
        return obj("id", a.id, "type", a.type, "source", source == null ? null : userJson(source, c.me),
                "place", place == null ? null : placeJson(place, c), "event", event == null ? null : eventJson(event, c),
                "was_seen", a.wasSeen, "created_at", a.created, "message", message(a, source, place));
    }

    /** An English line describing the activity, built from its source and place. */
    private static String message(Store.Activity a, Store.User source, Store.Place place) {
        String who = source == null ? "Someone" : source.name, where = place == null ? "a place" : place.name;
        switch (a.type) {
            case "place_recommendation":
                return who + " recommends " + where;
            case "friend_memorized":
                return who + " saved " + where;
            case "contact_joined":
                return who + " joined";
            case "friend_acceptance":
                return who + " accepted your request";
            case "follower_new":
                return who + " follows you";
            case "event_like":
                return who + " likes your note";
            default:
                return a.message;
        }
    }

    private JsonObject notificationJson(Store.Activity a) {
        return obj("id", a.id, "type", a.type, "created", a.created, "from", a.sourceId, "to", a.userId,
                "read", a.wasSeen, "object", a.eventId != null ? a.eventId : a.placeId);
    }

    private JsonObject requestJson(Store.Request r, Call c) {
        Store.User source = store.user(r.sourceId);
        return obj("id", r.id, "type", r.type, "source", source == null ? null : userJson(source, c.me),
                "was_seen", r.wasSeen, "seen_at", r.seenAt, "created_at", r.created);
    }

    /** A seed type in the caller's language, with normalized_name and its sub-types. */
    private static JsonObject typeJson(JsonObject t, String language) {
        String name = localized(t.get("name"), language);
        JsonArray children = new JsonArray();
        for (JsonObject child : Json.objects(Json.array(t, "types")))
            children.add(typeJson(child, language));
        return obj("id", t.get("id"), "name", name, "normalized_name", normalize(name), "main_color", t.get("main_color"),
                "cover", t.has("cover") ? t.get("cover").deepCopy() : null, "types", children);
    }
}
