/*
 * Holds a message's type, action, subscribed resource and operator details, while its payload
 * stays a JSON string in currentData that is parsed on demand.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * While the backing field of currentDataObject is null, its getter reparses currentData with a new
 * Gson on every read and does not store the result. A null currentData gives null.
 */
data class PNCommonMessage(
  @SerializedName("type") var type: String = "",
  @SerializedName("actionType") var actionType: String = "",
  @SerializedName("currentData") var currentData: String? = "",
  @SerializedName("subscribeResourceId") var subscribeResourceId: String = "",
  @SerializedName("subscribeResourceType") var subscribeResourceType: String = "",
  @SerializedName("operatorId") var operatorId: String = "",
  @SerializedName("operatorName") var operatorName: String = "",
  @SerializedName("operatorType") var operatorType: String = "",
  @SerializedName("operatorPhoneUuid") var operatorPhoneUuid: String = ""
) {
  // Falls back to parsing the currentData JSON when no object has been set
  var currentDataObject: CurrentData? = null
    get() = if (field != null) field
    else Gson().fromJson(currentData, CurrentData::class.java)
}
