/*
 * Serializable staff entry: id defaults to 0, and the names, type and external id default to null.
 */
package com.teldetro.mobile.iv.recipient.domain

import java.io.Serializable

class StaffIncluded : Serializable {
    @JvmField
    var id: Long = 0
    @JvmField
    var firstName: String? = null
    @JvmField
    var lastName: String? = null
    @JvmField
    var type: String? = null
    @JvmField
    var externalId: String? = null
}
