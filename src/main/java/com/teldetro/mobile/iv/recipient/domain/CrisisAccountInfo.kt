/*
 * Links string contact and organization ids to an account region.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.teldetro.mobile.model.Account

data class CrisisAccountInfo(
        var contactId: String,
        var organizationId: String,
        var region: Account.Region
)
