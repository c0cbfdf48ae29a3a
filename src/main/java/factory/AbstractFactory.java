package factory;

import java.util.Collection;
import java.util.Collections;

import items.ViewItem;
import node.ModelNode;

/** Makes a kind of model node, and the view items that show a node of that kind (none by default). */
public abstract class AbstractFactory {
    public abstract ModelNode create();

    public Collection<ViewItem> createItems(ModelNode model) {
        return Collections.emptyList();
    }
}
