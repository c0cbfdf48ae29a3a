/*
 * Creates ModelContainer nodes and expands a container's keys into view items, in the order the
 * keys are returned. For each key, a fresh ModelItem is configured with the container's options,
 * bound to that key, tagged from the container's attributes and given the node's tag.
 */
package app.model.tree;

import java.util.Collection;
import java.util.LinkedList;

import element.ModelItem;
import factory.AbstractFactory;
import items.ItemBinder;
import items.ItemTagger;
import items.ViewItem;
import model.ModelContainer;
import node.ModelNode;

public class GroupedNodeFactory extends AbstractFactory {

    @Override
    public ModelContainer create() {
        return new ModelContainer();
    }

    @Override
    public Collection<ViewItem> createItems(ModelNode model) {
        Collection<ViewItem> result = new LinkedList<>();
        for (String key : model.keys()) {
            ModelItem item = new ModelItem();
            // Throws ClassCastException unless the node passed in is a ModelContainer; a node with
            // no keys yields an empty list.
            ModelContainer group = (ModelContainer) model;
            ItemBinder.configure(item, group.getOptions());
            ItemBinder.bind(model, item, key);
            ItemTagger.apply(group.getAttributes(), item);
            result.add(item);
            item.setTag(model.getTag());
        }
        return result;
    }

}
