/*
 * Holds a push provider name and token, both null until set.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

class UnregisterDeviceBody {
    var pushServiceProvider: String? = null
    var pushServiceToken: String? = null
}
