/*
 * Lists the two survey states, each holding its own name as its string value.
 */
package com.teldetro.mobile.iv.recipient.data.remote.model

enum class SurveyStatus(var value: String) {
    ACTIVE("ACTIVE"),
    CLOSED("CLOSED")
}
