/*
 * Event carrying an integer eventType, compared against the two ACTION constants.
 */
package com.teldetro.mobile.model

data class KeywordEvent(@JvmField val eventType: Int) {

    companion object {
        const val ACTION_REFRESH_KEYWORDS = 100
        const val ACTION_NIXLE_LOAD_SUCCESS = 101
    }
}
