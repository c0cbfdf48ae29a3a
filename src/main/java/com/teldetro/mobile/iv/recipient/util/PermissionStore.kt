/*
 * Reads per-account flags from one private preferences file, "permission_store". Every instance
 * shares it because the preferences object lives in the companion. The file is opened on first
 * use, which needs EBLibUtils.application to be set by then.
 */
package com.teldetro.mobile.iv.recipient.util

import android.content.Context
import android.content.SharedPreferences
import com.teldetro.mobile.util.EBLibUtils

/**
 * Per-account permissions kept on the device (e.g. whether the account may ring in silent mode).
 */
class PermissionStore private constructor() {

    companion object {
        private val prefs: SharedPreferences by lazy {
            EBLibUtils.application!!.getSharedPreferences("permission_store", Context.MODE_PRIVATE)
        }

        private val provider: PermissionStore by lazy { PermissionStore() }

        /**
         * create() returns a new instance on each call, while getPrefsProvider() returns one
         * shared instance; both read the same file.
         */
        @JvmStatic
        fun create(): PermissionStore = PermissionStore()

        @JvmStatic
        fun getPrefsProvider(): PermissionStore = provider
    }

    fun isRingPermitted(accountId: String?): Boolean {
        // The key is "ring_permitted_" followed by the id, so a null id gives
        // "ring_permitted_null". A missing key reads as false.
        return prefs.getBoolean("ring_permitted_$accountId", false)
    }

    fun clear() {
        // Removes every key for every account.
        prefs.edit().clear().apply()
    }
}
