/*
 * Holds a session id and an archive id, both null until assigned.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

class StopArchiveParam {
    var sessionId: String? = null
    var archiveId: String? = null
}
