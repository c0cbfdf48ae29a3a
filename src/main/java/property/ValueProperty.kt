package property

/**
 * Represents a property that is read without a receiver.
 */
public interface ValueProperty<out V> : BaseProperty<V>, Function0<V> {
    /**
     * Takes no receiver, matching this type's zero-argument function form.
     */
    public fun get(): V
}
