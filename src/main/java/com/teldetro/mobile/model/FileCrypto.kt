package com.teldetro.mobile.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A database entity class for crypting files
 */
@Entity(tableName = "file_crypto")
data class FileCrypto(
    @PrimaryKey var fileId: String = "",
    @ColumnInfo(name = "fileName") var fileName: String = "",
    @ColumnInfo(name = "nonce") var nonce: String = "",
)
