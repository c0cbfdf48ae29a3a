/*
 * Lazily created singleton that forwards every search call unchanged to KeywordSearchImpl's shared
 * instance, obtained once when the client is built.
 */
package search

internal class KeywordSearchClient private constructor() : KeywordSearch {
    private val delegate: KeywordSearch = KeywordSearchImpl.getInstance()

    override fun search(queryText: String, dataType: String, callback: KeywordSearch.SearchCallback) {
        delegate.search(queryText, dataType, callback)
    }

    companion object {
        val instance : KeywordSearchClient by lazy { KeywordSearchClient() }
    }
}
