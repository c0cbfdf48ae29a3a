/*
 * Mutable device registration data: account ids, label, device type, and push service provider
 * with token.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

class DeviceParam {
    var accountId: String? = null
    var label: String? = null
    var loginAccountIds: List<String>? = null
    var pushServiceProvider: String? = null
    var pushServiceToken: String? = null
    var type: String? = null
}
