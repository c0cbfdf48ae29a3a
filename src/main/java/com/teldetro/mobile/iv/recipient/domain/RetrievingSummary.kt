/*
 * Wraps a nullable summary list, exposed to Java as a plain field.
 */
package com.teldetro.mobile.iv.recipient.domain

class RetrievingSummary {
    @JvmField
    var data: List<Summary>? = null
}
