/*
 * Holds a key string with its version and start and end dates, all as strings.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

data class InfectedKey(
    val key: String,
    val version: String,
    val startDate: String,
    val endDate: String
)
