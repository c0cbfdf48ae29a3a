/*
 * Holds a user's organization, id, region (US by default) and an optional account id; toString
 * leaves out accountId.
 */
package com.teldetro.mobile.iv.recipient.data.remote.model

import com.teldetro.mobile.model.Account

class UserInfo(val organizationId: Long, val id: Long, val region: Account.Region = Account.Region.US) {
    var accountId:String? = null
    /**
     * Only id decides equality, matching hashCode, so organization, region and accountId are
     * ignored.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is UserInfo) {
            other.id == id
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int =
        id.hashCode()

    override fun toString(): String {
        return "UserInfo(organizationId=$organizationId, id=$id, region=$region)"
    }


}
