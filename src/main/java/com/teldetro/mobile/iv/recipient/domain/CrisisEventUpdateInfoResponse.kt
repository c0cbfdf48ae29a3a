/*
 * Holds a nullable list of CrisisEventUpdateInfo, so readers must handle null separately from
 * empty.
 */
package com.teldetro.mobile.iv.recipient.domain

data class CrisisEventUpdateInfoResponse(val crisisEventUpdateInfos: MutableList<CrisisEventUpdateInfo>?)
