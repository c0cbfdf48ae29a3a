package model;

/** A leaf node of the model tree. */
public class ModelEntry extends ModelNodeImpl {
}
