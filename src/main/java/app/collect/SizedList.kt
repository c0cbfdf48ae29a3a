package app.collect

import java.util.AbstractList

/**
 * Helper class to provide [List] implementations with size and removeAt
 * implementations.
 */
abstract class SizedList<E> protected constructor() : AbstractList<E>() {
    /**
     * Returns the number of elements in this object.
     *
     * @return the number of elements in this collection
     */
    abstract fun elementCount(): Int

    /**
     * Final, so size always equals what elementCount() returns.
     */
    final override val size: Int
        get() = elementCount()

    /**
     * Delegates to [removeElementAt].
     */
    final override fun removeAt(index: Int): E {
        // Final, so subclasses change removal by implementing removeElementAt, not by overriding
        // removeAt.
        return removeElementAt(index)
    }

    /**
     * Removes and returns the element at the specified position in this list.
     */
    abstract fun removeElementAt(index: Int): E
}
