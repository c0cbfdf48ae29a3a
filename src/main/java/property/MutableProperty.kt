package property

/**
 * Represents a mutable property.
 */
public interface MutableProperty<in T, V> : ReadableProperty<T, V>, BaseProperty<V> {

    /**
     * The setter takes a receiver and a new value and returns Unit.
     */
    public val setter: Setter<T, V>

    /**
     * Represents a mutable property setter.
     */
    public interface Setter<in T, V> : PropertyAccessor<V>, Function2<T, V, Unit>
}
