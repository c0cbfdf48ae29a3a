/*
 * A factory that returns a new ModelNodeImpl on every call to create.
 */
package app.model.tree;

import factory.AbstractFactory;
import model.ModelNodeImpl;

public class ModelNodeImplFactory extends AbstractFactory {

    @Override
    public ModelNodeImpl create() {
        return new ModelNodeImpl();
    }

}
