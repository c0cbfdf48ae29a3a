package app.enums

import java.io.Serializable

/**
 * This class implements the collection view over the array of enum [entries].
 *
 * The methods of this class are not synchronized, and they are not thread-safe.
 */
internal class EnumEntryList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {

    /**
     * Serializes as the enum class alone, so reading back rebuilds the list from that class's
     * constants.
     */
    private fun writeReplace(): Any {
        return SerializedEnumEntries(entries)
    }

    override val size: Int get() = entries.size

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    // an enum constant can only sit at its ordinal, so lookups take constant time
    override fun contains(element: T): Boolean = entries.getOrNull(element.ordinal) === element

    /**
     * Returns -1 when the ordinal falls outside the array or a different constant sits there.
     */
    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * A constant can only sit at its ordinal, so the first and last index always agree.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
