/*
 * Holds one page of staff substitutions with related staff entries and paging counts; all the
 * counters default to zero.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.teldetro.mobile.model.StaffSubstitution
import java.io.Serializable

class ResponseStaffSubstitutions : Serializable {
    var data: List<StaffSubstitution>? = null
    var included: List<StaffIncluded>? = null
    var currentPageNo = 0
    var pageSize = 0
    var totalPageCount = 0
    var totalCount = 0
}
