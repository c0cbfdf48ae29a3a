/*
 * Holds an owner's numeric id, name and type as immutable values.
 */
package com.teldetro.mobile.iv.recipient.domain

data class ContactOwner(
    val ownerId: Long,
    val ownerName: String,
    val ownerType: String
)
