/*
 * Wraps an array of enum constants in a read-only list view of the entries.
 */
package app.enums

public fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> =
    EnumEntryList(entries)
