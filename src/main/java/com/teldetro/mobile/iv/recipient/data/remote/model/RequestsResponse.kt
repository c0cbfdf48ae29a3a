/*
 * Wraps one page of Request records with the paging counters needed to fetch later pages.
 */
package com.teldetro.mobile.iv.recipient.data.remote.model

import java.io.Serializable

data class RequestsResponse(
    var pageSize: Int,
    var start: Int,
    var data: List<Request>,
    var totalCount: Int,
    var totalPageCount: Int,
    var currentPageNo: Int
) : Serializable {
    companion object {
        val REQUEST_PAGESIZE = 25
    }
}
