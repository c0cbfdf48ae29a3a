package com.teldetro.mobile.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * A database entity class
 */
@Entity(tableName = "emergency_phone_number", indices = [Index(value = ["org_id"])])
data class EmergencyPhoneNumber (
    @PrimaryKey(autoGenerate = true) var _id: Int = 0,
    @ColumnInfo(name = "org_id") var orgId: String? = null,
    var country: String? = null,
    var countryCode: String? = null,
    @ColumnInfo(name = "phone_number") var phoneNumber: String? = null,
    @ColumnInfo(name = "authority") var authority: Boolean = false,
    @ColumnInfo(name = "ignoreValidation") var ignoreValidation: Boolean = false,
): Serializable
