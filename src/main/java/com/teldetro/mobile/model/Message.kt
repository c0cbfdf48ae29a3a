/*
 * Defines a message that Room stores in the message table, Gson fills from JSON, and Android
 * passes between components as a Parcelable. Incoming data carries nested setting and state
 * objects, and applySettingAndState copies them into flat flag columns that Room stores. Fields
 * marked @Ignore live only in memory and in parcels. writeToParcel and Creator.createFromParcel
 * must handle fields in the same order, and the creator passes each read to the constructor by
 * position, so parameter order, write order and read order have to change together. Equality and
 * hashing use only the local key _id and the id string.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.teldetro.mobile.util.DateUtil
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * Indexes on belong_to_id and id speed up lookups by owner and by id. Neither index is unique, so
 * the same id can be stored in several rows with different _id values.
 */
@Entity(tableName = "message",
    indices = [Index("belong_to_id"), Index("id")])
/**
 * Room generates _id on insert when it is 0. Every parameter has a default, so a no-argument
 * constructor exists for Room and Gson, while the creator below passes all parameters
 * positionally.
 */
data class Message constructor(
    @PrimaryKey(autoGenerate = true)
    var _id: Int = 0,
    var id: String? = null,
    var title: String? = null,
    var body: String? = null,
    @ColumnInfo(name = "conference_info_id")
    var conferenceInfo: ConferenceInfo? = null,
    @ColumnInfo(name = "org_name")
    var orgName: String? = null,
    @ColumnInfo(name = "request_image")
    var requestImage: Boolean = false,
    @ColumnInfo(name = "request_location")
    var requestLocation: Boolean = false,
    @ColumnInfo(name = "request_comment")
    var requestComment: Boolean = false,
    @ColumnInfo(name = "allow_share")
    var allowShare: Boolean = false,
    @ColumnInfo(name = "require_confirm")
    var requireConfirm: Boolean = false,
    @ColumnInfo(name = "push_alert_enabled")
    var pushAlertEnabled: Boolean = false,
    var source: String? = null,
    var read: Boolean = false,
    var shared: Boolean = false,
    var confirmed: Boolean = false,
    var active: Boolean = false,
    @ColumnInfo(name = "is_first_time")
    var isFirstTime: Boolean = false,
    @ColumnInfo(name = "belong_to_id")
    var belongToId: String? = null,
    @ColumnInfo(name = "created_at")
    var createdAt: String? = null,
    @ColumnInfo(name = "created_at_long")
    var createdAtLong: Long = 0,
    @ColumnInfo(name = "notification_id")
    var notificationId: String? = null,
    var priority: Boolean = false,
    @ColumnInfo(name = "account_id")
    var account: Account? = null,
    @Ignore
    var category: Category? = null,
    @ColumnInfo(name = "provider_id")
    var serviceProvider: ServiceProvider? = null,
    @ColumnInfo(name = "location_id")
    var location: Location? = null,
    @Ignore
    var setting: Setting? = null,
    @Ignore
    var state: State? = null,
    @Ignore
    var belongTo: BelongTo? = null,
    @Ignore
    var replies: List<Reply>? = null,
    @Ignore
    var surveys: List<Survey>? = null,
    @Ignore
    var images: List<Image>? = null,
    @Ignore
    var surveyResults: List<SurveyResult>? = null,
    @Ignore
    var audios: List<Audio>? = null,
    @Ignore
    var attachments: List<Attachment>? = null,
    @Ignore
    var affectAreas: List<AffectArea>? = null,
    @Embedded
    var incidentZoneAgency: IncidentZoneAgency? = null,
    @ColumnInfo(name = "enable_incident_chat")
    var enableDraleRel: Boolean = false,
    @ColumnInfo(name = "message_type")
    var messageType: String? = null,
    @Ignore
    var isShareLocation: Boolean = false,
    @Ignore
    var recipient: Recipient? = null,
    @ColumnInfo(name = "incident_id")
    var incidentId: String? = null,
    @ColumnInfo(name = "incident_name")
    var incidentName: String? = null,
    @ColumnInfo(name = "incident_create_date")
    var incidentCreatedDate: String? = null,
    @ColumnInfo(name = "incident_modified_date")
    var incidentLastModifiedDate: String? = null,
    @SerializedName("formVariableItems")
    @Ignore
    var incidentVariables: List<IncidentVariable> = emptyList(),
    @ColumnInfo(name = "incident_status")
    var incidentStatus: String? = null,
    @ColumnInfo(name = "keyword_id")
    var keywordId: String? = null,
    @ColumnInfo(name = "region")
    var region: Account.Region = Account.Region.US
) : Parcelable {

    // Converts the stored ISO 8601 creation text into display form on every access; nothing is
    // cached here.
    val formattedCreationDate: String
        get() = DateUtil.getDateTimeStringFromISO8601Format(createdAt)

    // True once the message is at least ten days old. The first read that finds createdAtLong at 0
    // fills it from createdAt, so this getter changes state, and later reads reuse the cached
    // milliseconds.
    val hasRemoved: Boolean
        get() {
            if (createdAtLong == 0L) {
                // Works on a clone so that setting the UTC zone leaves the shared DateUtil
                // formatter untouched; SimpleDateFormat instances also hold mutable parse state.
                val dateFormat = DateUtil.FORMAT_UTC_ZTIME.clone() as SimpleDateFormat
                dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                createdAtLong = dateFormat.parse(createdAt).time
            }
            // 864,000,000 ms is 10 × 24 × 3,600 × 1,000. A message created 240 hours and one
            // second ago gives a difference of 864,001,000, so it counts as removed. One created
            // 239 hours ago does not.
            return System.currentTimeMillis() - createdAtLong >= 864_000_000L // 10 days
        }

    /**
     * Flattens the server's nested setting and state into the flags the list and detail screens
     * read. When setting or state is null, the message keeps its current flag values.
     */
    fun applySettingAndState() {
        setting?.let {
            requestImage = it.isRequestImage
            requestLocation = it.isRequestLocation
            requestComment = it.isRequestComment
            allowShare = it.isAllowShare
            requireConfirm = it.isRequireConfirm
            pushAlertEnabled = it.isPushAlertEnabled
        }
        state?.let {
            read = it.read
            shared = it.shared
            confirmed = it.confirmed
            active = it.active
        }
    }

    // Two messages are equal when both their _id and their id match
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Message) return false
        // Only the local key and the id are compared. Every other field, including read and
        // confirmed, is ignored, so an edited copy still equals its original.
        if (_id != other._id) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        // Hashes the same two fields that equals compares, so equal messages always produce equal
        // hashes. For _id 7 and a null id, the result is 217.
        return 31 * _id + (id?.hashCode() ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Writes fields in constructor order. Each nullable object is preceded by a 1 or 0 presence
    // marker, and each nullable list by a marker, then its size, then its elements. Each Boolean
    // is written as the int 1 or 0. createFromParcel reads exactly this sequence back, so
    // inserting, dropping or reordering a write shifts every later read.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(_id)
        out.writeString(id)
        out.writeString(title)
        out.writeString(body)
        if (conferenceInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            conferenceInfo!!.writeToParcel(out, flags)
        }
        out.writeString(orgName)
        out.writeInt(if (requestImage) 1 else 0)
        out.writeInt(if (requestLocation) 1 else 0)
        out.writeInt(if (requestComment) 1 else 0)
        out.writeInt(if (allowShare) 1 else 0)
        out.writeInt(if (requireConfirm) 1 else 0)
        out.writeInt(if (pushAlertEnabled) 1 else 0)
        out.writeString(source)
        out.writeInt(if (read) 1 else 0)
        out.writeInt(if (shared) 1 else 0)
        out.writeInt(if (confirmed) 1 else 0)
        out.writeInt(if (active) 1 else 0)
        out.writeInt(if (isFirstTime) 1 else 0)
        out.writeString(belongToId)
        out.writeString(createdAt)
        out.writeLong(createdAtLong)
        out.writeString(notificationId)
        out.writeInt(if (priority) 1 else 0)

        if (account == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            account!!.writeToParcel(out, flags)
        }

        if (category == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            category!!.writeToParcel(out, flags)
        }
        if (serviceProvider == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            serviceProvider!!.writeToParcel(out, flags)
        }
        if (location == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            location!!.writeToParcel(out, flags)
        }
        if (setting == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            setting!!.writeToParcel(out, flags)
        }
        if (state == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            state!!.writeToParcel(out, flags)
        }
        if (belongTo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            belongTo!!.writeToParcel(out, flags)
        }
        // A null list writes only 0, while an empty list writes 1 and then size 0, so the reader
        // restores null and empty as distinct values.
        if (replies == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(replies!!.size)
            for (reply in replies!!) {
                reply.writeToParcel(out, flags)
            }
        }
        if (surveys == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(surveys!!.size)
            for (survey in surveys!!) {
                survey.writeToParcel(out, flags)
            }
        }
        if (images == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(images!!.size)
            for (image in images!!) {
                image.writeToParcel(out, flags)
            }
        }
        if (surveyResults == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(surveyResults!!.size)
            for (surveyResult in surveyResults!!) {
                surveyResult.writeToParcel(out, flags)
            }
        }
        if (audios == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(audios!!.size)
            for (audio in audios!!) {
                audio.writeToParcel(out, flags)
            }
        }
        if (attachments == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(attachments!!.size)
            for (attachment in attachments!!) {
                attachment.writeToParcel(out, flags)
            }
        }
        if (affectAreas == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(affectAreas!!.size)
            for (affectArea in affectAreas!!) {
                affectArea.writeToParcel(out, flags)
            }
        }
        // The embedded agency is parcelled as a nested object behind a marker, even though Room
        // stores its fields as columns of this row.
        if (incidentZoneAgency == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            incidentZoneAgency!!.writeToParcel(out, flags)
        }
        out.writeInt(if (enableDraleRel) 1 else 0)
        out.writeString(messageType)
        out.writeInt(if (isShareLocation) 1 else 0)
        if (recipient == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            recipient!!.writeToParcel(out, flags)
        }
        out.writeString(incidentId)
        out.writeString(incidentName)
        out.writeString(incidentCreatedDate)
        out.writeString(incidentLastModifiedDate)
        // incidentVariables cannot be null, so it has no presence marker. Only its size precedes
        // the elements, and an empty list writes a single 0.
        out.writeInt(incidentVariables.size)
        for (incidentVariable in incidentVariables) {
            incidentVariable.writeToParcel(out, flags)
        }
        out.writeString(incidentStatus)
        out.writeString(keywordId)
        // The region is written as its enum constant name. The reader converts it back with
        // valueOf, which throws IllegalArgumentException if the name matches no Account.Region
        // constant.
        out.writeString(region.name)
    }

    companion object {
        const val MAX_RECORD = 100

        @JvmField
        val CREATOR: Parcelable.Creator<Message> = Creator()
    }

    // Rebuilds a Message by reading the parcel in the order writeToParcel wrote it. Each read is a
    // constructor argument in its position, and Kotlin evaluates arguments left to right, so this
    // argument list defines the parcel format.
    class Creator : Parcelable.Creator<Message> {
        override fun createFromParcel(parcel: Parcel): Message {
            // A 0 marker yields null without consuming any object data, and any other value lets
            // the nested creator read that object's fields next. Booleans come back true for any
            // nonzero int.
            return Message(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ConferenceInfo.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else Account.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Category.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ServiceProvider.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Location.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Setting.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else State.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else BelongTo.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else {
                    // Reads the element count that follows the presence marker, then builds
                    // exactly that many elements, calling the creator once per slot in index
                    // order.
                    val len = parcel.readInt()
                    MutableList(len) { Reply.CREATOR.createFromParcel(parcel) }
                },
                if (parcel.readInt() == 0) null else {
                    val len = parcel.readInt()
                    MutableList(len) { Survey.CREATOR.createFromParcel(parcel) }
                },
                if (parcel.readInt() == 0) null else {
                    val len = parcel.readInt()
                    MutableList(len) { Image.CREATOR.createFromParcel(parcel) }
                },
                if (parcel.readInt() == 0) null else {
                    val len = parcel.readInt()
                    MutableList(len) { SurveyResult.CREATOR.createFromParcel(parcel) }
                },
                if (parcel.readInt() == 0) null else {
                    val len = parcel.readInt()
                    MutableList(len) { Audio.CREATOR.createFromParcel(parcel) }
                },
                if (parcel.readInt() == 0) null else {
                    val len = parcel.readInt()
                    MutableList(len) { Attachment.CREATOR.createFromParcel(parcel) }
                },
                if (parcel.readInt() == 0) null else {
                    val len = parcel.readInt()
                    MutableList(len) { AffectArea.CREATOR.createFromParcel(parcel) }
                },
                if (parcel.readInt() == 0) null else IncidentZoneAgency.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else Recipient.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                MutableList(parcel.readInt()) { IncidentVariable.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readString(),
                Account.Region.valueOf(parcel.readString()!!),
            )
        }

        /**
         * Supplies a typed array of nulls that the framework fills when it unparcels arrays of
         * messages.
         */
        override fun newArray(size: Int): Array<Message?> {
            return arrayOfNulls(size)
        }
    }
}
