/*
 * Wraps the private "user_info" SharedPreferences file behind a lazily created singleton. It
 * stores one key string plus a silent-mode flag and a volume per account, under keys built from
 * the account id. Writes use apply, so they finish asynchronously.
 */
package com.teldetro.mobile.iv.recipient.util

import android.content.Context
import android.content.SharedPreferences
import com.teldetro.mobile.util.EBLibUtils

class UserPreferences private constructor() {

    companion object {

        /**
         * Created on first access, so EBLibUtils.application must be set by then or the !! throws.
         */
        private val prefs: SharedPreferences by lazy {
            EBLibUtils.application!!.getSharedPreferences("user_info", Context.MODE_PRIVATE)
        }

        val instance: UserPreferences by lazy {
            UserPreferences()
        }

        @JvmStatic
        fun getPrefsProvider(): UserPreferences = instance
    }

    /**
     * Removes every entry, including all per-account silent-mode and volume values.
     */
    fun clear() {
        prefs.edit().clear().apply()
    }

    fun getKey(): String? {
        return prefs.getString("key", "")
    }

    /**
     * A null id builds the key "SilentMode_null". Unset flags read as false, and unset volumes
     * read as 4.
     */
    fun isSilentMode(accountId: String?): Boolean {
        return prefs.getBoolean("SilentMode_$accountId", false)
    }

    fun getVolume(accountId: String?): Int {
        return prefs.getInt("Volume_$accountId", 4)
    }

    fun clearSilentMode(accountId: String?) {
        prefs.edit().remove("SilentMode_$accountId").apply()
    }

    fun setKey(key: String?) {
        prefs.edit().putString("key", key).apply()
    }

    fun setSilentMode(accountId: String?, silentMode: Boolean) {
        prefs.edit().putBoolean("SilentMode_$accountId", silentMode).apply()
    }

    fun setVolume(accountId: String?, value: Int) {
        prefs.edit().putInt("Volume_$accountId", value).apply()
    }
}
