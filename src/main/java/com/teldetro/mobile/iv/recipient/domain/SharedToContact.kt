/*
 * Groups owner filter strings, contact owners and portal user info; all three are non-null.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.PerformedUserInfo

data class SharedToContact(
    val contactOwnerFilters: List<String>,
    val contactOwners: List<ContactOwner>,
    val shareToMemberPortalUserInfo: PerformedUserInfo
)
