package model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A group node: besides its values it carries the options each item built from it is configured
 * with, and the attributes each item is tagged with.
 */
public class ModelContainer extends ModelNodeImpl {
    private final Map<String, Object> options = new LinkedHashMap<>();
    private final Map<String, String> attributes = new LinkedHashMap<>();

    public Map<String, Object> getOptions() {
        return options;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }
}
