/*
 * Keeps one process-wide cache of EventModel objects keyed by event id, holding up to 1000 entries
 * and dropping the least recently used first. Call initializeEventCache first: until then, save
 * does nothing and both find methods return null.
 */
package ch.cyviren.cyviren.cache;

import ch.cyviren.cyviren.mvp.model.EventModel;

public class EventCache extends CacheManager<String, EventModel> {
    private static EventCache eventCache;
    private static final int cacheSize = 1000;

    @Override
    protected int getCacheSize() {
        return 1000;
    }

    public static void save(EventModel event) {
        if (isAvailable()) {
            eventCache.put(event.getId(), event);
        }
    }

    /**
     * Looks up by the id of the given event, so a different instance with the same id finds the
     * cached object.
     */
    public static EventModel find(EventModel event) {
        if (isAvailable()) {
            return eventCache.get(event.getId());
        }
        return null;
    }

    public static EventModel find(String id) {
        if (isAvailable()) {
            return eventCache.get(id);
        }
        return null;
    }

    public static synchronized void initializeEventCache() {
        if (eventCache == null) {
            eventCache = new EventCache();
        }
    }

    private static boolean isAvailable() {
        return eventCache != null;
    }
}
