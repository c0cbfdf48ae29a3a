package property

/**
 * Represents an accessor function that does not return a value.
 */
public interface PropertyAccessor<V> : Accessor<Unit>
