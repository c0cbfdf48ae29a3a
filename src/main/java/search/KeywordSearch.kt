/*
 * Contract for looking up an org keyword by query text and data type, with the result delivered
 * through a callback that may receive null.
 */
package search

import com.teldetro.mobile.model.OrgKeyword

internal interface KeywordSearch {
    fun search(queryText: String, dataType: String, callback: SearchCallback)

    fun interface SearchCallback {
        fun onResult(result: OrgKeyword?)
    }
}
