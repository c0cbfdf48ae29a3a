/*
 * Describes a rectangle by its lower-left and upper-right corner coordinates, each defaulting to
 * zero.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

data class AlertFeedsParam(
    var lowerLeftPointX: Double = 0.0, var lowerLeftPointY: Double = 0.0,
    var upperRightPointX: Double = 0.0, var upperRightPointY: Double = 0.0
)
