package property

/**
 * Represents a read-only property.
 */
public interface ReadableProperty<in T, out V> : BaseProperty<V>, Function1<T, V> {

    /**
     * Reads this property's value from the given receiver object.
     */
    public fun get(thisRef: T): V
    public fun getDelegate(thisRef: T): Any?

    public val getter: Getter<T, V>

    /**
     * Represents a read-only property getter.
     */
    public interface Getter<in T, out V> : BaseProperty.Getter<V>, Function1<T, V>
}
