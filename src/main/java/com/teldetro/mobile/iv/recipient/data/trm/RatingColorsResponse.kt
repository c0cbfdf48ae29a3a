/*
 * Wraps a list of rating color entries with status, message and code fields.
 */
package com.teldetro.mobile.iv.recipient.data.trm

data class RatingColorsResponse (
        var status:Int,
        var message:String,
        var code: Int,
        var data: List<RatingColors>
)
