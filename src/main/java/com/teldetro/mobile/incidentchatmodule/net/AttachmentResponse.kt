/*
 * Reply of ChatApiService.getAttachmentUploadUrl, read by Gson from JSON method and location
 * fields.
 */
package com.teldetro.mobile.incidentchatmodule.net

import com.google.gson.annotations.SerializedName

data class AttachmentResponse(
    @SerializedName("method")
    val method: String,
    @SerializedName("location")
    val location: String
)
