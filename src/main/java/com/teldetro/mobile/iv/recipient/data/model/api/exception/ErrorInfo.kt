/*
 * Pairs a numeric error code with its message; both fields are mutable and non-null.
 */
package com.teldetro.mobile.iv.recipient.data.model.api.exception

data class ErrorInfo(var code: Int, var message: String)
