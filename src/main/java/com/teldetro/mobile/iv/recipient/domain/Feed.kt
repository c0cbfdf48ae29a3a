/*
 * Feed holds one feed record, such as an alert, with its organization, dates, files, address and
 * encoded geometry. It derives display values from those fields: a trimmed body, a body text that
 * switches to a string resource when rtfContent is set, a header prefix from nixleAlertFeedStatus,
 * an incident LatLng, and polygon point lists flattened out of nested geometry. Identity uses only
 * nine scalar fields, and ordering puts the latest start date first. It is passed between Android
 * components through a hand-written Parcel format, so writeToParcel and CREATOR.createFromParcel
 * must read and write the same fields in the same order.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.util.DateUtil
import com.google.android.gms.maps.model.LatLng
import java.util.ArrayList

data class Feed(
    var accountId: Long = 0,
    var status: String? = null,
    var createdId: Long = 0,
    var lastModifiedId: Long = 0,
    var createdDate: String? = null,
    var lastModifiedDate: String? = null,
    @JvmField var organizationId: Long = 0,
    var resourceBundleId: Long = 0,
    @JvmField var id: Long = 0,
    @JvmField var title: String? = null,
    private var body: String? = null,
    @JvmField var rtfContent: String? = null,
    @JvmField var organizationName: String? = null,
    @JvmField var organizationLogos: List<OrganizationLogosBean?>? = null,
    @JvmField var type: String? = null,
    @JvmField var priority: String? = null, //P1
    @JvmField var cap: CapBean? = null,
    @JvmField var startDate: String? = null,
    @JvmField var endDate: String? = null,
    @JvmField var attachments: List<FilesBean?>? = null,
    @JvmField var images: List<FilesBean?>? = null,
    @JvmField var nixleAlertFeedStatus: String? = null,
    @JvmField var alertFeedStatus: String? = null,
    @JvmField var originalFeedId: String? = null,
    @JvmField var address: AddressBean? = null,
    @JvmField var encodedSimplifyGeoJsonGeometryCollection: EncodedCoordinates? = null,
    @JvmField var encodedSimplifyGeoJsonGeometryCollectionMD5: String? = null,
    @JvmField var createdName: String? = null,
    @JvmField var lastModifiedName: String? = null,
    @JvmField var audios: List<FilesBean?>? = null,
    @JvmField var contactInformation: ContactInformationBean? = null

): Parcelable, Comparable<Feed> {

    // Never returns null: a null body gives "", and any other body comes back trimmed. For
    // example, "  Road closed \n" becomes "Road closed".
    fun getBody(): String {
        if (body != null) {
            val escapeSpaceBody = body!!.trim()
            if (escapeSpaceBody != null) {
                return escapeSpaceBody
            }
        }

        return ""
    }

    fun setBody(body: String?) {
        this.body = body
    }

    /**
     * If have rtfcontent, show default text for body
     */
    fun getBodyShowText(context: Context): String {
        // An empty rtfContent counts as absent, so only non-empty rtfContent swaps the body for
        // the resource text.
        if (rtfContent != null && !TextUtils.isEmpty(rtfContent)) {
            return context.getText(R.string.body_with_rtf).toString();
        } else {
            return getBody()
        }
    }

    // Returns a new list on each call, so callers may change it. It is empty when there is no
    // geometry, and otherwise holds every Polygon found at any depth.
    fun getEncodedCoordinates(): MutableList<EncodedCoordinates> {
        if (encodedSimplifyGeoJsonGeometryCollection == null) {
            return ArrayList<EncodedCoordinates>()
        }

        val tempEncodeCoordinates = ArrayList<EncodedCoordinates>()
        findEncodedCoordinates(tempEncodeCoordinates, encodedSimplifyGeoJsonGeometryCollection!!)

        return tempEncodeCoordinates
    }

    // Walks the tree depth first and appends Polygon nodes in the order they are met. It goes into
    // the children of GeometryCollection and MultiPolygon and skips any other type. For example,
    // GeometryCollection[MultiPolygon[A, B], C] with A, B and C all Polygon gives [A, B, C].
    private fun findEncodedCoordinates(tempEncodeCoordinates: MutableList<EncodedCoordinates>, encodedCoordinates: EncodedCoordinates) {
        if ("GeometryCollection" == (encodedCoordinates.type) || ("MultiPolygon" == encodedCoordinates.type)) {
            for (tempEncodeCoor in encodedCoordinates.encodedCoordinates) {
                findEncodedCoordinates(tempEncodeCoordinates, tempEncodeCoor!!)
            }
        }

        if ("Polygon" == encodedCoordinates.type) {
            tempEncodeCoordinates.add(encodedCoordinates)
        }
    }

    // Gives a point only when both address and its location are present, and null otherwise.
    fun getIncidentLocation(): LatLng? {
        if (address != null && address!!.location != null) {
            return LatLng(address!!.location!!.lat, address!!.location!!.lon)
        }
        return null
    }

    // Passes the feed id to getPoints for each Polygon and drops null results. The declared type
    // is nullable, but this always returns a list, which may be empty.
    fun getPolygons(): List<List<LatLng>>? {
        val feedLatLngs = ArrayList<List<LatLng>>()
        for (coordinate in getEncodedCoordinates()) {
            val polygon = coordinate.getPoints(id)
            if (polygon != null) {
                feedLatLngs.add(polygon)
            }
        }
        return feedLatLngs
    }

    /**
     * Returns the title prefix for the nixleAlertFeedStatus.
     *
     * @return "Update:" or "Canceled:" for the matching status, otherwise an empty string.
     */
    fun getPrependHeader(): String {
        // Matching is exact and case-sensitive, so a status of "updated" gives "".
        return if (nixleAlertFeedStatus.isNullOrEmpty()) {
            ""
        } else if ("Updated" == nixleAlertFeedStatus) {
            "Update:"
        } else if ("Canceled" == nixleAlertFeedStatus) {
            "Canceled:"
        } else {
            ""
        }
    }

    // Only accountId, createdId, lastModifiedId, organizationId, resourceBundleId, id, status,
    // title and the raw, untrimmed body take part. Two feeds that differ only in dates, files,
    // geometry or address are equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as Feed

        if (accountId != other.accountId) return false
        if (createdId != other.createdId) return false
        if (lastModifiedId != other.lastModifiedId) return false
        if (organizationId != other.organizationId) return false
        if (resourceBundleId != other.resourceBundleId) return false
        if (id != other.id) return false
        if (status != other.status) return false
        if (title != other.title) return false
        if (body != other.body) return false

        return true
    }

    // Hashes the same nine fields that equals compares, in the same way, so equal feeds share a
    // hash. Any change to one method must be made in the other.
    override fun hashCode(): Int {
        var result = accountId.hashCode()
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + createdId.hashCode()
        result = 31 * result + lastModifiedId.hashCode()
        result = 31 * result + organizationId.hashCode()
        result = 31 * result + resourceBundleId.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (body?.hashCode() ?: 0)
        return result
    }

    // The layout is positional and must match createFromParcel field by field. Each nullable
    // object or list is preceded by an int flag, 0 for null and 1 for present, and a list then
    // writes its size followed by its elements.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(accountId)
        parcel.writeString(status)
        parcel.writeLong(createdId)
        parcel.writeLong(lastModifiedId)
        parcel.writeString(createdDate)
        parcel.writeString(lastModifiedDate)
        parcel.writeLong(organizationId)
        parcel.writeLong(resourceBundleId)
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(rtfContent)
        parcel.writeString(organizationName)
        if(organizationLogos == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(organizationLogos!!.size)
            // Each logo element carries its own 0/1 flag, so null entries survive the round trip.
            for (organizationLogosBean in organizationLogos!!) {
                if (organizationLogosBean == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    organizationLogosBean.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(type)
        parcel.writeString(priority)
        if(cap == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cap!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        if(attachments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(attachments!!.size)
            // Attachment elements carry no per-element flag, so the reader calls FilesBean.CREATOR
            // directly for each one.
            for (filesBean in attachments!!) {
                filesBean!!.writeToParcel(parcel, flags)
            }
        }
        if(images == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(images!!.size)
            // Images use the same flagless element layout as attachments.
            for (filesBean in images!!) {
                filesBean!!.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(nixleAlertFeedStatus)
        parcel.writeString(alertFeedStatus)
        parcel.writeString(originalFeedId)
        if(address == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            address!!.writeToParcel(parcel, flags)
        }
        // writeParcelable records the class name along with the value, so the reader has to supply
        // a class loader, as the read in createFromParcel does.
        parcel.writeParcelable(encodedSimplifyGeoJsonGeometryCollection, flags)
        parcel.writeString(encodedSimplifyGeoJsonGeometryCollectionMD5)
        parcel.writeString(createdName)
        parcel.writeString(lastModifiedName)
        if(audios == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(audios!!.size)
            // Audio elements have per-element null flags, the same as logos.
            for (filesBean in audios!!) {
                if (filesBean == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    filesBean.writeToParcel(parcel, flags)
                }
            }
        }
        if(contactInformation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contactInformation!!.writeToParcel(parcel, flags)
        }
    }

    // Zero means that no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Sorts in descending order of start date. If A starts at 10:00 and B at 09:00, A.compareTo(B)
    // is -1, so A comes first. Feeds with the same start time give 0 even when equals is false.
    override fun compareTo(other: Feed): Int {
        val startDateTime= DateUtil.getSQTime(this.startDate).time
        val otherStartDateTime= DateUtil.getSQTime(other.startDate).time
        if (startDateTime > otherStartDateTime){
            return -1
        }else if(startDateTime == otherStartDateTime){
            return 0
        }else{
            return 1
        }
    }

    fun isIncidentZoneType(): Boolean {
        return "IncidentZone" == type
    }

    fun isNixleType(): Boolean {
        return "Nixle" == type
    }

    fun isPrivateIncidentZoneType(): Boolean {
        return "PrivateIncidentZone" == type
    }

    // Any type other than PrivateIncidentZone counts as public, including a null type.
    fun isPublicType(): Boolean {
        return !isPrivateIncidentZoneType()
    }

    fun isP1(): Boolean {
        return "P1" == priority
    }

    // Android looks up the Parcelable creator through the static CREATOR field, which this named
    // companion object provides.
    companion object CREATOR : Parcelable.Creator<Feed> {
        // Reads the fields in the same order and format as writeToParcel writes them
        override fun createFromParcel(parcel: Parcel): Feed {
            val accountId = parcel.readLong()
            val status = parcel.readString()
            val createdId = parcel.readLong()
            val lastModifiedId = parcel.readLong()
            val createdDate = parcel.readString()
            val lastModifiedDate = parcel.readString()
            val organizationId = parcel.readLong()
            val resourceBundleId = parcel.readLong()
            val id = parcel.readLong()
            val title = parcel.readString()
            val body = parcel.readString()
            val rtfContent = parcel.readString()
            val organizationName = parcel.readString()
            // Reads the presence flag, then the size, then a 0/1 flag before each logo, mirroring
            // the write side.
            val organizationLogos: ArrayList<OrganizationLogosBean?>?
            if (parcel.readInt() == 0) {
                organizationLogos = null
            } else {
                val size = parcel.readInt()
                organizationLogos = ArrayList(size)
                var i = 0
                while (i != size) {
                    organizationLogos.add(if (parcel.readInt() == 0) null else OrganizationLogosBean.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            val type = parcel.readString()
            val priority = parcel.readString()
            val cap: CapBean? = if (parcel.readInt() == 0) null else CapBean.CREATOR.createFromParcel(parcel)
            val startDate = parcel.readString()
            val endDate = parcel.readString()
            val attachments: ArrayList<FilesBean?>?
            if (parcel.readInt() == 0) {
                attachments = null
            } else {
                val size = parcel.readInt()
                // The list is created with room for the read size before its elements are filled
                // in.
                attachments = ArrayList(size)
                var i = 0
                while (i != size) {
                    attachments.add(FilesBean.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            val images: ArrayList<FilesBean?>?
            if (parcel.readInt() == 0) {
                images = null
            } else {
                val size = parcel.readInt()
                images = ArrayList(size)
                var i = 0
                while (i != size) {
                    images.add(FilesBean.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            val nixleAlertFeedStatus = parcel.readString()
            val alertFeedStatus = parcel.readString()
            val originalFeedId = parcel.readString()
            val address: AddressBean? = if (parcel.readInt() == 0) null else AddressBean.CREATOR.createFromParcel(parcel)
            // Uses Feed's class loader to resolve the class name stored by writeParcelable.
            val encodedSimplifyGeoJsonGeometryCollection = parcel.readParcelable<EncodedCoordinates>(Feed::class.java.classLoader)
            val encodedSimplifyGeoJsonGeometryCollectionMD5 = parcel.readString()
            val createdName = parcel.readString()
            val lastModifiedName = parcel.readString()
            val audios: ArrayList<FilesBean?>?
            if (parcel.readInt() == 0) {
                audios = null
            } else {
                val size = parcel.readInt()
                audios = ArrayList(size)
                var i = 0
                while (i != size) {
                    audios.add(if (parcel.readInt() == 0) null else FilesBean.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            // Any nonzero flag means a contact object follows in the parcel.
            val contactInformation: ContactInformationBean? =
                if (parcel.readInt() != 0) ContactInformationBean.CREATOR.createFromParcel(parcel) else null
            // The arguments are positional and must follow the order of the constructor
            // parameters. body is passed raw, so trimming happens only in getBody.
            return Feed(
                accountId, status, createdId, lastModifiedId, createdDate, lastModifiedDate, organizationId,
                resourceBundleId, id, title, body, rtfContent, organizationName, organizationLogos, type, priority,
                cap, startDate, endDate, attachments, images, nixleAlertFeedStatus, alertFeedStatus, originalFeedId,
                address, encodedSimplifyGeoJsonGeometryCollection, encodedSimplifyGeoJsonGeometryCollectionMD5,
                createdName, lastModifiedName, audios, contactInformation
            )
        }

        /**
         * Lets Android allocate typed arrays of Feed, with every slot starting as null.
         */
        override fun newArray(size: Int): Array<Feed?> {
            return arrayOfNulls(size)
        }
    }

}
