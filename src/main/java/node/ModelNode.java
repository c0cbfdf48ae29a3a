package node;

/**
 * A node of a form model tree: named values under keys, and a tag that the items built from it
 * carry (app.model.tree factories).
 */
public interface ModelNode {
    Iterable<String> keys();

    Object get(String key);

    Object getTag();
}
