package items;

import java.util.Map;

/** Tags a view item with the group's attributes. */
public final class ItemTagger {
    private ItemTagger() {
    }

    public static void apply(Map<String, String> attributes, ViewItem item) {
        item.getAttributes().putAll(attributes);
    }
}
