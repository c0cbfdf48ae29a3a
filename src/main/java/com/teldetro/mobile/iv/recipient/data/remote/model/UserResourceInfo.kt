/*
 * Pairs a contact id and organization id with that contact's current resource infos.
 */
package com.teldetro.mobile.iv.recipient.data.remote.model

data class UserResourceInfo(var contactId: Long, var organizationId: String, var resourceCurrentInfos: List<ResourceInfo>)
