/*
 * Process-wide mutable state held as companion-object statics: login credentials, region and
 * flags, plus two separate sets of account, device and token values. @JvmField exposes each of
 * these as a plain static field to Java code.
 */
package com.teldetro.mobile.model

import androidx.annotation.Keep

@Keep
class EBAppData {
    companion object {
        @JvmField
        var username: String? = null
        @JvmField
        var password: String? = null
        @JvmField
        var from: String? = null
        @JvmField
        var affectAreas: MutableList<AffectArea>? = null
        @JvmField
        var isPublic = false
        @JvmField
        var isPush = false
        var justLoggedIn = false
        @JvmField
        var isExistingMain = false
        @JvmField
        var region: Account.Region? = null

        @JvmField
        var migrationPhase = 0
        @JvmField
        var ANO_ACCOUNT_ID: String? = null
        @JvmField
        var ANO_DEVICE_ID: String? = null
        @JvmField
        var ANO_TOKEN: String? = null

        @JvmField
        var EU_ANO_ACCOUNT_ID: String? = null
        @JvmField
        var EU_ANO_DEVICE_ID: String? = null
        @JvmField
        var EU_ANO_TOKEN: String? = null

        @JvmField
        var showCheckStorage: Boolean = true
    }
}
