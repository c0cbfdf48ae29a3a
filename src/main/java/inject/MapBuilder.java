/*
 * Collects key-value pairs into a map created by MapUtils at the given size. build returns a
 * read-only view of that map, or the shared empty map when nothing was put.
 */
package inject;

import java.util.Collections;
import java.util.Map;

public final class MapBuilder<K, V> {
    private final Map<K, V> map;

    private MapBuilder(int size) {
        this.map = MapUtils.newMap(size);
    }

    public static <K, V> MapBuilder<K, V> builder(int size) {
        return new MapBuilder(size);
    }

    public Map<K, V> build() {
        // The view is backed by the builder's own map, so any put made after build still shows
        // through it.
        return this.map.size() != 0?Collections.unmodifiableMap(this.map):Collections.emptyMap();
    }

    public MapBuilder<K, V> put(K key, V value) {
        this.map.put(key, value);
        return this;
    }
}
