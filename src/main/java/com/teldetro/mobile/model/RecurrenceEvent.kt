/*
 * Serializable pair of start and end values, kept as nullable strings.
 */
package com.teldetro.mobile.model

import java.io.Serializable

class RecurrenceEvent : Serializable {

    var start: String? = null
    var end: String? = null
}
