/*
 * Holds one request record as the remote source delivers it, with creator and last-modifier
 * details, form and folder references, sharing and lock flags, and its submission status as a
 * plain string.
 */
package com.teldetro.mobile.iv.recipient.data.remote.model

import com.teldetro.mobile.model.Account
import java.io.Serializable

/**
 * Java serialization also needs Account.Region to be serializable, or writing a Request fails at
 * runtime.
 */
data class Request(
    var createdDate: Long,
    var createdId: Long,
    var createdName: String,
    var createdType: String,
    var folderId: String,
    var form: String,
    var formTitle: String,
    var hasShared: Boolean,
    var lastModifiedDate: Long,
    var lastModifiedId: Long,
    var lastModifiedName: String,
    var lastModifiedType: String,
    var linkedResourceCount: Int,
    var locked: Boolean,
    var name: String,
    var nameLowerCase: String,
    var organizationId: Long,
    var project: String,
    var publicToContact: Boolean,
    var scopeType: String,
    var submissionStatus: String,
    var _id: String,
    var region: Account.Region,
    var contactId: Long,
    var accountId: String
) : Serializable
