/*
 * Carries two nullable sound settings, priority and non-priority, both starting as null.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

class PermissionBody {
    var nonPrioritySound: String? = null
    var prioritySound: String? = null
}
