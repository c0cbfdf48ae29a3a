/*
 * Serialized form of enum entries that holds only the enum class; readResolve rebuilds the list
 * from that class's constants.
 */
package app.enums

import java.io.Serializable

internal class SerializedEnumEntries<E : Enum<E>>(entries: Array<E>) : Serializable {
    @Suppress("UNCHECKED_CAST")
    private val enumClass = entries.javaClass.componentType as Class<E>

    private fun readResolve(): Any = enumEntries(enumClass.enumConstants)

    companion object {
        private const val serialVersionUID: Long = 0
    }
}
