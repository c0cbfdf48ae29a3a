/*
 * Bundles organization, keyword and account details so they can be passed as a Parcelable.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

import android.os.Parcelable

import com.teldetro.mobile.model.IndividualAccountInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscribeData(var organizationId: Long?, var organizationName: String?,var organizationLogoFileId: String?, var keywordId: Long?, var keywordName: String? , var individualAccountInfo : IndividualAccountInfo) : Parcelable
