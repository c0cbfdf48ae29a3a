/*
 * Names a resource type and the ids of the resources of that type.
 */
package com.teldetro.mobile.iv.recipient.data.remote.model

data class DownloadReportRequst(
    val resourceType : String,
    val resourceIds : List<String>
)
