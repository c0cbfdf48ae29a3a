/*
 * Wraps a mutable list of CrisisEventUpdate items as one request body.
 */
package com.teldetro.mobile.iv.recipient.domain

data class CrisisEventUpdateInfoRequest(val crisisEventUpdateInfos: MutableList<CrisisEventUpdate>)
