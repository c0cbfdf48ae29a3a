/*
 * Holds one tracker record with its creator, last editor, scope, status, permissions, latest
 * submission and owning account details. expiredTime, submissionNum and showScopeName fall back to
 * 0, 0 and false when not supplied. The class is Serializable, so a whole record can be passed as
 * one object.
 */
package com.teldetro.mobile.iv.recipient.data.remote.model

import com.teldetro.mobile.model.Account
import java.io.Serializable

data class TrackersResponse(
    var id: String,
    var name: String,
    var createId: Long,
    var createdDate: Long,
    var createdName: String,
    var surveyStatus: String,
    var lastModifiedId:Long,
    var lastModifiedDate: Long,
    var lastModifiedName: String,
    var scopeId: String,
    var scopeType: String,
    var scopeName : String,
    var expiredTime: Long = 0,
    var permissions: List<String>,
    var submissionNum: Int = 0,
    var latestSubmissionId: String,
    var organizationId: Long,
    var region: Account.Region,
    var contactId: Long,
    var accountId: String,
    var showScopeName: Boolean = false
): Serializable {

    /**
     * Shared query type strings and a page size of 10, declared once on the class rather than on
     * each instance.
     */
    companion object {
        val TYPE_FIND_OLDER_BY_TIME = "FIND_OLDER_BY_TIME"
        val TYPE_FIND_NEWER_BY_TIME = "FIND_NEWER_BY_TIME"
        val TRACKER_PAGESIZE = 10
    }
}
