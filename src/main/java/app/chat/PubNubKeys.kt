/*
 * Gson-annotated set of auth, channel, subscribe and publish keys, with an optional nested
 * DevPubNubKeys set.
 */
package app.chat

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null.
 */
data class PubNubKeys(
    @SerializedName("authKey")
    val authKey:String? = null,
    @SerializedName("channel")
    val channel:String? = null,
    @SerializedName("subscribeKey")
    val subscribeKey:String? = null,
    @SerializedName("publishKey")
    val publishKey:String? = null,
    @SerializedName("devKeySet")
    val devKeySet:DevPubNubKeys? = null
)
