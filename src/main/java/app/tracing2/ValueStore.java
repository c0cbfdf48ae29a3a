package app.tracing2;

import java.util.HashMap;
import java.util.Map;

/**
 * Untyped key-value map whose getters return a value only when the stored object has the requested
 * type; putting an Integer under a key replaces any String stored there.
 */
public class ValueStore {
    private Map<String, Object> values = new HashMap<>();

    public Integer getInt(String p_key, Integer p_default) {
        Object object = values.get(p_key);
        // A missing key and a non-Integer value both yield p_default; getString yields null in
        // those cases.
        if (object instanceof Integer) {
            return (Integer)object;
        }
        return p_default;
    }

    public String getString(String p_key) {
        Object object = values.get(p_key);
        if (object instanceof String) {
            return (String)object;
        }
        return null;
    }

    public void putInt(String p_key, Integer p_value) {
        values.put(p_key, p_value);
    }

    public void putString(String p_key, String p_value) {
        values.put(p_key, p_value);
    }
}
