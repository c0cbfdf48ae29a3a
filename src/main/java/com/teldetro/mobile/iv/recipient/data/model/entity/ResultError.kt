package com.teldetro.mobile.iv.recipient.data.model.entity

import com.teldetro.mobile.iv.recipient.data.model.api.exception.ErrorInfo

/**
 * The error body the server sends with a failed call: {"error": {"code": ..., "message": ...}}.
 * code and message are set on the top level when no body could be read.
 */
class ResultError {
    @JvmField
    var error: ErrorInfo? = null
    @JvmField
    var code: Int = 0
    @JvmField
    var message: String? = null
}
