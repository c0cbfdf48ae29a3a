/*
 * Keeps four key strings in a private SharedPreferences file named KEYSTORE_SETTING, with one
 * property for each key.
 */
package app.crypto

import android.content.Context
import android.content.SharedPreferences

class KeyPrefs(context: Context) {
    private val preferences: SharedPreferences = context.getSharedPreferences("KEYSTORE_SETTING", Context.MODE_PRIVATE)
    /**
     * Writing null stores an empty string, and an entry never written also reads as an empty
     * string, so callers test with isEmpty rather than for null.
     */
    var deviceSymmetricKey: String?
        get() = getString(DEVICE_SYMMETRIC_KEY_KEY)
        set(value) = putString(DEVICE_SYMMETRIC_KEY_KEY, value ?: "")

    var encryptKey: String?
        get() = getString(ENCRYPT_KEY_KEY)
        set(value) = putString(ENCRYPT_KEY_KEY, value ?: "")

    var secretKeysKey: String?
        get() = getString(SECRET_KEY_KEY)
        set(secretKeys) = putString(SECRET_KEY_KEY, secretKeys ?: "")

    var sqlCipherKey: String?
        get() = getString(SQLCIPHER_KEY_KEY)
        set(sqlCipherkey) = putString(SQLCIPHER_KEY_KEY, sqlCipherkey ?: "")


    private fun getString(key: String): String? =
            preferences.getString(key, "")

    private fun putString(key: String, value: String){
        // apply writes to disk in the background, but the new value is visible to reads through
        // these preferences right away.
        preferences.edit().putString(key, value).apply()
    }

    companion object {
        private const val DEVICE_SYMMETRIC_KEY_KEY = "DEVICE_SYMMETRIC_KEY"
        private const val ENCRYPT_KEY_KEY = "ENCRYPT_KEY"
        private const val SECRET_KEY_KEY = "SECRET_KEYS_KEY"
        private const val SQLCIPHER_KEY_KEY = "SQLCIPHER_KEY"
    }
}
