/*
 * Holds a named record with creator and modifier details, flags, a sequence number and variable-id
 * arrays.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

import java.util.Date

data class Included(
    var id: Int,
    var type: String,
    var accountId: Long,
    var createdDate: Date,
    var createdId: Long,
    var createdName: String,
    var defaultValue: Boolean,
    var enabled: Boolean,
    var lastModifiedDate: Date,
    var lastModifiedId: Long,
    var lastModifiedName: String,
    var name: String,
    var organizationId: Long,
    var priorityVariableIds: LongArray,
    var processType: String,
    var seq: Int,
    var serviceVariableIds: LongArray
)
