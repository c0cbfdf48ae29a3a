/*
 * Records who performed an action and when, all as strings; each ColumnInfo gives the column name
 * Room uses for its field.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import androidx.room.ColumnInfo

import java.io.Serializable

data class PerformedInfo(
        @ColumnInfo(name = "performed_date")
        val performedDate: String,

        @ColumnInfo(name = "performed_by_id")
        val performedById: String,

        @ColumnInfo(name = "performed_by_type")
        val performedByType: String,

        @ColumnInfo(name = "performed_by_name")
        val performedByName: String
) : Serializable
