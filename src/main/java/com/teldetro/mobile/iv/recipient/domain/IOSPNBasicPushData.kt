/*
 * Extends PNBasicPushData with an optional alert, which Gson maps from the "alert" key.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.google.gson.annotations.SerializedName

open class IOSPNBasicPushData : PNBasicPushData() {

    @SerializedName("alert")
    var alert: PnAlert? = null
}
