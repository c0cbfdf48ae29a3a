/*
 * Parcels a response made of an error info list and a member account setting list. Each list is
 * written as a count followed by its elements through their own writeToParcel, and the creator
 * reads them back in the same order. Nullable public properties front non-null backing lists.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AccountPermissionReturn(
        @SerializedName("errorInfos") var _errorInfos: List<ErrorsInfos> = ArrayList(),
        @SerializedName("memberAccountSettings") var _memberAccountSettings: List<MemberAccountSetting> = ArrayList()
):Parcelable {

    /**
     * Assigning null stores a new empty list, so the backing list is never null and writeToParcel
     * can always read its size.
     */
    var errorInfos: List<ErrorsInfos>?
        set(value) {_errorInfos = value ?: ArrayList()}
        get() = _errorInfos
    var memberAccountSettings: List<MemberAccountSetting>?
        set(value) {_memberAccountSettings = value ?: ArrayList()}
        get() = _memberAccountSettings


    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each count comes before its elements so createFromParcel knows how many to read, with
        // errors first and settings second.
        out.writeInt(_errorInfos.size)
        _errorInfos.forEach { it.writeToParcel(out,flags) }
        out.writeInt(_memberAccountSettings.size)
        _memberAccountSettings.forEach{it.writeToParcel(out,flags)}
    }

    companion object CREATOR : Parcelable.Creator<AccountPermissionReturn> {
        override fun createFromParcel(parcel: Parcel): AccountPermissionReturn {
            val errorSize= parcel.readInt()
            // For example, a count of 2 reads two ErrorsInfos back to back before the settings
            // count is read.
            val errors= ArrayList<ErrorsInfos>(errorSize)
            repeat(errorSize) {
                errors.add(ErrorsInfos.CREATOR.createFromParcel(parcel))
            }
            val settingSize= parcel.readInt()
            val settings= ArrayList<MemberAccountSetting>(settingSize)
            repeat(settingSize) {
                settings.add(MemberAccountSetting.CREATOR.createFromParcel(parcel))
            }
            return AccountPermissionReturn(errors,settings)
        }

        override fun newArray(size: Int): Array<AccountPermissionReturn?> =  arrayOfNulls(size)
    }

}
