/*
 * Lists the two event modes, each carrying its string form.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

enum class EventsMode(var mode: String) {
    ACTUAL("ACTUAL"),
    EXERCISE("EXERCISE")
}
