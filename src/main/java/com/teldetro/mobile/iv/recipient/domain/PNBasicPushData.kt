/*
 * Describes the basic fields of a push message, which Gson maps to the listed JSON keys, with
 * defaults of a task-status-update action, type PUBNUB_MOBILE, "Default" sound and a uuid from
 * DeviceUtils.androidId.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.google.gson.annotations.SerializedName

import app.device.DeviceUtils

open class PNBasicPushData(
  @SerializedName("accountId") var accountId: String = "",
  @SerializedName("actionType") var actionType: String = ActionType.TASK_STATUS_UPDATE.type,
  @SerializedName("type") var type: String = "PUBNUB_MOBILE",
  @SerializedName("uuid") var uuid: String = DeviceUtils.androidId,
  @SerializedName("title") var title: String = "",
  @SerializedName("body") var body: String = "",
  @SerializedName("sound") var sound: String = "Default",
  @SerializedName("resourceType") var resourceType: String = "",
  @SerializedName("taskId") var taskId: String = "",
  @SerializedName("taskListId") var taskListId: String = ""
)
