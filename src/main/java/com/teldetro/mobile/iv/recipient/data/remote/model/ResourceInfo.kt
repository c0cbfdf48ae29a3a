/*
 * Pairs a resource id with its last modification time.
 */
package com.teldetro.mobile.iv.recipient.data.remote.model

data class ResourceInfo(val resourceId : String ,val lastModifiedTime : Long)
