package app.collect

import java.util.AbstractCollection

/**
 * Helper class to provide [Collection] implementations with [Collection.size]
 * implementations.
 */
abstract class SizedCollection<E> protected constructor() : AbstractCollection<E>() {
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
