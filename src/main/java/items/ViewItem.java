/*
 * Holds one item's state for ItemBinder and ItemTagger: key and value are set by binding, while
 * options and attributes fill through the getters, which hand out the maps themselves.
 */
package items;

import java.util.LinkedHashMap;
import java.util.Map;

/** One shown item of a model node: its key and value, options, attributes and tag. */
public class ViewItem {
    private String key;
    private Object value;
    private Object tag;
    /**
     * Final and insertion-ordered; callers add entries through the returned map rather than
     * replacing it.
     */
    private final Map<String, Object> options = new LinkedHashMap<>();
    private final Map<String, String> attributes = new LinkedHashMap<>();

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }
}
