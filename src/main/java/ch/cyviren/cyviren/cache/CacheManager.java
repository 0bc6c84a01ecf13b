/*
 * Keeps key-value pairs in an LRU cache, with every put and get locked on the cache object; each
 * subclass sets the capacity through getCacheSize. initializeAllCaches sets up the event cache.
 */
package ch.cyviren.cyviren.cache;

import android.util.LruCache;

public abstract class CacheManager<K, V> {

    protected final LruCache<K, V> cache;

    /**
     * getCacheSize runs here, before any subclass instance field is assigned, so an override must
     * not depend on instance state. LruCache rejects a size of zero or less.
     */
    public CacheManager() {
        this.cache = new LruCache<>(getCacheSize());
    }

    public void put(K key, V object) {
        synchronized (this.cache) {
            this.cache.put(key, object);
        }
    }

    public V get(K key) {
        synchronized (this.cache) {
            return this.cache.get(key);
        }
    }

    public static void initializeAllCaches() {
        EventCache.initializeEventCache();
    }

    protected abstract int getCacheSize();
}
