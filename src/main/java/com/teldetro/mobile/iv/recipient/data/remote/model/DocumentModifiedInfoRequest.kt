/*
 * Wraps the list of UserResourceInfo items sent in one request.
 */
package com.teldetro.mobile.iv.recipient.data.remote.model

data class DocumentModifiedInfoRequest(
    var crisisShareResourceUpdateInfos: List<UserResourceInfo>
)
