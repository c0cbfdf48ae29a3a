/*
 * Room row linking an account id to a contact id; the pair is the composite primary key, so each
 * link is stored only once.
 */
package com.teldetro.mobile.incidentchatmodule.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.google.gson.annotations.SerializedName

@Entity(tableName = "participants_map_table", primaryKeys = ["accountId", "contactId"],)
data class AccountContactMap (
    @SerializedName("accountId")
    @ColumnInfo(name = "accountId")
    var accountId: String = "",
    @ColumnInfo(name = "contactId")
    var contactId: String = ""
) {

}
