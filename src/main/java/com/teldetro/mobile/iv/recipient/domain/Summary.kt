/*
 * Mutable per-date tally of shifts, staff replacements and unavailable staff, counts starting at
 * zero.
 */
package com.teldetro.mobile.iv.recipient.domain

class Summary {
    @JvmField
    var date: String? = null
    @JvmField
    var shifts: Int = 0
    @JvmField
    var staffReplacements: Int = 0
    @JvmField
    var staffUnavailables: Int = 0
}
