/*
 * Keeps migration data in a private SharedPreferences file. Each save serializes its model with
 * Gson, or takes DeviceUtils.androidId, runs it through encrypt and writes it with commit. The
 * getters return the stored Base64 ciphertext unchanged, without decrypting it, and return null
 * when nothing is stored. Clearing works in two groups: clearAuthorization removes the
 * authorization and safety settings, and clearPublicData removes the public authorizations and the
 * uuid.
 */
package migration

import android.content.Context
import android.content.SharedPreferences
import app.device.DeviceUtils
import com.teldetro.mobile.iv.recipient.domain.MigrationAuthorizationModel
import com.teldetro.mobile.iv.recipient.domain.MigrationPublicAuthorizationModel
import com.teldetro.mobile.iv.recipient.domain.MigrationSafetySettingsModel
import com.google.gson.Gson

class MigrationPreferences(private val context: Context) {

    private val preferences: SharedPreferences = context.getSharedPreferences("MigrationPreferences", Context.MODE_PRIVATE)

    fun getAuthorization(): String? {
        return preferences.getString(AUTHORIZATION_KEY, null)
    }

    fun getPublicAuthorization(): String? {
        return preferences.getString(PUBLIC_AUTHORIZATION_KEY, null)
    }

    fun getUuid(): String? {
        return preferences.getString(UUID_KEY, null)
    }

    fun getSafetySettings(): String? {
        return preferences.getString(SAFETY_SETTINGS_KEY, null)
    }

    fun saveAuthorization(auth: MigrationAuthorizationModel) {
        val data = Gson().toJson(auth)
        preferences.edit().run {
            // encrypt returns null on failure, and putString with null removes the key, so a
            // failed save also erases the earlier value.
            putString(AUTHORIZATION_KEY, encrypt(context, data))
            // commit writes before returning; its boolean result is ignored.
            commit()
        }
    }

    fun savePublicAuthorizations(authorizations: List<MigrationPublicAuthorizationModel>) {
        // The whole list is stored as one JSON array under a single key; an empty list is still
        // saved.
        val data = Gson().toJson(authorizations)
        preferences.edit().run {
            putString(PUBLIC_AUTHORIZATION_KEY, encrypt(context, data))
            commit()
        }
    }

    fun saveUuid() {
        val data = DeviceUtils.androidId
        preferences.edit().run {
            putString(UUID_KEY, encrypt(context, data))
            commit()
        }
    }

    fun saveSafetySettings(safetySettingsModel: MigrationSafetySettingsModel) {
        val data = Gson().toJson(safetySettingsModel)
        preferences.edit().run {
            putString(SAFETY_SETTINGS_KEY, encrypt(context, data))
            commit()
        }
    }

    fun clearAuthorization() {
        preferences.edit().run {
            remove(AUTHORIZATION_KEY)
            remove(SAFETY_SETTINGS_KEY)
            commit()
        }
    }

    fun clearPublicData() {
        preferences.edit().run {
            remove(PUBLIC_AUTHORIZATION_KEY)
            remove(UUID_KEY)
            commit()
        }
    }

    companion object {
        private val TAG = MigrationPreferences::class.java.simpleName
        private const val AUTHORIZATION_KEY = "AuthorizationKey"
        private const val PUBLIC_AUTHORIZATION_KEY = "PublicAuthorizationKey"
        private const val UUID_KEY = "uuidKey"
        private const val SAFETY_SETTINGS_KEY = "SafetySettingsKey"
    }
}
