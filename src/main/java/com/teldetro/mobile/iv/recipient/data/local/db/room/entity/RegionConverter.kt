/*
 * Room type converters that store Account.Region as its ordinal integer.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import androidx.room.TypeConverter

import com.teldetro.mobile.model.Account

class RegionConverter {
        @TypeConverter
        fun converterRegion(value: Account.Region) = value.ordinal

        /**
         * Any stored value other than 0 decodes to EU.
         */
        @TypeConverter
        fun revertRegion(value: Int) = if (value == 0)Account.Region.US else Account.Region.EU
}
