/*
 * Room entity for one chat message, keyed by id, holding its channel and conversation links,
 * sender contact, read and download receipt flags, and attachment progress and error status. Two
 * values also keep a second, derived form. The invited user id list is mirrored into a
 * comma-joined column. The Base64 preview column is decoded on first request and cached in memory.
 * Fields marked Ignore are not written to the table.
 */
package com.teldetro.mobile.incidentchatmodule.model.db

import android.util.Base64
import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "chatmessages_table")
class ChatMessage {

    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: String = ""

    @ColumnInfo(name = "channelId")
    var channelId: String? = null

    @ColumnInfo(name = "conversationId")
    var conversationId: String? = null

    @ColumnInfo(name = "type")
    var type: String? = null

    @NonNull
    @ColumnInfo(name = "timeStamp")
    var timeStamp: Long? = null

    @ColumnInfo(name = "state")
    var state: String? = null

    @ColumnInfo(name = "contactId")
    var contactId: String? = null

    @ColumnInfo(name = "messageSendError")
    var messageSendError: Boolean? = false

    /**
     * Gson fills this from "newToChatIds"; Room skips it and persists invitedUserIdsString
     * instead.
     */
    @SerializedName("newToChatIds")
    @Ignore
    var invitedUserIdList: List<String> = emptyList()

    // comma-separated form of invitedUserIdList, as stored in the DB
    @ColumnInfo(name = "invitedUserIdsString")
    var invitedUserIdsString: String = ""
    get() {
        // The field is built from the list only while it is blank, so once it holds text, later
        // changes to the list are not reflected; for example, an empty field with list ["a","b"]
        // yields and keeps "a,b".
        if (field.isBlank() && invitedUserIdList.isNotEmpty()) {
            field = invitedUserIdList.joinToString(",")
        }
        return field
    }
    set(value) {
        field = value
        // A blank value leaves the list as it was, so storing "" never clears invitedUserIdList;
        // "a,b" becomes ["a","b"].
        if (!value.isBlank()) {
            invitedUserIdList = value.split(",")
        }
    }

    @ColumnInfo(name = "oldName")
    var oldName: String = ""

    @ColumnInfo(name = "newName")
    var newName: String = ""

    @ColumnInfo(name = "nonce")
    var nonce: String? = null

    @ColumnInfo(name = "content")
    var content: String? = null

    // Base64-encoded preview; decoded lazily by getDecodedPreview()
    @ColumnInfo(name = "preview")
    var preview: String? = null

    /**
     * In-memory cache for getDecodedPreview, not persisted.
     */
    @Ignore
    private var _decodedPreview: ByteArray? = null

    /**
     * Returns null when preview is null; otherwise decodes with NO_WRAP on the first call and
     * returns the cached bytes afterwards, even if preview has since been reassigned. Input that
     * is not valid Base64 makes Base64.decode throw.
     */
    fun getDecodedPreview(): ByteArray? {
        val currentPreview = preview ?: return null
        var decoded: ByteArray? = _decodedPreview
        if (decoded == null) {
            _decodedPreview = Base64.decode(currentPreview, Base64.NO_WRAP)
            decoded = _decodedPreview
        }
        return decoded
    }

    @ColumnInfo(name = "readReceiptSent")
    var readReceiptSent: Boolean = false

    @ColumnInfo(name = "downloadReceiptSent")
    var downloadReceiptSent: Boolean = false

    @ColumnInfo(name = "isUnread")
    var isUnread: Boolean = false

    @ColumnInfo(name = "downloaded")
    var downloaded : Boolean = false

    @ColumnInfo(name = "attachmentID")
    var attachmentID: String? = null

    @SerializedName("mime-type")
    @ColumnInfo(name = "mimeType")
    var mimeType: String? = null

    @ColumnInfo(name = "attachmentSentLocally")
    var attachmentSentLocally: Boolean = false

    @ColumnInfo(name = "attachmentReady")
    var attachmentReady: Boolean = false

    @ColumnInfo(name = "thumbnailWidth")
    var thumbnailWidth: Int? = null

    @ColumnInfo(name = "thumbnailHeight")
    var thumbnailHeight: Int? = null

    @ColumnInfo(name = "attachmentInProgress")
    var attachmentInProgress: Boolean = false

    /**
     * Holds one of the companion codes: 0 for no error, 1 for a failed upload, 2 for a failed
     * download.
     */
    @ColumnInfo(name = "attachmentErrorState")
    var attachmentErrorState: Int = ATTACHMENT_ERROR_STATE_NO_ERROR

    companion object {
        val ATTACHMENT_ERROR_STATE_NO_ERROR = 0
        val ATTACHMENT_ERROR_STATE_FAILED_UPLOAD = 1
        val ATTACHMENT_ERROR_STATE_FAILED_DOWNLOAD = 2
    }
}
