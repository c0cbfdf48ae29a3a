/*
 * Carries sign-up account and contact details and flattens them into an Android Parcel.
 * writeToParcel writes nine strings, then an optional address, then an optional list of paths
 * prefixed by its size. Creator.createFromParcel reads the same values in exactly that order, so
 * adding, removing or reordering a field means changing both methods together.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

import android.os.Parcel
import android.os.Parcelable

data class SignupBody(
        var username: String? = "",
        var password: String? = "",
        var email: String? = "",
        var firstName: String? = "",
        var lastName: String? = "",
        var securityQuestion: String? = "",
        var securityAnswer: String? = "",
        var orgId: String? = "",
        var contactId: String? = "",
        var contactAddress: ContactAddress? = null,
        var contactPaths: List<ContactPath>? = null
) : Parcelable{
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeString accepts null, so each nullable string comes back as null after the round
        // trip.
        out.writeString(username)
        out.writeString(password)
        out.writeString(email)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(securityQuestion)
        out.writeString(securityAnswer)
        out.writeString(orgId)
        out.writeString(contactId)
        // A leading 0/1 marks whether each nullable value follows
        if (contactAddress == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The address writes its own fields here, and createFromParcel relies on
            // ContactAddress.CREATOR reading back exactly those fields.
            contactAddress?.writeToParcel(out, flags)
        }
        if (contactPaths == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The count comes before the elements. For example, two paths write 1, then 2, then
            // the fields of each path.
            out.writeInt(contactPaths?.size!!)
            for (singleContactPath in contactPaths!!) {
                singleContactPath.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android finds by name when it rebuilds
         * instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SignupBody> = Creator()
    }

    class Creator : Parcelable.Creator<SignupBody> {
        override fun createFromParcel(source: Parcel): SignupBody {
            val username: String? = source.readString()
            val password: String? = source.readString()
            val email: String? = source.readString()
            val firstName: String? = source.readString()
            val lastName: String? = source.readString()
            val securityQuestion: String? = source.readString()
            val securityAnswer: String? = source.readString()
            val orgId: String? = source.readString()
            val contactId: String? = source.readString()
            // Each flag int is read just before its value, matching the write order, and a 0 gives
            // null rather than an empty list.
            val contactAddress: ContactAddress?
            val contactPaths: MutableList<ContactPath>?
            if (source.readInt() == 0) {
                contactAddress = null
            } else {
                contactAddress = ContactAddress.CREATOR.createFromParcel(source)
            }
            if (source.readInt() == 0) {
                contactPaths = null
            } else {
                contactPaths = mutableListOf()
                // The range end is read once, before any path is parsed, so a stored count of 3
                // adds three paths in order.
                for (i in 0 until source.readInt()) {
                    contactPaths.add(ContactPath.CREATOR.createFromParcel(source))
                }
            }
            return SignupBody(username, password, email, firstName,
                lastName, securityQuestion, securityAnswer, orgId,
                contactId, contactAddress, contactPaths)
        }

        override fun newArray(size: Int): Array<SignupBody?> {
            return arrayOfNulls(size)
        }
    }

}
