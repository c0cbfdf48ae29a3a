package items

/**
 * One row of text shown by TextItemAdapter.
 */
data class TextItem(val text: String)
