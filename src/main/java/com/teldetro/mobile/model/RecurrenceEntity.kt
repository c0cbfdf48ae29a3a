/*
 * Serializable holder for an rrule string, a type, applicable dates and an event.
 */
package com.teldetro.mobile.model

import java.io.Serializable

class RecurrenceEntity : Serializable {

    var rrule: String? = null
    var type: String? = null
    var datesApplicable: DatesApplicable? = null
    var event: RecurrenceEvent? = null
}
