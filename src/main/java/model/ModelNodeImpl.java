/*
 * Backs ModelNode with one LinkedHashMap, so keys() iterates in first-insertion order.
 */
package model;

import java.util.LinkedHashMap;
import java.util.Map;

import node.ModelNode;

/** A model node keeping its values in insertion order. */
public class ModelNodeImpl implements ModelNode {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private Object tag;

    @Override
    public Iterable<String> keys() {
        // Returns a live view: putting a new key while iterating it throws
        // ConcurrentModificationException.
        return values.keySet();
    }

    @Override
    public Object get(String key) {
        return values.get(key);
    }

    /**
     * Re-putting an existing key replaces its value but keeps its original position.
     */
    public void put(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
