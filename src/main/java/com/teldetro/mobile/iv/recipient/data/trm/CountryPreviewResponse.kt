package com.teldetro.mobile.iv.recipient.data.trm

/**
 * Response envelope with status, message and code, plus a string data payload.
 */
data class CountryPreviewResponse(var status: Int, var message: String, var code: Int, var data: String)
