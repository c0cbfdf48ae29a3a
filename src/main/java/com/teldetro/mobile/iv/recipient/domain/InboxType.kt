/*
 * Lists the inbox kinds; each string label is only a constructor argument, not a stored property.
 */
package com.teldetro.mobile.iv.recipient.domain

enum class InboxType(value: String) {
    CHECKIN("checkIn"),
    GARTERO("gartero"),
    SOS("sos"),
    EMERGENCYCALL("emergencycall"),
    UNSOLICITED("unsolicited"),
    ALERTS("alerts"),
    SOLICITED("solicited"),
}
