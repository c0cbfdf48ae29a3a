package com.teldetro.mobile.iv.recipient.data.model.api.exception

/**
 * Thrown by ApiClient.execute when a call fails: code is the server's error code (after any
 * remapping), or 0 when the server could not be reached.
 */
class ApiException(val code: Int, message: String?) : Exception(message)
