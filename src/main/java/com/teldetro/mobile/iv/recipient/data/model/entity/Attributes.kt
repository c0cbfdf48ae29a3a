/*
 * Groups three string arrays with an IntArray; the generated equals compares these arrays by
 * reference.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

data class Attributes(
    var Services: Array<String>, var notificationResources: IntArray,
    var service: Array<String>, var priority: Array<String>
)
