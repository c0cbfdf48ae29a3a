/*
 * Carries one page of Form results along with its paging position and totals.
 */
package com.teldetro.mobile.iv.recipient.data.remote.model

import java.io.Serializable

data class FormsResponse(
    var pageSize: Int,
    var start: Int,
    var data: List<Form>,
    var totalCount: Int,
    var totalPageCount: Int,
    var currentPageNo: Int
) : Serializable {
    companion object {
        /**
         * Fixed page size of ten forms.
         */
        val FORM_PAGESIZE = 10
    }
}
