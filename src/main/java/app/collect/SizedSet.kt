package app.collect

import java.util.AbstractSet

/**
 * Helper class to provide [Set] implementations with [Set.size]
 * implementations.
 */
abstract class SizedSet<E> protected constructor() : AbstractSet<E>() {
    /**
     * Returns the number of elements in this object.
     *
     * @return the number of elements in this collection
     */
    abstract fun elementCount(): Int

    /**
     * Final, so every subclass reports its size only through elementCount().
     */
    final override val size: Int
        get() = elementCount()
}
