/*
 * Records who performed an action, with date and id as longs plus type and name.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import java.io.Serializable

data class PerformedUserInfo(
            var performedDate: Long,
            var performedById: Long,
            var performedByType: String,
            var performedByName: String
    ):Serializable
