/*
 * Serializable container for a staff substitution plus included staff and calendar errors; every
 * field starts null until assigned.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.teldetro.mobile.model.StaffSubstitution

import java.io.Serializable

class RequestMakeUnavailable: Serializable{
    var data: StaffSubstitution? = null
    var included: List<StaffIncluded>? = null
    var errors: List<CalendarError>? = null
}
