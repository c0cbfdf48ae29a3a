/*
 * Holds a nullable session id and a panic id that defaults to 0 until set.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

class StartArchiveParam {
    var sessionId: String? = null
    var panicId: Long = 0
}
