/*
 * Holds an optional first name, last name and role id for a contact.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

data class ContactParam(
    @JvmField var firstName: String? = null,
    @JvmField var lastName: String? = null,
    @JvmField var roleId: Long? = null
)
