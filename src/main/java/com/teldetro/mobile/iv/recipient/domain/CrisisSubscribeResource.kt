/*
 * Pairs a resource id with its type, both plain strings matched by their JSON key names through
 * Gson.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.google.gson.annotations.SerializedName

data class CrisisSubscribeResource(

        @SerializedName("id") val id: String,

        @SerializedName("subscribeResourceType") val subscribeResourceType: String

)
