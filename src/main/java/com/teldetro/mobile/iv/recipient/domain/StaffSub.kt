/*
 * Holds contact and calendar ids (0 when unset), a time zone string, an assignment and a
 * recurrence. Serializing it requires both nested types to be Serializable too.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.teldetro.mobile.model.RecurrenceEntity
import com.teldetro.mobile.model.StaffAssignment
import java.io.Serializable

class StaffSub : Serializable {
    @JvmField
    var type: String? = null
    @JvmField
    var contactId: Long = 0
    @JvmField
    var calendarId: Long = 0
    @JvmField
    var timeZoneString: String? = null
    @JvmField
    var staffAssignment: StaffAssignment? = null
    @JvmField
    var recurrence: RecurrenceEntity? = null
}
