/*
 * Room entity for a chat participant whose first, last and display names are stored encrypted.
 * Each name setter also decrypts the new value into an in-memory field. Group names are stored as
 * a JSON array through Converters2. A first name equal to the deleted/unavailable marker sets a
 * flag and is shown as localized text. Equality and hashing depend only on id.
 */
package com.teldetro.mobile.incidentchatmodule.model.db

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.crypto.CryptoUtils
import app.res.StringResources
import com.teldetro.mobile.util.EBLibUtils
import com.google.gson.annotations.SerializedName

@Entity(tableName = "participants_table")
@TypeConverters(Converters2::class)
class Participant {

    @NonNull
    @PrimaryKey
    @SerializedName("id")
    @ColumnInfo(name = "id")
    var id: String = ""

    /**
     * Written to the table as a JSON array string by Converters2.
     */
    @SerializedName("groupsName")
    @ColumnInfo(name = "groupsName")
    var groupNames: List<String> = emptyList()

    @SerializedName("firstName")
    @ColumnInfo(name = "firstName")
    var firstName: String? = null
        set(newFirstName) {
            field = newFirstName
            // A null decryption result becomes an empty string. Assigning decryptedFirstName runs
            // its setter, which also updates isDeletedUnavailable.
            decryptedFirstName = CryptoUtils.decryptString(newFirstName)?: ""
        }

    @SerializedName("lastName")
    @ColumnInfo(name = "lastName")
    var lastName: String? = null
        set(newLastName) {
            field = newLastName
            decryptedLastName = CryptoUtils.decryptString(newLastName) ?: ""
        }

    @ColumnInfo(name = "orgId")
    var orgId: String? = null

    @ColumnInfo(name = "displayName")
    var displayName: String? = null
        set(newDisplayName) {
            field = newDisplayName
            decryptedDisplayName = CryptoUtils.decryptString(newDisplayName) ?: ""
        }

    // below properties are only kept in memory, not in the DB; they are derived
    //   from the encrypted ones above, except decryptedFirstName which can also be set by the caller
    // the deleted/unavailable marker is shown as its localized text
    @Ignore
    var decryptedFirstName: String = ""
    get() {
        // When the marker is stored, the app's localized string is returned; if no application is
        // available, the raw marker text is returned instead.
        return if (field != DELETED_UNAVAILABLE_USER) field else (EBLibUtils.application?.resources?.getString(StringResources.deleted_unavailable_user) ?: DELETED_UNAVAILABLE_USER)
    }
    set(unencryptedFirstName) {
        // The flag is compared against the raw value, so it reflects the marker even though the
        // getter returns localized text.
        isDeletedUnavailable = unencryptedFirstName == DELETED_UNAVAILABLE_USER
        field = unencryptedFirstName
    }

    @Ignore
    var isDeletedUnavailable = false
        /**
         * Changes only through the decryptedFirstName setter.
         */
        private set

    @Ignore
    var decryptedLastName : String = ""

    @Ignore
    var decryptedDisplayName = ""

    /**
     * Always joined with one space, so an empty last name leaves a trailing space, for example
     * "Ann ".
     */
    val fullName: String
        get() = "$decryptedFirstName $decryptedLastName"

    /**
     * Two participants with the same id are equal even if their names differ; hashCode also uses
     * only id, so sets and maps treat them as one.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Participant) other.id == id else super.equals(other)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object {
        const val DELETED_UNAVAILABLE_USER = "<Deleted or Unavailable>"
    }
}
