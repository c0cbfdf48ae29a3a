/*
 * Holds one inbox message, and Gson binds each property to its JSON key through SerializedName, so
 * renaming a Kotlin property leaves the wire format unchanged. Every parameter has a default, so
 * Kotlin also emits a no-argument constructor, and a fresh instance starts with source "Mobile",
 * recordType "Employee" and sound "Default".
 */
package com.teldetro.mobile.iv.recipient.domain

import com.google.gson.annotations.SerializedName

/**
 * The class is open, so other classes can extend it; clickAction is the only read-only property
 * and stays fixed after construction.
 */
open class InboxMessage(
    @SerializedName("alert")
    var alert: PnAlert? = null,

    @SerializedName("id")
    var id: String? = "",

    @SerializedName("type")
    var type: String = "",

    @SerializedName("location")
    var location: EBLocation? = null,

    @SerializedName("createBy")
    var createBy: String? = "",

    @SerializedName("createAt")
    var createAt: Long = 0,

    @SerializedName("source")
    var source: String = "Mobile",

    @SerializedName("phoneNumber")
    var phoneNumber: String = "",

    @SerializedName("recordType")
    var recordType: String = "Employee",

    @SerializedName("garteRoId")
    var garteRoId: String = "",

    @SerializedName("category")
    var category: String? = "",

    @SerializedName("title")
    var title: String? = "",

    @SerializedName("body")
    var body: String? = "",

    @SerializedName("sound")
    var sound: String = "Default",

    @SerializedName("click_action")
    val clickAction: String = "FLUTTER_NOTIFICATION_CLICK"
)
