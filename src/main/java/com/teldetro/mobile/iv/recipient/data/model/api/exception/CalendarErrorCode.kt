/*
 * Groups three staff-substitution error-code strings as plain vals, so Java callers reach them
 * through getters rather than constants.
 */
package com.teldetro.mobile.iv.recipient.data.model.api.exception

object CalendarErrorCode {
    val REPLACEMENT_IS_REQUIRED = "STAFF_SUBSTITUTION_REPLACEMENT_IS_REQUIRED"
    val CONTACT_ID_SELF_REPLACE = "STAFF_SUBSTITUTION_CONTACT_ID_SELF_REPLACE"
    val RECURRENCE_SUBSTITUTION_OVERLAP =
        "STAFF_SUBSTITUTION_RECURRENCE_SUBSTITUTION_OVERLAP"
}
