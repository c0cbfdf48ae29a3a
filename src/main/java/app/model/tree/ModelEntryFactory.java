/*
 * A factory that returns a new ModelEntry on every create call.
 */
package app.model.tree;

import factory.AbstractFactory;
import model.ModelEntry;

public class ModelEntryFactory extends AbstractFactory {

    @Override
    public ModelEntry create() {
        return new ModelEntry();
    }

}
