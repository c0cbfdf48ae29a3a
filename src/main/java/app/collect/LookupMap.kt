package app.collect

/**
 * A [Map] with an additional lookup of values by key.
 */
internal interface LookupMap<K, V> : Map<K, V> {
    /**
     * Looks up the value mapped by the specified key in this map.
     *
     * @param key the key to search for
     * @return the value for the specified key
     */
    fun lookup(key: K): V
}
