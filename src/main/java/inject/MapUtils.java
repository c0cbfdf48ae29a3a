package inject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Map factory for MapBuilder: a LinkedHashMap sized so that expectedSize entries fit without rehashing. */
final class MapUtils {
    private MapUtils() {}

    static <K, V> Map<K, V> newMap(int expectedSize) {
        int capacity = expectedSize < 3 ? expectedSize + 1 : (int) (expectedSize / 0.75f + 1.0f);
        return new LinkedHashMap<>(capacity);
    }
}
