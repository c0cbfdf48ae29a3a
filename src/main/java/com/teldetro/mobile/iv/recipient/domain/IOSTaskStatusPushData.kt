/*
 * Adds a status string, which Gson reads from "status", to the alert push data.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.google.gson.annotations.SerializedName

data class IOSTaskStatusPushData(
@SerializedName("status")
var status: String = "",

) : IOSPNBasicPushData()
