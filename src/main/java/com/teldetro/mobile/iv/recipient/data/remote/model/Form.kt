/*
 * Models one remote form record: creator and last-editor details, sharing flags, tags, location
 * path and the owning account's region.
 */
package com.teldetro.mobile.iv.recipient.data.remote.model

import com.teldetro.mobile.model.Account
import java.io.Serializable

/**
 * Every property is mutable and non-null, and nothing here derives titleLowerCase from title, so
 * whoever changes one must update the other.
 */
data class Form(
    var createdDate: Long,
    var createdId: Long,
    var createdName: String,
    var createdType: String,
    var folderId: String,
    var hasShared: Boolean,
    var id: String,
    var lastModifiedDate: Long,
    var lastModifiedId: Long,
    var lastModifiedName: String,
    var lastModifiedType: String,
    var name: String,
    var organizationId: Long,
    var path: String,
    var project: String,
    var public: Boolean,
    var publicToContact: Boolean,
    var tags: List<String>,
    var title: String,
    var titleLowerCase: String,
    var region: Account.Region,
    var contactId: Long,
    var accountId: String
) : Serializable {

}
