/*
 * Maps each crisis event state to its string, which EventsRequest uses as its default status.
 */
package com.teldetro.mobile.iv.recipient.data.remote.model

enum class CrisisEventStatus(var status: String) {
    Active("Active"),Closed("Closed");
}
