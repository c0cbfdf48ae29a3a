/*
 * Wraps an optional error; the inner Error class needs an enclosing ErrorResponse.
 */
package com.teldetro.mobile.model

class ErrorResponse {
    var error: Error? = null

    inner class Error(
        var code: Int,
        var message: String?,
        var wipeOption: String?,
        var wipeMessage: String?
    )
}
