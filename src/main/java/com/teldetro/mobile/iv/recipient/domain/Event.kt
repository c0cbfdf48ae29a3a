/*
 * A plain mutable holder for a calendar event: its id, start and end, type, current date, and ids
 * and names of related records.
 */
package com.teldetro.mobile.iv.recipient.domain

class Event {
    var id: String? = null
    var start: String? = null
    var end: String? = null
    var type: String? = null
    var currentDate: String = ""

    var contactId: Long = 0
    var shiftScheduleId: Long = 0
    var substitutionId: Long = 0
    var shiftScheduleName: String? = null
    var calendarId: Long = 0
    var calendarName: String? = null

}
