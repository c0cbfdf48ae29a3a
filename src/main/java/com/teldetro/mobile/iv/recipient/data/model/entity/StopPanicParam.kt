/*
 * Holds a panic id, defaulting to 0, and a nullable archive id.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

class StopPanicParam {
    var panicId: Long = 0
    var archiveId: String? = null
}
