/*
 * Holds one record read by Gson. Each property is bound to the JSON key named in its
 * SerializedName annotation. The nested metadata, sharing and owner objects are nullable, and
 * plain fields default to empty strings or zero.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.FileMetaData
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.Owner
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, and
 * keys missing from the JSON keep these defaults. All properties are var and feed equals and
 * hashCode, so changing one after storing the object in a hash-based set or map breaks lookup.
 */
data class CurrentData(
        @SerializedName("id") var id: String = "",
        @SerializedName("name") var name: String = "",
        @SerializedName("nameLowerCase") var nameLowerCase: String = "",
        @SerializedName("organizationId") var organizationId: Long = 0,
        @SerializedName("crisisEventId") var crisisEventId: String = "",
        @SerializedName("crisisEventStatus") var crisisEventStatus: String = "",
        @SerializedName("crisisListId") var crisisListId: String = "",
        @SerializedName("crisisTaskStatus") var crisisTaskStatus: String = "",
        @SerializedName("folderId") var folderId: String = "",
        @SerializedName("folderName") var folderName: String = "",
        @SerializedName("documentType") var documentType: String = "",
        @SerializedName("fileLink") var fileLink: String = "",
        @SerializedName("fileId") var fileId: String = "",
        @SerializedName("lastModifiedDate") var lastModifiedDate: Long = 0,
        @SerializedName("lastModifiedId") var lastModifiedId: Long = 0,
        @SerializedName("lastModifiedName") var lastModifiedName: String = "",
        @SerializedName("metadata") var metadata: FileMetaData? = null,
        @SerializedName("description") var description: String = "",
        @SerializedName("sharedToContact") var sharedToContact: SharedToContact? = null,
        @SerializedName("owner") var owner: Owner? = null,
        @SerializedName("scopeId") var scopeId: String = "",
        @SerializedName("scopeType") var scopeType: String = ""
)
