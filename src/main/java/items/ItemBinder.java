package items;

import java.util.Map;

import node.ModelNode;

/** Fills a view item from its model node. */
public final class ItemBinder {
    private ItemBinder() {
    }

    /** Copies the group's options onto the item. */
    public static void configure(ViewItem item, Map<String, Object> options) {
        item.getOptions().putAll(options);
    }

    /** Binds the item to the node's value under key. */
    public static void bind(ModelNode model, ViewItem item, String key) {
        item.setKey(key);
        item.setValue(model.get(key));
    }
}
